/*
 * Checks the server for a newer app version and, when there is one, hands the download url and
 * dialog texts to DownloadApkBuilder. The type string is sent as resType and also sets behaviour:
 * "1" shows a toast for each outcome, and "0" allows a forced update that finishes the activity.
 */
package com.example.totomohiro.hnstudy.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.UpDateBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.update.DownloadApkBuilder;

import java.util.HashMap;
import java.util.Map;

public class UpDateUtils {

    public static void inspectUpDate(String type, AppCompatActivity context) {
        Map<String, String> params = new HashMap<>();
        // The installed version is sent as a literal, and the same literal is compared with the
        // server's version below.
        params.put("version", "2.0.8");
        params.put("appOs", "android");
        params.put("resType", type);
        NetWorkRequest.getInstance().get("https://service.vendor.example/haip-biz/app/versionverify", params, new NetWorkCallBack<UpDateBean>() {
            @Override
            public void onSuccess(NetWorkBody<UpDateBean> body) {
                UpDateBean data = body.getData();
                if (data == null) {
                    return;
                }
                //升级响应类型 0-不需要更新
                String remindType = data.getRemindType();
                // A null, empty or "0" remind type means no update; only type "1" then reports
                // that the app is current.
                if (!TextUtils.isEmpty(remindType) && !"0".equals(remindType)) {
                    //最新升级版本信息
                    String upGradeVersion = data.getUpGradeVersion();
                    if (!TextUtils.isEmpty(upGradeVersion)) {
                        int upVer = 0;
                        int curVer = 0;
                        try {
                            // Versions compare as integers after removing dots, e.g. "2.1.0" gives
                            // 210 and "2.0.10" gives 2010, both above 208. If upGradeVersion fails
                            // to parse, both stay 0 and no update is offered.
                            upVer = Integer.parseInt(upGradeVersion.replaceAll("\\.", ""));
                            curVer = Integer.parseInt(("2.0.8").replaceAll("\\.", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        KLog.e("onGetVideoListSuccess:upVer= " + upVer + ",curVer= " + curVer);
                        if (upVer > curVer) {
                            if (TextUtils.equals("1", type)) {
                                ToastUtil.show("当前不是最新版本");
                            }
                            //版本最新升级信息
                            String upGradeInfo = data.getUpGradeInfo();
                            //最新版本升级描述
                            String remindDesp = data.getRemindDesp();
                            //按钮1描述
                            String button1Desp = data.getButton1Desp();
                            //按钮2描述
                            String button2Desp = data.getButton2Desp();
                            //按钮1动作
                            String button1Action = data.getButton1Action();
                            //按钮2动作
                            String button2Action = data.getButton2Action();
                            //最新版本下载地址
                            String downloadUrl = data.getDownloadUrl();
                            DownloadApkBuilder builder = new DownloadApkBuilder();
                            builder.setDownloadUrl(downloadUrl);
                            builder.setTitle(upGradeInfo);
                            builder.setContent(remindDesp);
                            // When button 1 carries the "以后再说" text, the two descriptions are
                            // swapped so that text ends up on button 2.
                            if (!TextUtils.isEmpty(button1Desp) && button1Desp.equals("以后再说")) {
                                builder.setButton1(button2Desp);
                                builder.setButton2(button1Desp);
                            } else {
                                builder.setButton1(button1Desp);
                                builder.setButton2(button2Desp);
                            }
                            // button2Action is checked as the server sent it, regardless of the
                            // swap above. With type "0" and action "2", the listener closes the
                            // activity.
                            if ("0".equals(type) && "2".equals(button2Action)) {
                                builder.setForceUpdateListener(() -> {
                                    context.finish();
                                });
                            }
                            // Starts the DownloadApkBuilder flow with the url, texts and listener
                            // set above.
                            builder.executeMission();
                        } else {
                            if (TextUtils.equals("1", type)) {
                                ToastUtil.show("当前是最新版本");
                            }
                        }
                    }
                } else if (TextUtils.equals("1", type)) {
                    // 不需要更新: the manual check still answers.
                    ToastUtil.show("当前是最新版本");
                }
            }

            @Override
            public void onError(NetWorkBody<UpDateBean> body) {
                // Any request error shows the server's message, whatever the type.
                ToastUtil.show(body.getMessage());
            }
        });
    }
}
