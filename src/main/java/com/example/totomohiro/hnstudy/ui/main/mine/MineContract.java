/*
 * Declares the two halves of the mine tab's MVP pair: the request methods a presenter exposes and
 * the callbacks through which it reports outcomes to the screen. Which callback follows which
 * request is decided by the implementing classes, since both halves are plain interfaces here.
 */
package com.example.totomohiro.hnstudy.ui.main.mine;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.signin.GetSignInStatusBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.bean.user.GetUserInfoBean;

/**
 * Contract between the "mine" tab and its presenter.
 */
public class MineContract {
    /**
     * The presenter invokes these on the screen. Successes carry a parsed bean or a raw
     * NetWorkBody, errors carry a message string, and signInSuccess and signInError carry nothing.
     */
    interface View extends BaseView {
        void getInfoSuccess(GetUserInfoBean bean);

        void getInfoError(String message);

        void getUnReadMsgNumber(String number);

        void isBind(NetWorkBody<String> body);

        void getInfoBindSuccess(BindUserInfoBean bean);

        void getInfoBindError(String message);

        void getAchievementInfoSuccess(AchievementInfoBean bean);

        void getAchievementInfoError(String message);

        void getSignStatusSuccess(GetSignInStatusBean bean);

        void modifyUserInfoSuccess(NetWorkBody<String> body, String headPic);

        void signInSuccess();

        void signInError();
    }

    /**
     * Every method returns void, so a result reaches the screen only through a View callback.
     * getAgentInfo and uploadImg are the only ones taking an argument.
     */
    interface Presenter extends BasePresenter<View> {
        void getInfo();

        void getUnReadNumber();

        void isBind();

        void getInfoBind();

        void getAgentInfo(String channelCode);

        void getAchievementInfo();

        void getSignInStatus();

        void uploadImg(String imagePath);

        void signIn();
    }
}
