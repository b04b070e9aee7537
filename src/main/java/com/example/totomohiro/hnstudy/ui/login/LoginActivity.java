/*
 * Signs users in by password or by SMS verification code, in one layout, by switching view
 * visibility and loginType (1 password, 2 code). Login first needs a network connection and the
 * checked protocol box. It then shows the dialog and passes the type, the phone and either the
 * password or the code to the presenter, and onLoginSuccess or onLoginError closes the dialog.
 * Requesting a code checks the phone number, starts a 60-second countdown on the button and asks
 * the presenter to send the code. initData fills in a saved phone number.
 */
package com.example.totomohiro.hnstudy.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.register.RegisterActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.example.totomohiro.hnstudy.utils.CountDownTimerUtils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.RegexUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;

public class LoginActivity extends BaseMVPActivity<LoginContract.View, LoginPresenter> implements LoginContract.View, View.OnClickListener {
    private ProgressLoadingDialog dialog;
    private TextView mTvLoginTitle;
    private EditText mEtLoginPhone;
    private ImageView mIvClearPhone;
    private EditText mEtLoginPassword;
    private ImageView mIvShowPassword;
    private EditText mEtLoginVerificationCode;
    private TextView mTvGetVerificationCode;
    private CheckBox mCbProtocol;
    private TextView mTvSmsQuickLogin;
    private TextView mTvForgotPassword;
    /**
     * Created on the first valid code request and reused after that.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Tracks whether the password is shown, so each tap on the eye icon switches to the other
     * state and icon.
     */
    private boolean showPassword = false;

    /**
     * 1 for password login, 2 for code login. The back button, the mode switch and the login
     * button all read it.
     */
    private int loginType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shown when login is sent and dismissed in both login callbacks.
        dialog = new ProgressLoadingDialog(activity, getString(R.string.signing_in));

        ImageView ivBack = findViewById(R.id.iv_back);
        mTvLoginTitle = findViewById(R.id.tv_login_title);
        mEtLoginPhone = findViewById(R.id.et_login_phone);
        mIvClearPhone = findViewById(R.id.iv_clear_phone);
        mEtLoginPassword = findViewById(R.id.et_login_password);
        mIvShowPassword = findViewById(R.id.iv_show_password);
        mEtLoginVerificationCode = findViewById(R.id.et_login_verification_code);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mCbProtocol = findViewById(R.id.cb_protocol);
        TextView tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        Button btLogin = findViewById(R.id.bt_login);
        TextView tvNewUserRegistration = findViewById(R.id.tv_new_user_registration);
        mTvSmsQuickLogin = findViewById(R.id.tv_sms_quick_login);
        mTvForgotPassword = findViewById(R.id.tv_forgot_password);

        ivBack.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mTvGetVerificationCode.setOnClickListener(this);
        tvServiceAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        mTvSmsQuickLogin.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvNewUserRegistration.setOnClickListener(this);
        mTvForgotPassword.setOnClickListener(this);

        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked after every edit, so the clear icon shows only while the phone field has
                // text.
                mIvClearPhone.setVisibility(BaseUtil.getText(mEtLoginPhone).isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void getBundle(Intent bundle) {
    }

    @Override
    protected void initData() {
        //得到SharedPreferences中的手机号码
        if (!"huawei_market".equals(ChannelReaderUtil.getChannel(activity))) {
            // Reached only when the install channel from ChannelReaderUtil differs from the one
            // named in the check above. The phone is read from the "phone" preferences file under
            // key "phone", with an empty default.
            SharedPreferences sharedPreferences = SpUtil.getSp("phone");
            String phone = sharedPreferences.getString("phone", "");
            if (!TextUtils.isEmpty(phone)) {
                //去掉空格
                if (phone.contains(" ")) {
                    phone = phone.replace(" ", "");
                }
                mEtLoginPhone.setText(phone);
            }
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {//返回按钮
            // In password mode, back closes the screen; otherwise it goes back to the password
            // mode.
            if (loginType == 1) {
                finish();
            } else {
                // Puts back the same view states as the password branch of the mode switch below.
                loginType = 1;
                mTvLoginTitle.setText(R.string.password_login);
                mEtLoginPassword.setVisibility(View.VISIBLE);
                mIvShowPassword.setVisibility(View.VISIBLE);
                mEtLoginVerificationCode.setVisibility(View.GONE);
                mTvGetVerificationCode.setVisibility(View.GONE);
                mTvForgotPassword.setVisibility(View.VISIBLE);
                mTvSmsQuickLogin.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.iv_clear_phone) {//清空手机号码
            mEtLoginPhone.setText("");
        } else if (i == R.id.iv_show_password) {//显示密码
            if (showPassword) {//隐藏密码
                mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvShowPassword.setImageResource(R.mipmap.ic_login_hide_password);
                showPassword = false;
            } else {//显示密码
                mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvShowPassword.setImageResource(R.mipmap.ic_login_show_password);
                showPassword = true;
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            mEtLoginPassword.setSelection(BaseUtil.getText(mEtLoginPassword).length());
        } else if (i == R.id.tv_get_verification_code) {//获取验证码
            String phoneNumber = BaseUtil.getText(mEtLoginPhone);
            // An empty phone, a number rejected by RegexUtil.checkMobile and a missing network
            // each show a toast and return before the countdown starts.
            if (phoneNumber.isEmpty()) {
                ToastUtil.show(getString(R.string.phonenull));
                return;
            } else if (!RegexUtil.checkMobile(phoneNumber)) {
                ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
                return;
            }
            //网络未连接
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            //按钮倒计时
            if (countDownTimerUtils == null) {
                // Counts down 60000 ms, i.e. 60 seconds, on the get-code view.
                countDownTimerUtils = new CountDownTimerUtils(mTvGetVerificationCode, 60000);
            }
            // The countdown starts before the request is sent and does not depend on its result.
            countDownTimerUtils.start();

            if (mPresenter != null) {
                mPresenter.sendVerificationCode(phoneNumber);
            }
        } else if (i == R.id.tv_service_agreement) {//服务协议
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://user.edu-platform.example/agreement");
            startActivity(intent);
        } else if (i == R.id.tv_privacy_policy) {//隐私政策
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://user.edu-platform.example/privacyPolicy");
            startActivity(intent);
        } else if (i == R.id.tv_sms_quick_login) {//短信快捷登录
            // Switches between 1 and 2; any other value would be left as it is and no views would
            // change.
            if (loginType == 1) {
                loginType = 2;
            } else if (loginType == 2) {
                loginType = 1;
            }
            if (loginType == 1) {
                mTvLoginTitle.setText(getString(R.string.password_login));
                mEtLoginPassword.setVisibility(View.VISIBLE);
                mIvShowPassword.setVisibility(View.VISIBLE);
                mEtLoginVerificationCode.setVisibility(View.GONE);
                mTvGetVerificationCode.setVisibility(View.GONE);
                mTvForgotPassword.setVisibility(View.VISIBLE);
                mTvSmsQuickLogin.setVisibility(View.VISIBLE);
            } else if (loginType == 2) {
                // Code mode also hides the forgot-password and mode-switch links, so the back
                // button is the only way back to password mode.
                mTvLoginTitle.setText(R.string.authentication_code_login);
                mEtLoginPassword.setVisibility(View.GONE);
                mIvShowPassword.setVisibility(View.GONE);
                mEtLoginVerificationCode.setVisibility(View.VISIBLE);
                mTvGetVerificationCode.setVisibility(View.VISIBLE);
                mTvForgotPassword.setVisibility(View.GONE);
                mTvSmsQuickLogin.setVisibility(View.GONE);
            }
        } else if (i == R.id.bt_login) {//登录
            //网络未连接
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            //是否已勾选阅读并同意服务协议和隐私政策
            if (mCbProtocol.isChecked()) {
                if (mPresenter != null) {
                    // The dialog is shown only when a presenter exists, so it is not left open
                    // without a request.
                    dialog.show();
                    if (loginType == 1) {
                        // The first argument matches loginType. The second value is the password
                        // field in mode 1 and the code field in mode 2.
                        mPresenter.login(1, BaseUtil.getText(mEtLoginPhone), BaseUtil.getText(mEtLoginPassword));
                    } else if (loginType == 2) {
                        mPresenter.login(2, BaseUtil.getText(mEtLoginPhone), BaseUtil.getText(mEtLoginVerificationCode));
                    }
                }
            } else {
                ToastUtil.show(getString(R.string.please_read_and_agree_to_the_service_agreement_and_privacy_policy));
            }
        } else if (i == R.id.tv_new_user_registration) {//新用户注册
            Intent intent = new Intent(activity, RegisterActivity.class);
            // The same RegisterActivity serves new-user registration with type 1 and forgotten
            // password with type 2.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (i == R.id.tv_forgot_password) {//忘记密码
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Success closes the dialog and this screen.
        dialog.dismiss();
        finish();
    }

    @Override
    public void onLoginError(String error) {
        dialog.dismiss();
        // On failure the error is logged and shown as a long toast, and the screen stays in its
        // current mode with its inputs kept.
        KLog.e(error);
        ToastUtil.showLongToast(error);
    }
}
