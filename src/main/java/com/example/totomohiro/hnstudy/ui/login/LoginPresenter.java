/*
 * Logs a user in by phone number with either a password or an SMS code, and requests that SMS
 * code. login checks the input, posts a form to one of two auth endpoints, and on a returned
 * access token saves the token, refresh token and phone in preferences. It then starts a
 * class-binding check, posts EventBean type 1 and tells the view. Both network callbacks report
 * back through mView only when a view is attached. sendVerificationCode posts the phone as JSON
 * and toasts the server message on both success and error.
 */
package com.example.totomohiro.hnstudy.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.ui.my.bindingclass.BinDingClassActivity;
import com.example.totomohiro.hnstudy.utils.UserUtils;
import com.yz.base.ContextHolder;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.base.util.RegexUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.LoginBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.event.EventBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(int loginType, String phone, String etSecret) {
        // Checks run in order: empty phone, then phone format, then the password or code. Each
        // failure reports a message to an attached view and returns before any request is built.
        if (phone.isEmpty() && mView != null) {
            mView.onLoginError("请输入手机号码");
            return;
        }
        if (!RegexUtil.checkMobile(phone) && mView != null) {
            mView.onLoginError("请输入正确手机号码");
            return;
        }
        // scope=read is sent on both login paths, and the other keys depend on loginType.
        Map<String, String> map = new HashMap<>();
        map.put("scope", "read");
        // Spaces are removed only after validation, so the number that is sent and stored has
        // none.
        if (phone.contains(" ")) phone = phone.replaceAll(" ", "");
        String url = "";
        // Type 1 sends the password grant to the token endpoint, and type 2 sends the mobile grant
        // with the SMS code to sms-login.
        if (loginType == 1) {
            if (TextUtils.isEmpty(etSecret) && mView != null) {
                mView.onLoginError("请输入密码");
                return;
            }
            map.put("grant_type", "password");
            map.put("username", phone);
            // Spaces anywhere in the secret are removed, so "ab c" is sent as "abc".
            map.put("password", etSecret.contains(" ") ? etSecret.replaceAll(" ", "") : etSecret);
            url = "https://service.example/haip-auth-server/oauth/token";
        } else if (loginType == 2) {
            if (TextUtils.isEmpty(etSecret) && mView != null) {
                mView.onLoginError("请输入验证码");
                return;
            }
            map.put("grant_type", "mobile");
            map.put("mobile", phone);
            map.put("mobileCode", etSecret.contains(" ") ? etSecret.replaceAll(" ", "") : etSecret);
            url = "https://service.example/haip-auth-server/sms-login";
        }
        // phone is reassigned above, so the anonymous callback needs this effectively final copy.
        String finalPhone = phone;
        NetWorkRequest.getInstance().postAuthBody(url, map, new NetWorkCallBack<LoginBean>() {
            @Override
            public void onSuccess(NetWorkBody<LoginBean> result) {
                LoginBean loginBean = result.getData();
                if (loginBean != null) {
                    String token = loginBean.getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        // The same number is stored under both "mobile" and "phone", and apply()
                        // writes in the background.
                        SpUtil.getUser().edit().
                                putString("token", token).
                                putString("refresh_token", loginBean.getRefresh_token()).
                                putString("mobile", finalPhone).
                                putString("phone", finalPhone).
                                apply();
                        // The phone is also written to the separate "phone" preferences file.
                        SpUtil.getEditor("phone").putString("phone", finalPhone).apply();
                        UserUtils.getUserInfo();
                        ToastUtil.showLongToast("登录成功");

                        // This check runs without being awaited. Any reply other than "1",
                        // including null data, opens BinDingClassActivity from the current
                        // activity.
                        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/user-student/is-bind",
                                new JSONObject(), new NetWorkCallBack<String>() {
                                    @Override
                                    public void onSuccess(NetWorkBody<String> result) {
                                        String data = result.getData();
                                        if (data == null || !data.equals("1")) {
                                            AppCompatActivity activity = ContextHolder.getCurrentActivity();
                                            activity.startActivity(new Intent(activity, BinDingClassActivity.class));
                                        }
                                    }

                                    @Override
                                    public void onError(NetWorkBody<String> result) {
                                    }
                                });
                        // The event is posted straight after the bind request starts, not after
                        // its reply. MainActivity handles type 1 by refreshing its last-watched
                        // card.
                        EventBus.getDefault().post(new EventBean(1));
                        if (mView != null) mView.onLoginSuccess();
                    } else {
                        // A response with an empty access token counts as a failure and shows the
                        // server message.
                        if (mView != null) mView.onLoginError(result.getMessage());
                    }
                } else {
                    if (mView != null) mView.onLoginError(result.getMessage());
                }
            }

            @Override
            public void onError(NetWorkBody<LoginBean> result) {
                // Transport or server errors pass the server message to the view.
                if (mView != null) mView.onLoginError(result.getMessage());
            }
        });
    }

    @Override
    public void sendVerificationCode(String phone) {
        // A JSONException is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-auth-server/sms/send-login-code",
                jsonObject, new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        // Success also shows the server message as a toast rather than fixed text.
                        ToastUtil.show(result.getMessage());
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        String message = result.getMessage();
                        KLog.e(message);
                        ToastUtil.show(message);
                    }
                });
    }
}
