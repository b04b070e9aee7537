/*
 * Turns the register or reset input into JSON requests through the shared NetWorkRequest and hands
 * the server's message back to the attached view. The type argument picks only the endpoint. Both
 * types send the same body fields, so one method serves both flows. Each callback checks mView
 * first, because the answer may arrive after detachView has cleared it.
 */
package com.example.totomohiro.hnstudy.ui.register;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration (type 1) and password reset (type 2): an SMS code for the phone, then the phone,
 * the code and the new password in one request.
 */
public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    public void sendCode(int type, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any type other than 1, such as 2, goes to the find-password code endpoint.
        NetWorkRequest.getInstance().postJson(type == 1 ? Urls.RGISTERCODE : Urls.BACKCODE, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) mView.onSendCodeSuccess(body.getMessage());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) mView.onError(body.getMessage());
            }
        });
    }

    @Override
    public void submit(int type, String phone, String code, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("code", code);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same choice as in sendCode: 1 registers, and any other type resets the password.
        NetWorkRequest.getInstance().postJson(type == 1 ? Urls.REGISTER : Urls.FORGETPWD, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) mView.onSubmitSuccess(body.getMessage());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                // Failures of both steps reach the same onError, so the view cannot tell from this
                // callback which step failed.
                if (mView != null) mView.onError(body.getMessage());
            }
        });
    }
}
