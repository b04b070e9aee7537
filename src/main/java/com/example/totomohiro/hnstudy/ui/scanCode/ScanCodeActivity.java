/*
 * Scans QR codes with the camera and checks each result against the locally stored phone number
 * before continuing to the signature screen. initView registers this activity as the scan delegate
 * and starts spotting, onStart restarts it, onStop stops the camera, and onDestroy releases the
 * view. When the payload's "mobile" equals the stored phone, onScanQRCodeSuccess opens
 * AutographActivity with a mapped "type" and the stored studentId, then finishes. On a mismatch or
 * an unreadable payload, it calls startSpot again so the user can rescan.
 */
package com.example.totomohiro.hnstudy.ui.scanCode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.yz.base.BaseActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;

import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    private SharedPreferences user;
    /**
     * Started in initView and again in onStart, so it is spotting right after creation and
     * whenever the screen becomes visible again.
     */
    private ZXingView mQRCodeView;//二维码扫描控件

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mQRCodeView = findViewById(R.id.zxingview);

        //给控件设置代理
        mQRCodeView.setDelegate(this);

        //开启扫描动画
        mQRCodeView.startSpot();
    }

    @Override
    protected void initData() {
        user = SpUtil.getUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //回到扫描页时重新开启摄像头预览和识别
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //关闭摄像头预览，并且隐藏扫描框
        mQRCodeView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除掉摄像头提供的样本数据
        mQRCodeView.onDestroy();
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // The stored phone defaults to "", which only matches a payload whose mobile is also "".
        String mobile = SpUtil.getSp("phone").getString("phone", "");
        // user is set in initData; studentId falls back to 0 when none is stored.
        int studentId=user.getInt("studentId",0);
        KLog.i("onScanQRCodeSuccess", result+","+mobile+","+studentId);
        try {
            // A malformed payload or a missing key throws here and falls to the catch below, which
            // goes on scanning.
            JSONObject jsonObject = new JSONObject(result);
            String scannedMobile = jsonObject.getString("mobile");
            int type = jsonObject.getInt("type");
            if (mobile != null) {
                if (mobile.equals(scannedMobile)) {
                    Intent intent = new Intent(activity, AutographActivity.class);
                    // Payload type 0 becomes extra 1 and type 1 becomes extra 2; any other type
                    // sends no "type" extra.
                    if (type == 0) {
                        intent.putExtra("type", 1);

                    } else if (type == 1) {
                        intent.putExtra("type", 2);
                    }
                    // Sent as a String, so a missing id arrives as "0".
                    intent.putExtra("studentId",studentId+"");
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.show("APP当前登陆用户和web端不是同一用户");
                    mQRCodeView.startSpot();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mQRCodeView.startSpot();
        }




    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

}
