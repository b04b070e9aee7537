/*
 * Sends three independent JSON POSTs through the NetWorkRequest singleton, each with an empty
 * body, and passes each reply to the attached view. Every callback checks mView first, so a reply
 * that arrives after the view has detached is discarded. The three calls share no state, so they
 * can be made in any order or all at once. Each result lands in its own view callback.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.data;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.LearnInfoBean;
import com.yz.net.bean.study.StudyLogBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONObject;

/**
 * A failed achievement request is dropped: the view has no error callback for it.
 */
public class LearningDataPresenter extends BasePresenterImpl<LearningDataContract.View>
        implements LearningDataContract.Presenter {

    @Override
    public void getStudyLog() {
        // The body is an empty JSON object, so this request carries no parameters.
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/course-video-log/study-log", new JSONObject(),
                new NetWorkCallBack<StudyLogBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<StudyLogBean> netWorkBody) {
                        if (mView != null) {
                            // Unlike getAchievementInfo, this does not check the data for null, so
                            // the view gets whatever getData() returns.
                            mView.getStudyLogSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<StudyLogBean> netWorkBody) {
                        if (mView != null) {
                            mView.getStudyLogError(netWorkBody.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getLearningData() {
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/learn/info", new JSONObject(),
                new NetWorkCallBack<LearnInfoBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<LearnInfoBean> netWorkBody) {
                        if (mView != null) {
                            mView.onLearningDataSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<LearnInfoBean> netWorkBody) {
                        if (mView != null) {
                            mView.onLearningDataError(netWorkBody.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getAchievementInfo() {
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/achievement/info", new JSONObject(),
                new NetWorkCallBack<AchievementInfoBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<AchievementInfoBean> netWorkBody) {
                        // A detached view and a null payload both suppress the callback. In either
                        // case the view hears nothing, just as when the request fails.
                        if (mView != null && netWorkBody.getData() != null) {
                            mView.getAchievementInfoSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<AchievementInfoBean> netWorkBody) {
                    }
                });
    }
}
