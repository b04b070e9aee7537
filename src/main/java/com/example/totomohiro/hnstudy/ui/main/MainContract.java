/*
 * Defines the main screen's MVP pair: the presenter fetches the unread count and binding info, and
 * the view receives both results.
 */
package com.example.totomohiro.hnstudy.ui.main;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.user.BindUserInfoBean;

public class MainContract {

    interface Presenter extends BasePresenter<View> {

        void getUnReadNumber();

        void getInfoBind();
    }

    interface View extends BaseView {

        void getUnReadMsgNumber(String number);

        void getInfoBindSuccess(BindUserInfoBean bindBean);
    }
}
