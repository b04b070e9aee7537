/*
 * Loads the three short course lists for the course-knowledge screen and reports each result to
 * the attached view. Every method builds a JSON body asking for page 1 with five items, adds one
 * filter field, and posts it. A success forwards the page to the view; a failure shows the server
 * message as a toast and also passes it to the view. The my-course and live requests hit the same
 * endpoint and differ only in courseSource ("0" or "1") and in using postJson2000 or postJson. The
 * audition request uses another endpoint with lineType 3 and returns LiveBean pages.
 */
package com.example.totomohiro.hnstudy.ui.main.course;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.live.LiveBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程-知识 Presenter
 */
public class CourseKnowledgePresenter extends BasePresenterImpl<CourseKnowledgeContract.View> implements CourseKnowledgeContract.Presenter {

    /**
     * 获取我的课程
     */
    @Override
    public void getMyCourseList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first five items are requested; the full lists are reached through the
            // see-more screens the fragment opens.
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 5);
            jsonObject.put("courseSource", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This call goes through postJson2000, while the other two requests use postJson.
        NetWorkRequest.getInstance().postJson2000("https://api.course-service.example/haip-biz/mycourse/list", jsonObject, new NetWorkCallBack<PageInfo<CourseBean>>() {

            @Override
            public void onSuccess(NetWorkBody<PageInfo<CourseBean>> netWorkBody) {
                // The null check keeps a late response from reaching a view that is no longer set.
                if (mView != null) {
                    mView.onGetMyCourseListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CourseBean>> netWorkBody) {
                String msg = netWorkBody.getMessage();
                // The toast is raised here, because the view's error handler only hides its
                // section.
                ToastUtil.show(msg);
                if (mView != null) {
                    mView.onGetMyCourseListError(msg);
                }
            }
        });
    }

    /**
     * 获取直播课程列表
     */
    @Override
    public void getLiveCourseList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 5);
            // Same endpoint and paging as the my-course request; only this value differs.
            jsonObject.put("courseSource", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetWorkRequest.getInstance().postJson("https://api.course-service.example/haip-biz/mycourse/list", jsonObject, new NetWorkCallBack<PageInfo<CourseBean>>() {

            @Override
            public void onSuccess(NetWorkBody<PageInfo<CourseBean>> netWorkBody) {
                if (mView != null) {
                    mView.onGetLiveCourseListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CourseBean>> netWorkBody) {
                String msg = netWorkBody.getMessage();
                ToastUtil.show(msg);
                if (mView != null) {
                    mView.onGetLiveCourseListError(msg);
                }
            }
        });
    }

    /**
     * 获取试听课程列表
     */
    @Override
    public void getAuditionCourseList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 5);
            // Different endpoint and filter field from the other two requests, and the response is
            // typed as LiveBean pages.
            jsonObject.put("lineType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetWorkRequest.getInstance().postJson("https://api.course-service.example/haip-biz/videoOnlineTrial/list", jsonObject, new NetWorkCallBack<PageInfo<LiveBean>>() {

            @Override
            public void onSuccess(NetWorkBody<PageInfo<LiveBean>> netWorkBody) {
                if (mView != null) {
                    mView.onGetAuditionCourseListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<LiveBean>> netWorkBody) {
                // Unlike the other two methods, this one notifies the view before showing the
                // toast.
                String msg = netWorkBody.getMessage();
                if (mView != null) {
                    mView.onGetAuditionCourseListError(msg);
                }
                ToastUtil.show(msg);
            }
        });
    }
}
