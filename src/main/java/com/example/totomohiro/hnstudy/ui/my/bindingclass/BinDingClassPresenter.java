/*
 * Presenter for the binding screen; it talks to the server with JSON POST requests. getMajorList
 * fetches the major dictionary and passes a non-empty result to the view. bindClass first tries to
 * bind with the entered ID number, name and major. Depending on the returned code it either
 * finishes the screen or, after the user confirms the values in a dialog, inserts a student record
 * and binds again before opening the apply-student screen. Failures are shown as toasts carrying
 * the server message.
 */
package com.example.totomohiro.hnstudy.ui.my.bindingclass;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.ui.my.apply.ApplyStudentActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BinDingClassPresenter extends BasePresenterImpl<BinDingClassContract.View> implements BinDingClassContract.Presenter {
    @Override
    public void getMajorList() {
        JSONObject httpParameter = new JSONObject();
        try {
            // Asks for one page of up to 1000 entries of dictionary type temp_major_type; any
            // entries past 1000 are not loaded.
            httpParameter.put("pageNum","1");
            httpParameter.put("dictType", "temp_major_type");
            httpParameter.put("pageSize","1000");
        }catch (JSONException e){
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson("https://service.edu-platform.example/haip-biz/dict/list", httpParameter, new NetWorkCallBack<PageInfo<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<DictBean>> body) {
                PageInfo<DictBean> pageInfo = body.getData();
                // A null page or an empty list is ignored silently. The view keeps its empty list,
                // and the next tap on the major field requests it again.
                if (pageInfo != null) {
                    List<DictBean> majorList = pageInfo.getContent();
                    if (majorList != null && !majorList.isEmpty()) {
                        if (mView != null) {
                            mView.getMajorList(majorList);
                        }
                    }
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<DictBean>> body) {
                ToastUtil.show(body.getMessage());
            }
        });
    }

    @Override
    public void bindClass(AppCompatActivity activity, String name, String code, String major) {
        JSONObject httpParameter = new JSONObject();
        try {
            // Student number and mobile are sent as empty strings. This same JSON object is reused
            // unchanged by the insert request and by the second bind.
            httpParameter.put("studentNo","");
            httpParameter.put("mobile", "");//手机号
            httpParameter.put("idCard", code);
            httpParameter.put("studentName", name);
            httpParameter.put("tempMajor", major);
        }catch (JSONException e){
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson2000("https://service.edu-platform.example/haip-biz/user-student/bind", httpParameter, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> result) {
                // Three outcomes: code 1000 shows the message and closes the screen; code 2000
                // asks the user to confirm the entered values; any other code only shows the
                // message.
                if(result.getCode() == 1000){
                    ToastUtil.show(result.getMessage());
                    activity.finish();
                }else if(result.getCode() == 2000){
                    // The dialog repeats name, ID number and major so the user can check them
                    // before a student record is created from them.
                    WarnDialog warnDialog = new WarnDialog(activity, "请确认输入的信息:\n姓名："+name+"\n身份证号："+code+"\n专业："+major);
                    warnDialog.rightText("确认",
                            () -> NetWorkRequest.getInstance().postJson2000("https://service.edu-platform.example/haip-biz/student/insert", httpParameter, new NetWorkCallBack<String>() {
                                @Override
                                public void onSuccess(NetWorkBody<String> body) {
                                    // The second bind runs only when the insert returns code 1000;
                                    // any other insert code is reported as a toast.
                                    if(body.getCode() == 1000){
                                        // This second bind uses postJson rather than postJson2000,
                                        // and its success handler does not look at the result
                                        // code.
                                        NetWorkRequest.getInstance().postJson("https://service.edu-platform.example/haip-biz/user-student/bind", httpParameter, new NetWorkCallBack<String>() {
                                            @Override
                                            public void onSuccess(NetWorkBody<String> body) {
                                                // The isShow flag is passed to the apply-student
                                                // screen, and the binding screen is finished so that
                                                // back navigation does not return to it.
                                                Intent intent = new Intent(activity, ApplyStudentActivity.class);
                                                intent.putExtra("isShow", true);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }

                                            @Override
                                            public void onError(NetWorkBody<String> body) {
                                                String message = body.getMessage();
                                                KLog.e("绑定失败" + message);
                                                ToastUtil.show(message);
                                            }
                                        });
                                    }else{
                                        ToastUtil.show(body.getMessage());
                                    }
                                }

                                @Override
                                public void onError(NetWorkBody<String> body) {
                                    ToastUtil.show(body.getMessage());
                                }
                            }))
                            .leftText("重填",null)
                            .show();
                } else{
                    ToastUtil.show(result.getMessage());
                }
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                ToastUtil.show(body.getMessage());
            }
        });
    }
}
