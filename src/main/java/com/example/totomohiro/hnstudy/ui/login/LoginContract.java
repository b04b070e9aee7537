/*
 * Declares what the login screen and its presenter exchange: login and code requests go in, and a
 * success signal or an error text comes back.
 */
package com.example.totomohiro.hnstudy.ui.login;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class LoginContract {
    interface View extends BaseView {
        void onLoginSuccess();

        void onLoginError(String error);
    }

    interface Presenter extends BasePresenter<LoginContract.View> {
        /**
         * loginType 1 sends the password, 2 the SMS code, as etSecret.
         */
        void login(int loginType, String phone, String etSecret);

        void sendVerificationCode(String phone);
    }
}
