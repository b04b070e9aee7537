/*
 * Shows the account-and-security screen: the stored mobile number of the signed-in user and a link
 * to the account-removal screen.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.security;

import android.os.Bundle;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.setting.security.remove.RemoveAccountActivity;
import com.yz.base.BaseActivity;
import com.yz.base.util.SpUtil;

/**
 * 账户与安全: the signed-in phone and the way to remove the account.
 */
public class SecurityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        TextView tvPhone = findViewById(R.id.tv_phone);
        // Falls back to an empty string when no mobile is stored, so the field is blank.
        tvPhone.setText(SpUtil.getUser().getString("mobile", ""));
        // Opens the removal screen without finishing this one.
        findViewById(R.id.tv_remove_account).setOnClickListener(v -> startActivity(RemoveAccountActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String setTitle() {
        return getString(R.string.account_and_security);
    }
}
