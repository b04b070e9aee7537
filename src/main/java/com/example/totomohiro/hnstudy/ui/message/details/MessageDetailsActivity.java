/*
 * Shows one notice passed in through Intent extras: the title and time as text, the HTML content
 * in a WebView, and a download button only when a files value is present. initData fills the views
 * found in initView and keeps the files string. That string is handed to DownloadUtil when the
 * button is tapped.
 */
package com.example.totomohiro.hnstudy.ui.message.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.net.util.DownloadUtil;

/**
 * 详情
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView timeText;
    private TextView titleText;
    private WebView webView;

    private TextView filesBtn;
    private String files;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected String setTitle() {
        return "通知详情";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        filesBtn = findViewById(R.id.filesBtn);
        filesBtn.setOnClickListener(this);
        timeText = findViewById(R.id.timeText);
        titleText = findViewById(R.id.titleText);
        webView = findViewById(R.id.web_view);
        Utils.setLoadDataWebViewSetting(activity, webView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        files = intent.getStringExtra("files");
        // An empty or missing files extra leaves the button at the visibility set in its layout.
        if (!TextUtils.isEmpty(files)) {
            filesBtn.setVisibility(View.VISIBLE);
        }
        titleText.setText(intent.getStringExtra("title"));
        timeText.setText(intent.getStringExtra("time"));
        BaseUtil.loadDataWithBaseURLAddHead(webView, intent.getStringExtra("content"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed together with the screen, after super.onDestroy() has run.
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filesBtn:
                // files is the raw extra read in initData. The button is only made visible when
                // that value is non-empty.
                DownloadUtil.getInstance().download(files, activity);
                break;
            default:
                break;
        }
    }
}
