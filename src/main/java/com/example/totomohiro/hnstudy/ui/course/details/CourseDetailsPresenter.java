/*
 * Implements the course details presenter on top of the shared network request singleton. Course
 * details are fetched with a GET and handed to the attached view. Playback progress and operation
 * logs are posted as JSON and never reach the view: a failed progress upload is recorded through
 * the phone utility's error store, and operation-log results are not observed at all.
 */
package com.example.totomohiro.hnstudy.ui.course.details;

import com.example.totomohiro.hnstudy.utils.PhoneUtils;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailsPresenter extends BasePresenterImpl<CourseDetailsContract.View> implements CourseDetailsContract.Presenter {
    @Override
    public void getCourseDetails(int courseId) {
        // Results reach the view only while one is attached.
        String url = "https://service.vendor.example/haip-biz/course/info_v1?courseId=" + courseId;
        NetWorkRequest.getInstance().get(url, null, new NetWorkCallBack<CourseBean>() {
            @Override
            public void onSuccess(NetWorkBody<CourseBean> response) {
                if (mView != null) {
                    mView.onGetCourseDetailsSuccess(response.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<CourseBean> response) {
                if (mView != null) {
                    mView.onGetCourseDetailsError(response.getMessage());
                }
            }
        });
    }

    /**
     * @param courseVideoId  课程视频id
     * @param currentTime    当前播放位置，不大于0时不上传
     * @param totalTime      视频总时长
     * @param watchTime      观看时长
     */
    @Override
    public void upVideoCurrentTime(int courseVideoId, long currentTime, long totalTime, long watchTime) {
        // A non-positive position means nothing has played yet, so no request is sent; for example
        // currentTime 0 returns at once.
        if (currentTime <= 0) return;
        JSONObject body = new JSONObject();
        // If any put failed, the catch only logs it, and the body is still posted with whatever
        // fields were added before the failure.
        try {
            body.put("courseVideoId", courseVideoId);
            body.put("currentTime", currentTime);
            body.put("totalTime", totalTime);
            body.put("watchTime", watchTime);
            body.put("source", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.vendor.example/haip-biz/course-video-log/insert", body, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> response) {
                KLog.d("进度提交成功");
            }

            @Override
            public void onError(NetWorkBody<String> response) {
                // The failure record joins the server message and the video id with no separator
                // between them, under error type 2.
                PhoneUtils.errorSave(2, "视频进度上传失败id" + response.getMessage() + courseVideoId);
            }
        });
    }

    @Override
    public void insertVideoLog(JSONObject body) {
        // A null callback means the outcome of this post is not handled here; the caller supplies
        // the whole body.
        NetWorkRequest.getInstance().postJson("https://service.vendor.example/haip-biz/courseVideoOperateLog/insert", body, null);
    }
}
