/*
 * Makes the main screen's network calls, and neither runs unless the user is signed in.
 * getUnReadNumber always hands the view a string and falls back to "0" when signed out, on error,
 * or on empty data. getInfoBind chains two requests: the is-bind check, then, only for a reply of
 * exactly "1", the student info request whose body goes to getInfoBindSuccess.
 */
package com.example.totomohiro.hnstudy.ui.main;

import android.text.TextUtils;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    @Override
    public void getUnReadNumber() {
        // When signed out, the view gets "0" right away with no request.
        if (!SpUtil.isSign()) {
            if (mView != null) mView.getUnReadMsgNumber("0");
            return;
        }
        NetWorkRequest.getInstance().get("https://service.example/haip-biz//notice/getUnReadNumber", null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                String bodyData = result.getData();
                // Null or empty data is shown as "0", so the view never receives an empty count.
                if (TextUtils.isEmpty(bodyData)) {
                    bodyData = "0";
                }
                if (mView != null) mView.getUnReadMsgNumber(bodyData);
            }

            @Override
            public void onError(NetWorkBody<String> result) {
                if (mView != null) mView.getUnReadMsgNumber("0");
            }
        });
    }

    @Override
    public void getInfoBind() {
        if (!SpUtil.isSign()) {
            return;
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/user-student/is-bind",
                new JSONObject(), new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        String bodyData = result.getData();
                        // Null or any value other than "1" ends the chain without telling the
                        // view.
                        if (bodyData != null && bodyData.equals("1")) {
                            NetWorkRequest.getInstance().get("https://service.example/haip-biz/student/info", new HashMap<>(), new NetWorkCallBack<BindUserInfoBean>() {
                                @Override
                                public void onSuccess(NetWorkBody<BindUserInfoBean> result) {
                                    if (mView != null) {
                                        mView.getInfoBindSuccess(result.getData());
                                    }
                                }

                                // Failures in either request are ignored, so the view gets no call
                                // and no contract dialog appears.
                                @Override
                                public void onError(NetWorkBody<BindUserInfoBean> result) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                    }
                });
    }
}
