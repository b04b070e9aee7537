package com.example.totomohiro.hnstudy.ui.register;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class RegisterContract {
    interface View extends BaseView {
        void onSendCodeSuccess(String msg);

        void onSubmitSuccess(String msg);

        void onError(String msg);
    }

    interface Presenter extends BasePresenter<RegisterContract.View> {
        /**
         * type 1 sends the registration code, 2 the find-password code.
         */
        void sendCode(int type, String phone);

        /**
         * type 1 creates the account, 2 sets a new password for it.
         */
        void submit(int type, String phone, String code, String password);
    }
}
