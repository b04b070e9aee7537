package com.example.totomohiro.hnstudy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.hnstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers the list and web screens share.
 */
public class Utils {

    public static void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public static void setEmptyView(AppCompatActivity activity, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        setEmptyView(activity, recyclerView, adapter, R.layout.layout_empty);
    }

    /**
     * The view is inflated against the RecyclerView's parent (a RecyclerView without its layout
     * manager cannot make layout params), so this works before the adapter is set.
     */
    public static void setEmptyView(AppCompatActivity activity, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter, int layoutId) {
        adapter.setEmptyView(activity.getLayoutInflater().inflate(layoutId, (ViewGroup) recyclerView.getParent(), false));
    }

    /**
     * @param text the footer text; null keeps the layout's own
     */
    public static void setFootView(AppCompatActivity activity, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter, String text) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, recyclerView, false);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.tv_foot)).setText(text);
        }
        adapter.setFooterView(view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setLoadDataWebViewSetting(AppCompatActivity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Writes what the view shows to a PNG file.
     */
    public static void saveView(Activity activity, View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Back to the launcher screen (MainActivity) with every other screen closed.
     */
    public static void backHome(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
