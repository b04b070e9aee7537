/*
 * Backs the my-class screen with two independent JSON POSTs: a paged class list and a request that
 * marks one class as the student's default. List requests carry pageNum and a fixed size of 10,
 * and the default request carries the class and student ids. Both send failures to the same
 * error(code, msg) callback. Every callback first checks that a view is still attached.
 */
package com.example.totomohiro.hnstudy.ui.my.myclass;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.MyClassBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page (10 rows) of the list; code 2001 from the server means the user is in no class.
 */
public class MyClassPresenter extends BasePresenterImpl<MyClassContract.View> implements MyClassContract.Presenter {
    @Override
    public void getMyClass(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size is fixed at 10 rows per request; changing it changes how many rows
            // each getMyClass call returns.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/classes/list", jsonObject, new NetWorkCallBack<PageInfo<MyClassBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MyClassBean>> netWorkBody) {
                if (mView != null) {
                    mView.getMyClassListSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MyClassBean>> netWorkBody) {
                if (mView != null) {
                    mView.error(netWorkBody.getCode(), netWorkBody.getMessage());
                }
            }
        });
    }

    /**
     * Makes classId the student's default class; a failure arrives as error(code, msg).
     */
    @Override
    public void setDefaultClass(String classId, String studentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If either id is null, JSONObject.put drops that key, and the server gets the body
            // without it.
            jsonObject.put("classId", classId);
            jsonObject.put("studentId", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/class-student/setDefault", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    // The response payload is ignored; the view learns only that the call
                    // succeeded.
                    mView.setDefaultClassSuccess();
                }
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    mView.error(netWorkBody.getCode(), netWorkBody.getMessage());
                }
            }
        });
    }
}
