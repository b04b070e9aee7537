/*
 * Sends one JSON POST for each requested page and hands the result to the attached view. Each call
 * builds a fresh body and keeps no state, so the view alone tracks which page is current and how
 * results are merged.
 */
package com.example.totomohiro.hnstudy.ui.course.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseListPresenter extends BasePresenterImpl<MyCourseListContract.View> implements MyCourseListContract.Presenter {
    @Override
    public void getMyCourseList(int pageNum) {
        // The body carries the page number with a fixed page size of 15 and a course source of
        // "0".
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", 15);
            object.put("courseSource", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.vendor.example/haip-biz/mycourse/list", object, new NetWorkCallBack<PageInfo<CourseBean>>() {

            @Override
            public void onSuccess(NetWorkBody<PageInfo<CourseBean>> body) {
                // A null mView means no view is attached, and the result is dropped.
                if (mView != null) {
                    mView.getMyCourseListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CourseBean>> body) {
                if (mView != null) {
                    mView.getMyCourseListError(body.getMessage());
                }
            }
        });
    }
}
