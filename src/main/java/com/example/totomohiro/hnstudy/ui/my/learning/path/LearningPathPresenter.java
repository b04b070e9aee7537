/*
 * Sends the two learning-path requests through the shared NetWorkRequest instance and forwards
 * each result or failure to the attached view. getLearnPath posts a JSON body. getLearnPathCInfo
 * posts form fields and depends on the comma-terminated id string built by the view.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.path;

import android.text.TextUtils;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.study.LearnPathInfo;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LearningPathPresenter extends BasePresenterImpl<LearningPathContract.View> implements LearningPathContract.Presenter {


    @Override
    public void getLearnPath() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty JSON body. On failure a toast is shown and the view is told, so it can
        // close its dialog.
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/learnPath", jsonObject,
                new NetWorkCallBack<List<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<CourseBean>> body) {
                        // When mView is null the result is dropped.
                        if (mView != null) {
                            mView.onGetLearnPathSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<List<CourseBean>> body) {
                        // The toast is shown even when no view is attached.
                        ToastUtil.show(body.getMessage());
                        if (mView != null) {
                            mView.onGetLearnPathError();
                        }
                    }
                });
    }

    @Override
    public void getLearnPathCInfo(String courseIds) {
        // An empty id string returns at once with no callback, so the caller must close any
        // loading UI itself.
        if (TextUtils.isEmpty(courseIds)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Drops the last character, the trailing comma: "5,8," becomes "5,8". A string without a
        // trailing comma loses its last id digit instead.
        courseIds = courseIds.substring(0, courseIds.length() - 1);
        // Sent as one comma-separated form field named courseIds.
        map.put("courseIds", courseIds);
        NetWorkRequest.getInstance().postMap("https://service.learning.example/haip-biz/app/learnPathCInfo", map,
                new NetWorkCallBack<List<LearnPathInfo>>() {
                    @Override
                    public void onSuccess(NetWorkBody<List<LearnPathInfo>> body) {
                        if (mView != null) {
                            mView.onGetLearnPathCInfoSuccess(body.getData());
                        }
                    }

                    // Failures are logged and shown, and the view is told.
                    @Override
                    public void onError(NetWorkBody<List<LearnPathInfo>> body) {
                        KLog.e(body.getMessage());
                        ToastUtil.show(body.getMessage());
                        if (mView != null) {
                            mView.onGetLearnPathError();
                        }
                    }
                });
    }
}
