/*
 * Requests one page of schools as a JSON POST with pageNum and a fixed page size of 10. If a view
 * is still attached, it hands over the page, or the server's code and message.
 */
package com.example.totomohiro.hnstudy.ui.my.school;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.MySchoolBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page (10 rows) of the list; code 2001 from the server means the user is in no class.
 */
public class MySchoolPresenter extends BasePresenterImpl<MySchoolContract.View> implements MySchoolContract.Presenter {
    @Override
    public void getMySchool(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum is not range-checked; how pages are numbered is left to the caller and the
            // server.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/school/list", jsonObject, new NetWorkCallBack<PageInfo<MySchoolBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MySchoolBean>> netWorkBody) {
                if (mView != null) {
                    // These are the view's own onSuccess and onError, named like the network
                    // callback, not a recursive call.
                    mView.onSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MySchoolBean>> netWorkBody) {
                if (mView != null) {
                    mView.onError(netWorkBody.getCode(), netWorkBody.getMessage());
                }
            }
        });
    }
}
