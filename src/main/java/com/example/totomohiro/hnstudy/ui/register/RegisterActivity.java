/*
 * Runs the registration or password-reset form, with the intent's type choosing the title, the
 * button label and the presenter flow. Each click first validates the phone and the network. The
 * code link then starts a 60-second countdown and requests an SMS code. Submit also checks the
 * code and password and shows a loading dialog. Results arrive as toasts from the presenter
 * callbacks.
 */
package com.example.totomohiro.hnstudy.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.CountDownTimerUtils;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.RegexUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;

/**
 * New-user registration (extra "type" 1) and forgotten password (type 2): phone, SMS code and a
 * password. On success the phone is kept for the login screen and this screen closes.
 */
public class RegisterActivity extends BaseMVPActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    /**
     * Any value other than 1 gives the forgot-password title and button, but the raw value is
     * still passed to the presenter.
     */
    private int type = 1;
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private EditText mEtPassword;
    private TextView mTvGetVerificationCode;
    /**
     * Created lazily on the first code request and then reused, so repeated taps call start on one
     * instance rather than building new timers.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private ProgressLoadingDialog dialog;

    @Override
    protected void getBundle(Intent bundle) {
        type = bundle.getIntExtra("type", 1);
    }

    @Override
    protected String setTitle() {
        return getString(type == 1 ? R.string.new_user_registration : R.string.forgot_password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mEtPassword = findViewById(R.id.et_password);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mTvGetVerificationCode.setOnClickListener(this);
        TextView btSubmit = findViewById(R.id.bt_submit);
        btSubmit.setText(type == 1 ? R.string.register_button : R.string.confirm_modification);
        btSubmit.setOnClickListener(this);
        dialog = new ProgressLoadingDialog(activity);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The phone checks run before the click target is examined, so both the code link and
        // submit need a valid phone and a network connection.
        String phone = BaseUtil.getText(mEtPhone);
        if (phone.isEmpty()) {
            ToastUtil.show(getString(R.string.phonenull));
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
            return;
        }
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        if (v.getId() == R.id.tv_get_verification_code) {
            if (mCountDownTimerUtils == null) {
                mCountDownTimerUtils = new CountDownTimerUtils(mTvGetVerificationCode, 60000);
            }
            // The countdown starts before the request is sent, and onError does not cancel it;
            // onError only dismisses the dialog and shows a toast.
            mCountDownTimerUtils.start();
            mPresenter.sendCode(type, phone);
        } else if (v.getId() == R.id.bt_submit) {
            String code = BaseUtil.getText(mEtVerificationCode);
            String password = BaseUtil.getText(mEtPassword);
            if (code.isEmpty()) {
                ToastUtil.show(getString(R.string.please_enter_the_verification_code));
                return;
            }
            if (password.isEmpty()) {
                ToastUtil.show("请输入密码");
                return;
            }
            // Only submit shows the dialog. onSubmitSuccess and onError both dismiss it, while a
            // code request never shows it.
            dialog.show();
            mPresenter.submit(type, phone, code, password);
        }
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onSubmitSuccess(String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
        // Stores the phone under the key "phone" in the "phone" preferences. The field is read
        // again at this point, not taken from the value that was submitted.
        SpUtil.getEditor("phone").putString("phone", BaseUtil.getText(mEtPhone)).apply();
        finish();
    }

    @Override
    public void onError(String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
    }
}
