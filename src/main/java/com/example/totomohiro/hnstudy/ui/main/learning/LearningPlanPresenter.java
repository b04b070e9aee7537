/*
 * Fetches the learning-plan course list for one status. The "weekCourse" status posts an empty
 * JSON body to the recent-courses endpoint and gets back one summary. Any other status posts a
 * paged query to the course list endpoint instead. Both requests report the data, or the server's
 * message, to the view when one is attached.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.WeekLatelyCourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningPlanPresenter extends BasePresenterImpl<LearningPlanContract.View> implements LearningPlanContract.Presenter {

    @Override
    public void getData(int pageNum, String status) {
        // Exact string match. A null status, or any other value, falls through to the paged list.
        if ("weekCourse".equals(status)) {
            // 最近在学: one answer with the courses of the last week and their count.
            NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/app/getWeekLatelyCourses", new JSONObject(),
                    new NetWorkCallBack<WeekLatelyCourseBean>() {
                        @Override
                        public void onSuccess(NetWorkBody<WeekLatelyCourseBean> body) {
                            // Null check, so a result that arrives with no view attached is
                            // dropped.
                            if (mView != null) {
                                mView.onGetWeekLatelyCoursesSuccess(body.getData());
                            }
                        }

                        @Override
                        public void onError(NetWorkBody<WeekLatelyCourseBean> body) {
                            if (mView != null) {
                                mView.onError(body.getMessage());
                            }
                        }
                    });
            // Returns so that the paged request is not sent as well. pageNum is ignored for this
            // status.
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            // Page size is fixed at 15, so callers choose only pageNum.
            object.put("pageSize", 15);
            // The status goes to the server unchanged, e.g. "0" for courses in progress and "1"
            // for completed ones.
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.learning.example/haip-biz/mycourse/list", object,
                new NetWorkCallBack<PageInfo<CourseBean>>() {
                    @Override
                    public void onSuccess(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onGetDataSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<PageInfo<CourseBean>> body) {
                        if (mView != null) {
                            mView.onError(body.getMessage());
                        }
                    }
                });
    }
}
