/*
 * About screen with fixed version labels and four tappable rows, dispatched by id in onClick. One
 * row opens the official Weibo account through TheThirdPartyUtils and one opens
 * OfficialWeChatActivity. One loads the privacy policy in WebViewActivity through a "url" extra,
 * and one starts an update check through UpDateUtils. initData is empty, so all setup happens in
 * initView.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.example.totomohiro.hnstudy.utils.TheThirdPartyUtils;
import com.example.totomohiro.hnstudy.utils.UpDateUtils;
import com.yz.base.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_official_microblog).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_official_we_chat).setOnClickListener(this);
        findViewById(R.id.ll_version_update).setOnClickListener(this);
        //应用版本信息
        TextView tvAppVer = findViewById(R.id.tv_app_ver);
        // Both labels are literal text rather than read from the installed package, so a change to
        // one belongs in the other.
        tvAppVer.setText("V2.0.8");
        //当前版本号
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("当前 V2.0.8");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setTitle() {
        return "关于示例大学";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //官方微博
        if (id == R.id.tv_official_microblog) {
            TheThirdPartyUtils.startWeibo(activity,"0000000000","https://weibo.com/u/0000000000?topnav=1&wvr=6&topsug=1");
        }
        //官方公众号
        else if (id == R.id.tv_official_we_chat) {
            startActivity(OfficialWeChatActivity.class);
        }
        //隐私政策
        else if (id == R.id.tv_privacy_policy) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            // WebViewActivity receives the page address under the "url" extra key.
            intent.putExtra("url", "https://user.campus.example/privacyPolicy");
            startActivity(intent);
        }
        //版本更新
        else if (id == R.id.ll_version_update) {
            // The check and any result it produces happen inside UpDateUtils; this screen shows
            // nothing for it.
            UpDateUtils.inspectUpDate("1",activity);
        }
    }

}
