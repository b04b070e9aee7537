/*
 * Contract for removing an account in two steps: first a code is sent to the phone, then the phone
 * and code remove the account. Both steps share one onError callback.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.security.remove;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class RemoveAccountContract {
    interface View extends BaseView {
        void onSendCodeSuccess();

        void onRemoveSuccess();

        void onError(String msg);
    }

    interface Presenter extends BasePresenter<RemoveAccountContract.View> {
        void sendCode(String phone);

        void removeAccount(String phone, String code);
    }
}
