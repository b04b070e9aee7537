/*
 * Settings screen. initView binds the rows and the switch, and shows the account-and-security and
 * safe-exit rows only while SpUtil.isSign() reports a signed-in user. initData fills the
 * cache-size label that initView looked up, so it depends on initView having run first. onClick
 * routes each tap by view id. The switch writes its state back to the same "setting" preference
 * that seeded it. Safe exit asks for confirmation, then logs out, posts an EventBean to the
 * default EventBus and closes the screen.
 */
package com.example.totomohiro.hnstudy.ui.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.setting.about.AboutUsActivity;
import com.example.totomohiro.hnstudy.ui.my.setting.security.SecurityActivity;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.CacheUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mTvCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvAccountAndSecurity = findViewById(R.id.tv_account_and_security);
        tvAccountAndSecurity.setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        SwitchCompat switchStoreWhileBroadcasting = findViewById(R.id.switch_store_while_broadcasting);
        TextView tvSafeExit = findViewById(R.id.tv_safe_exit);
        tvSafeExit.setOnClickListener(this);
        // Both rows share one visibility, so a signed-out user sees neither, and GONE also frees
        // the space they would take in the layout.
        if (SpUtil.isSign()) {
            tvAccountAndSecurity.setVisibility(View.VISIBLE);
            tvSafeExit.setVisibility(View.VISIBLE);
        } else {
            tvAccountAndSecurity.setVisibility(View.GONE);
            tvSafeExit.setVisibility(View.GONE);
        }
        // The switch is checked before its listener is attached, so this initial setChecked writes
        // nothing back. With no stored value the switch starts on.
        switchStoreWhileBroadcasting.setChecked(SpUtil.getSp("setting").getBoolean("isSave", true));
        switchStoreWhileBroadcasting.setOnCheckedChangeListener(this);
        mTvCache = findViewById(R.id.tv_cache);
        mTvCache.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mTvCache.setText(CacheUtil.getTotalCacheSize());
    }

    @Override
    protected String setTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //清除缓存
        if (id == R.id.tv_cache) {
            CacheUtil.clearAllCache();
            ToastUtil.show(getString(R.string.cache_cleared));
            // The size is read again after clearing, so the label shows what remains instead of
            // the value from initData.
            mTvCache.setText(CacheUtil.getTotalCacheSize());
        }
        //账户与安全
        else if (id == R.id.tv_account_and_security) {
            startActivity(SecurityActivity.class);
        }
        //安全退出
        else if (id == R.id.tv_safe_exit) {
            new WarnDialog(activity, getString(R.string.confirm_exit))
                    .rightListener(() -> {
                        // Runs only when the dialog's right button is pressed. The event is posted
                        // after SpUtil.logout() returns, and the screen finishes last.
                        SpUtil.logout();
                        EventBus.getDefault().post(new EventBean(2));
                        finish();
                    }).show();
        }
        //关于我们
        else if (id == R.id.tv_about_us) {
            startActivity(AboutUsActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() commits asynchronously. The file and key match the read in initView, so the
        // switch reopens in this state.
        SpUtil.getEditor("setting").putBoolean("isSave", isChecked).apply();
    }
}
