/*
 * Shows an HTML fragment from the "content" extra, wrapped by BaseUtil into a page that fits the
 * screen width, under a white top bar. The WebView is set up in initView before initData loads the
 * content, an order that BaseActivity's onCreate guarantees, and it is destroyed with the screen.
 */
package com.example.totomohiro.hnstudy.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;

/**
 * Shows the HTML of extra "content" under the top-bar title of extra "title".
 */
public class WebContentActivity extends BaseActivity {
    private String title;
    private String content;
    private WebView webView;

    @Override
    protected void getBundle(Intent intent) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    @Override
    protected String setTitle() {
        // Never null, so the top bar is always shown.
        return title == null ? "" : title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        webView = findViewById(R.id.web_view);
        Utils.setLoadDataWebViewSetting(activity, webView);
    }

    @Override
    protected void initData() {
        BaseUtil.loadDataWithBaseURLAddHead(webView, content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
