package com.example.totomohiro.hnstudy.ui.web;

import android.content.Intent;
import android.text.TextUtils;

import com.yz.net.config.Urls;

/**
 * The H5 shop: the page of extra "url", or the shop's home page when none is given.
 */
public class ShopWebActivity extends WebViewActivity {

    @Override
    protected void getBundle(Intent intent) {
        super.getBundle(intent);
        if (TextUtils.isEmpty(url)) {
            url = Urls.SHOP_URL;
        }
    }
}
