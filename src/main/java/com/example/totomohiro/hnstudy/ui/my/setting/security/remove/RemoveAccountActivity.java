/*
 * Account-removal screen built on BaseMVPActivity, with RemoveAccountPresenter reached through
 * mPresenter. A code request validates the phone, checks the network, starts a 60-second countdown
 * on the code button and asks the presenter to send the code. Removal validates the phone and
 * code, then asks for confirmation before calling the presenter. Both requests show the shared
 * loading dialog, and each view callback dismisses it. On success the stored account and login are
 * cleared, the download directory is deleted and the app returns home.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.security.remove;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.CountDownTimerUtils;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.RegexUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.util.DownloadUtil;

import java.io.File;

/**
 *@描述：注销账户
 */
public class RemoveAccountActivity extends BaseMVPActivity<RemoveAccountContract.View, RemoveAccountPresenter> implements RemoveAccountContract.View, View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private TextView mTvGetVerificationCode;
    /**
     * Created on the first valid code request and reused on later ones rather than rebuilt.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * 加载对话框
     */
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置顶部背景颜色
        setTopBarBackgroundWhite();
        findViewById(R.id.bt_cancellation).setOnClickListener(this);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mTvGetVerificationCode.setOnClickListener(this);

        dialog = new ProgressLoadingDialog(activity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected String setTitle() {
        return "";
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_verification_code) {
            String phone = BaseUtil.getText(mEtPhone);
            if (phone.isEmpty()) {
                ToastUtil.show(getString(R.string.phonenull));
                return;
            }
            if (!RegexUtil.checkMobile(phone)) {
                ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
                return;
            }
            // Only the code request checks connectivity up front. Failures of either request
            // arrive in onError.
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            if (mCountDownTimerUtils == null) {
                // 60000 ms gives a 60-second countdown shown on the code button itself.
                mCountDownTimerUtils = new CountDownTimerUtils(mTvGetVerificationCode, 60000);
            }
            // If mPresenter is null, nothing is sent and neither the dialog nor the timer starts,
            // so the button stays usable.
            if (mPresenter != null) {
                mPresenter.sendCode(phone);
                dialog.show();
                //开启计时器
                mCountDownTimerUtils.start();
            }
        } else if (id == R.id.bt_cancellation) {
            // The phone is checked as for the code request, the code only for presence. There is no
            // network check before the dialog.
            String phone = BaseUtil.getText(mEtPhone);
            if (phone.isEmpty()) {
                ToastUtil.show(getString(R.string.phonenull));
                return;
            }
            if (!RegexUtil.checkMobile(phone)) {
                ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
                return;
            }
            String verificationCode = BaseUtil.getText(mEtVerificationCode);
            if (verificationCode.isEmpty()) {
                ToastUtil.show(getString(R.string.please_enter_the_verification_code));
                return;
            }
            // Removal is sent only after the warning is confirmed. phone and verificationCode
            // hold the values from click time, so edits made while the dialog is open are not
            // used.
            new WarnDialog(activity, getString(R.string.confirm_to_cancel_the_current_account))
                    .rightListener(() -> {
                        if (mPresenter != null) {
                            mPresenter.removeAccount(phone, verificationCode);
                            dialog.show();
                        }
                    }).show();
        }
    }

    @Override
    public void onSendCodeSuccess() {
        // Only the loading dialog closes; the countdown keeps running and continues to gate repeat
        // requests.
        dialog.dismiss();
        ToastUtil.show(getString(R.string.sending_succeeded));
    }

    @Override
    public void onRemoveSuccess() {
        dialog.dismiss();
        ToastUtil.show(getString(R.string.logout_succeeded));
        // Local state is cleared in order: the stored account, then the login, then the directory
        // at DownloadUtil's save path. Only after that does Utils.backHome leave this screen.
        SpUtil.removeAccount();
        SpUtil.logout();
        DownloadUtil.getInstance().deleteDirWithFile(new File(DownloadUtil.getInstance().getSavePath()));
        Utils.backHome(activity);
    }

    @Override
    public void onError(String msg) {
        // Both requests report here, so the message alone tells which one failed. A countdown
        // started by a code request is not stopped.
        dialog.dismiss();
        ToastUtil.show(msg);
    }
}
