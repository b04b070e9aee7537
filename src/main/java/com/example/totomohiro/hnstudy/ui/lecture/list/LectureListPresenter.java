/*
 * Fetches one page of lectures by posting the page number and a fixed page size as JSON. It then
 * hands the server's data, or its message, to the attached view.
 */
package com.example.totomohiro.hnstudy.ui.lecture.list;

import androidx.annotation.NonNull;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.lecture.LectureBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LectureListPresenter extends BasePresenterImpl<LectureListContract.View> implements LectureListContract.Presenter  {
    @Override
    public void getLectureList(int pageNum) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            // The page size is fixed at 15; the activity's end-of-list check uses only the total,
            // not this size.
            json.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.app.example/haip-biz/videoLecture/list", json, new NetWorkCallBack<PageInfo<LectureBean>>() {
            @Override
            public void onSuccess(@NonNull NetWorkBody<PageInfo<LectureBean>> result) {
                // Null data is passed on as is, and the view treats it as an empty last page. If
                // the view is detached, the result is dropped.
                if (mView != null) mView.getLectureListSuccess(result.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<LectureBean>> result) {
                if (mView != null) mView.getLectureListError(result.getMessage());
            }
        });
    }
}
