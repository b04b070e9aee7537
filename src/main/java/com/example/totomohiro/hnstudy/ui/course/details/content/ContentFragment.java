package com.example.totomohiro.hnstudy.ui.course.details.content;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.BaseFragment;
import com.yz.base.util.BaseUtil;

/**
 * The details tab: shows the HTML text its host hands over in setBundle under getContentKey().
 * The bundle may come before the view exists or after; a bundle without the key keeps the text
 * already shown.
 */
public class ContentFragment extends BaseFragment {

    private WebView mWebView;
    private String mContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.web_view);
        Utils.setLoadDataWebViewSetting(activity, mWebView);
    }

    @Override
    protected void initData() {
        showContent();
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey(getContentKey())) {
            mContent = bundle.getString(getContentKey());
            showContent();
        }
    }

    /** The bundle key that carries the HTML text. */
    protected String getContentKey() {
        return "content";
    }

    private void showContent() {
        if (mWebView != null && mContent != null) {
            BaseUtil.loadDataWithBaseURLAddHead(mWebView, mContent);
        }
    }
}
