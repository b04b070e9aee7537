/*
 * Makes the two live-details requests, a GET for the course and a JSON POST to follow it. It
 * reports each result to the attached view, if there is one.
 */
package com.example.totomohiro.hnstudy.ui.live.details;

import androidx.annotation.NonNull;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONObject;

public class LiveDetailsPresenter extends BasePresenterImpl<LiveDetailsContract.View> implements LiveDetailsContract.Presenter {

    @Override
    public void getDetails(int courseId) {
        // courseId goes in the query string, and no other parameters are passed.
        NetWorkRequest.getInstance().get("https://service.app.example/haip-biz/course/info?courseId=" + courseId, null, new NetWorkCallBack<CourseBean>() {
            @Override
            public void onSuccess(@NonNull NetWorkBody<CourseBean> result) {
                if (mView != null) mView.onDetailsSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<CourseBean> result) {
                if (mView != null) mView.onDetailsError(result.getMessage());
            }
        });
    }

    @Override
    public void setFocus(int courseId) {
        // The body is an empty JSON object because the course id travels in the query string.
        NetWorkRequest.getInstance().postJson("https://service.app.example/haip-biz/course/setFocus?courseId=" + courseId, new JSONObject(), new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(@NonNull NetWorkBody<String> result) {
                // The whole body is passed on so the view can show the server's message.
                if (mView != null) mView.onFocusSuccess(result);
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                if (mView != null) mView.onFocusError(result.getMessage());
            }
        });
    }
}
