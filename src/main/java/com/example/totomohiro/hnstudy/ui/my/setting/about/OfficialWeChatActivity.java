package com.example.totomohiro.hnstudy.ui.my.setting.about;

import android.os.Bundle;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.TheThirdPartyUtils;
import com.yz.base.BaseActivity;

/**
 * 官方公众号: the account's name and QR code, and a button that opens WeChat to follow it.
 */
public class OfficialWeChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_we_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.bt_open_we_chat).setOnClickListener(v -> TheThirdPartyUtils.openWeiXin(activity));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String setTitle() {
        return "官方公众号";
    }
}
