/*
 * Runs account removal as two JSON POSTs. sendCode asks the server to send a code to the phone,
 * and removeAccount submits the phone and the code. The presenter keeps no state between them, so
 * the phone travels again in the second call. Both steps report failures through one onError with
 * the server's message, and only while a view is attached.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.security.remove;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAccountPresenter extends BasePresenterImpl<RemoveAccountContract.View> implements RemoveAccountContract.Presenter {

    @Override
    public void sendCode(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson(Urls.REMOVE_CODE, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // The response body is ignored; success only signals that the code was requested.
                if (mView != null) mView.onSendCodeSuccess();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) mView.onError(body.getMessage());
            }
        });
    }

    @Override
    public void removeAccount(String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            // Both fields go in one body. A null code drops that key through JSONObject.put.
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson(Urls.REMOVE_ACCOUNT, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) mView.onRemoveSuccess();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) mView.onError(body.getMessage());
            }
        });
    }
}
