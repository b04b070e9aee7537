/*
 * Builds JSON bodies and posts them through NetWorkRequest's postJson to five fixed endpoints:
 * course-plan page, sign-in, sign-out, leave request and leave-reason dictionary. Each call
 * reports to the OnSignInInteractorListener passed in: success carries the response data or
 * nothing, and error carries the server message. The reason lookup is the exception, since its
 * error is toasted here and never reaches the listener. The class holds no state, so one instance
 * serves any number of calls.
 */
package com.example.totomohiro.hnstudy.ui.my.signin;

import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.SignInListBean;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInInteractor {
    /**
     * Implemented by SignInPersenter. Its nine methods match SignInView one for one.
     */
    interface OnSignInInteractorListener {
        void getCurriculumSuccess(PageInfo<SignInListBean> data);

        void getCurriculumError(String message);

        void signInSuccess();

        void signInError(String message);

        void signBackSuccess();

        void signBackError(String message);

        void leaveSuccess();

        void leaveError(String message);

        void leaveExcuse(PageInfo<DictBean> data);
    }

    /**
     * pageNum and pageSize go into the body as the strings passed in; SignInActivity always sends
     * "1" and "1000". JSONException is declared because JSONObject.put declares it.
     */
    public void getCurriculumData(String pageNum, String pageSize, OnSignInInteractorListener onSignInInteractorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", pageNum);
        jsonObject.put("pageSize", pageSize);
        NetWorkRequest.getInstance().postJson("https://service.campus.example/haip-biz/course-plan/list", jsonObject, new NetWorkCallBack<PageInfo<SignInListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<SignInListBean>> body) {
                // getData() may be null; SignInActivity treats that as an empty list.
                onSignInInteractorListener.getCurriculumSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<SignInListBean>> body) {
                onSignInInteractorListener.getCurriculumError(body.getMessage());
            }
        });
    }

    public void signIn(String coursePlanId, OnSignInInteractorListener onSignInInteractorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("coursePlanId", coursePlanId);
        // The reply is typed as String and never read; success carries no data to the listener.
        NetWorkRequest.getInstance().postJson("https://service.campus.example/haip-biz/sign/sign-first", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                onSignInInteractorListener.signInSuccess();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                onSignInInteractorListener.signInError(body.getMessage());
            }
        });
    }

    public void signBack(String coursePlanId, OnSignInInteractorListener onSignInInteractorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("coursePlanId", coursePlanId);
        // The same body as signIn, sent to the sign-out endpoint.
        NetWorkRequest.getInstance().postJson("https://service.campus.example/haip-biz/sign/sign-last", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                onSignInInteractorListener.signBackSuccess();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                onSignInInteractorListener.signBackError(body.getMessage());
            }
        });
    }
    public void leave(String coursePlanId, String reason, OnSignInInteractorListener onSignInInteractorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("coursePlanId", coursePlanId);
        // reason is sent as given, next to the id.
        jsonObject.put("reason", reason);
        NetWorkRequest.getInstance().postJson("https://service.campus.example/haip-biz/leave/ask", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                onSignInInteractorListener.leaveSuccess();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                onSignInInteractorListener.leaveError(body.getMessage());
            }
        });
    }

    public void getLeaveExcuse(OnSignInInteractorListener onSignInInteractorListener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Asks for entries of dictionary type "leave_reason_type", page "1" with up to "1000"
        // entries, so all reasons are expected in a single page.
        jsonObject.put("dictType", "leave_reason_type");
        jsonObject.put("pageNum", "1");
        jsonObject.put("pageSize", "1000");
        NetWorkRequest.getInstance().postJson("https://service.campus.example/haip-biz/dict/list", jsonObject, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> body) {
                onSignInInteractorListener.leaveExcuse(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> body) {

                // This error does not reach the listener, so the activity's reason list keeps
                // whatever it held before.
                ToastUtil.show(body.getMessage());
            }
        });
    }

}
