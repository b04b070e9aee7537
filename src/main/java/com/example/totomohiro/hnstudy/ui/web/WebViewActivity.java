/*
 * Loads the page at the "url" extra in a WebView with JavaScript and DOM storage on, under a white
 * top bar. ShopWebActivity may replace url in getBundle before initData loads it, which is why url
 * and webView are protected. Back first steps through the page history and closes the screen only
 * when there is no page left to go back to.
 */
package com.example.totomohiro.hnstudy.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.BaseActivity;

/**
 * Shows the web page of extra "url". The top bar shows extra "title", or the page's own title
 * when none is given.
 */
public class WebViewActivity extends BaseActivity {
    protected String url;
    private String title;
    protected WebView webView;

    @Override
    protected void getBundle(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected String setTitle() {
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
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // When the title extra is empty, the top bar takes the page's own title, and it
                // updates again for each page the WebView opens.
                if (TextUtils.isEmpty(title)) {
                    setTopBarTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
