/*
 * Backs the Mine screen. Most public methods send one asynchronous request through the shared
 * NetWorkRequest singleton and pass the data or error message to the attached view. Every view
 * call first checks mView for null, so a reply that arrives after the view has detached is
 * dropped. Some results go to shared preferences instead of the view: the agent logo and name go
 * under the "agent" editor, and the first contact-teacher dictionary value goes into user
 * preferences. Changing the avatar takes two requests: uploadImg sends the file, then
 * modifyUserInfo posts the returned image reference together with the stored mobile number.
 */
package com.example.totomohiro.hnstudy.ui.main.mine;

import android.text.TextUtils;

import com.example.totomohiro.hnstudy.utils.UserUtils;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.signin.GetSignInStatusBean;
import com.yz.net.bean.user.AgentInfoBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {
    @Override
    public void getInfo() {
        // Sends no query parameters. The view gets the user detail data on success, or only the
        // message text on failure.
        NetWorkRequest.getInstance().get("https://service.example/haip-auth-server/oapi/user-detail", null, new NetWorkCallBack<GetUserInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<GetUserInfoBean> netWorkBody) {
                if (mView != null) {
                    mView.getInfoSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<GetUserInfoBean> netWorkBody) {
                if (mView != null) {
                    mView.getInfoError(netWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void getUnReadNumber() {
        // When not signed in, the view is given a count of "0" at once and the server is never
        // called, so the view still receives a value.
        if (!SpUtil.isSign()) {
            if (mView != null) {
                mView.getUnReadMsgNumber("0");
            }
            return;
        }
        NetWorkRequest.getInstance().get("https://service.example/haip-biz//notice/getUnReadNumber", null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                String result = netWorkBody.getData();
                // A null or empty data string becomes "0", so the view always gets a count. For
                // example, data "" becomes "0" and data "3" passes through unchanged.
                if (TextUtils.isEmpty(result)) {
                    result = "0";
                }
                if (mView != null) {
                    mView.getUnReadMsgNumber(result);
                }
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                // Failures are also reported as "0", so the view cannot tell an error apart from
                // having no unread items.
                if (mView != null) {
                    mView.getUnReadMsgNumber("0");
                }
            }
        });
    }

    @Override
    public void isBind() {
        // When not signed in, nothing is requested, the view gets no isBind callback, and the
        // teacher lookup does not run.
        if (!SpUtil.isSign()) {
            return;
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/user-student/is-bind", new JSONObject(), new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    // Success and error both hand the whole body to the same view method, so the
                    // view has to inspect the body to tell the two outcomes apart.
                    mView.isBind(netWorkBody);
                }
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    mView.isBind(netWorkBody);
                }
            }
        });
        // Called as soon as the is-bind request is queued, not after it answers, so the teacher
        // lookup runs alongside it whatever the bind result turns out to be.
        getTeacherInfo();
    }

    @Override
    public void getInfoBind() {
        NetWorkRequest.getInstance().get("https://service.example/haip-biz/student/info", new HashMap<>(), new NetWorkCallBack<BindUserInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<BindUserInfoBean> netWorkBody) {
                if (mView != null) {
                    mView.getInfoBindSuccess(netWorkBody.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<BindUserInfoBean> netWorkBody) {
                if (mView != null) {
                    mView.getInfoBindError(netWorkBody.getMessage());
                }
            }
        });
    }

    @Override
    public void getAgentInfo(String channelCode) {
        // channelCode is joined straight into the query string, and the JSON body is empty.
        NetWorkRequest.getInstance().postJson("https://service.example/haip-auth-server/dept/agentInfo" + "?channelCode=" + channelCode,
                new JSONObject(),
                new NetWorkCallBack<AgentInfoBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<AgentInfoBean> netWorkBody) {
                        AgentInfoBean agentInfoBean = netWorkBody.getData();
                        // Null data leaves the stored agent logo and name as they were. Otherwise
                        // both keys are written together in one apply().
                        if (agentInfoBean != null) {
                            SpUtil.getEditor("agent")
                                    .putString("logo", agentInfoBean.getLogo())
                                    .putString("name", agentInfoBean.getName())
                                    .apply();
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<AgentInfoBean> netWorkBody) {
                        // A failure is only logged and the view is not told.
                        KLog.e(netWorkBody.getMessage());
                    }
                }
        );
    }

    @Override
    public void getAchievementInfo() {
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/app/achievement/info",
                new JSONObject(),
                new NetWorkCallBack<AchievementInfoBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<AchievementInfoBean> netWorkBody) {
                        if (mView != null) {
                            mView.getAchievementInfoSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<AchievementInfoBean> netWorkBody) {
                        if (mView != null) {
                            mView.getAchievementInfoError(netWorkBody.getMessage());
                        }
                    }
                }
        );
    }

    @Override
    public void getSignInStatus() {
        NetWorkRequest.getInstance().get("https://service.example/haip-biz/sign/info",
                null,
                new NetWorkCallBack<GetSignInStatusBean>() {
                    @Override
                    public void onSuccess(NetWorkBody<GetSignInStatusBean> netWorkBody) {
                        if (mView != null) {
                            mView.getSignStatusSuccess(netWorkBody.getData());
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<GetSignInStatusBean> netWorkBody) {
                        //不报错
                    }
                }
        );
    }

    @Override
    public void uploadImg(String imagePath) {
        NetWorkRequest.getInstance().upload("https://upload.example/upload", new File(imagePath), new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                // image stays null if reading the data throws. The catch only prints the trace, so
                // modifyUserInfo still runs with whatever fields were added before the failure.
                String image = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    image = netWorkBody.getData();
                    jsonObject.put("headPic", image);
                    // The stored mobile number, or an empty string if none is stored, is sent as
                    // both the mobile and the account field.
                    String mobile = SpUtil.getUser().getString("mobile", "");
                    jsonObject.put("mobile", mobile);
                    jsonObject.put("account", mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                modifyUserInfo(jsonObject, image);
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                KLog.e("upImage", netWorkBody.getMessage());
            }
        });
    }

    /**
     * Posts the edited profile fields. image is final so the callback can pass the uploaded
     * reference back to the view together with the response body.
     */
    private void modifyUserInfo(JSONObject jsonObject, final String image) {
        NetWorkRequest.getInstance().postJson("https://service.example/haip-auth-server/oapi/modify-user", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    mView.modifyUserInfoSuccess(netWorkBody, image);
                }
                // After a successful change the cached user info is refreshed through UserUtils,
                // then a success toast is shown.
                UserUtils.getUserInfo();
                ToastUtil.show("修改成功");
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                // On failure only a toast appears, and the view is not called.
                ToastUtil.show("修改失败");
            }
        });
    }

    @Override
    public void signIn() {
        // Posts with a null parameter map. The view receives signInSuccess or signInError, neither
        // of which carries a payload.
        NetWorkRequest.getInstance().postMap("https://service.example/haip-biz/sign/signin", null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    mView.signInSuccess();
                }
            }

            @Override
            public void onError(NetWorkBody<String> netWorkBody) {
                if (mView != null) {
                    mView.signInError();
                }
            }
        });
    }

    /**
     * Looks up the dictionary entries of type contact_teacher and keeps only the first entry's
     * value, under the "teacher" key of user preferences.
     */
    private void getTeacherInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("dictType", "contact_teacher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/dict/list", params, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> netWorkBody) {
                PageInfo<DictBean> pageInfo = netWorkBody.getData();
                if (pageInfo != null) {
                    List<DictBean> list = pageInfo.getContent();
                    // A null page, a null list and an empty list all leave the stored value
                    // unchanged. With a list of three entries, only entry 0's value is stored.
                    if (list != null && !list.isEmpty()) {
                        SpUtil.getUser().edit()
                                .putString("teacher", list.get(0).getValue())
                                .apply();
                    }
                }
            }

            // Failures are ignored, so any value stored earlier stays in place.
            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> netWorkBody) {

            }
        });
    }
}
