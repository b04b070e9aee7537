/*
 * Requests one page of majors as a JSON POST with pageNum and a fixed page size. While a view is
 * attached, it passes on either the page or the server's code and message.
 */
package com.example.totomohiro.hnstudy.ui.my.major;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.MyMajorBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page (10 rows) of the list; code 2001 from the server means the user is in no class.
 */
public class MyMajorPresenter extends BasePresenterImpl<MyMajorContract.View> implements MyMajorContract.Presenter {
    @Override
    public void getMyMajor(int pageNum) {
        // The body is {"pageNum": pageNum, "pageSize": 10}. pageNum is sent unchecked, so the base
        // of the page numbering is up to the caller and the server.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/major/list", jsonObject, new NetWorkCallBack<PageInfo<MyMajorBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MyMajorBean>> netWorkBody) {
                if (mView != null) {
                    mView.success(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MyMajorBean>> netWorkBody) {
                if (mView != null) {
                    // Unlike the presenters that pass only a message, this one also hands the
                    // numeric code to the view.
                    mView.error(netWorkBody.getCode(), netWorkBody.getMessage());
                }
            }
        });
    }
}
