/*
 * Builds the live course list and set-focus requests, sends them through the NetWorkRequest
 * singleton's postJson, and passes each outcome to the attached view. Every callback checks mView
 * first, so a response that arrives while mView is null is dropped. The set-focus callbacks also
 * show the server message as a toast.
 */
package com.example.totomohiro.hnstudy.ui.live.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveListPresenter extends BasePresenterImpl<LiveListContract.View>
        implements LiveListContract.Presenter {
    @Override
    public void getLiveCourseList(int pageNum) {
        // The body holds the page number, a fixed page size of 15 and courseSource "1". A
        // JSONException is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 15);
            jsonObject.put("courseSource", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.edu-platform.example/haip-biz/mycourse/list", jsonObject,
                new NetWorkCallBack<PageInfo<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CourseBean>> response) {
                        if (mView != null) {
                            mView.getLiveCourseListSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CourseBean>> response) {
                        if (mView != null) {
                            mView.getLiveCourseListError(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void setFocus(int courseId, int position) {
        // courseId travels in the query string with an empty JSON body. position is not sent; it
        // is kept in the callback so the view can update that row.
        NetWorkRequest.getInstance().postJson("https://service.edu-platform.example/haip-biz/course/setFocus?courseId=" + courseId, new JSONObject(),
                new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> response) {
                        // The server message is shown on both success and error, before the view
                        // is told.
                        ToastUtil.show(response.getMessage());
                        if (mView != null) {
                            mView.setFocusSuccess(position);
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<String> response) {
                        ToastUtil.show(response.getMessage());
                        if (mView != null) {
                            mView.setFocusError();
                        }
                    }
                });
    }
}
