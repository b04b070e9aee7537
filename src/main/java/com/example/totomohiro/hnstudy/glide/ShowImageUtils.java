package com.example.totomohiro.hnstudy.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;

/**
 * Helpers that load an image into an ImageView, with a fallback drawable when there is no name or
 * URL.
 */
public class ShowImageUtils {

    /**
     * 加载网络图片
     *
     * @param context  上下文
     * @param fileName 文件codeId
     * @param view     要放置的控件
     */
    public static void showImageView(Context context, String fileName, ImageView view) {
        // 0 means no custom default, so an empty name falls back to ic_default_image.
        showImageView(context, fileName, view, 0);
    }

    /**
     * 加载网络图片
     *
     * @param context       上下文
     * @param fileName      文件codeId
     * @param view          要放置的控件
     * @param defaultResIds 默认图片
     */
    public static void showImageView(Context context, String fileName, ImageView view, int defaultResIds) {
        // The context must be an AppCompatActivity, otherwise the cast throws. If the activity is
        // destroyed or the view is null, nothing is loaded.
        if (BaseUtil.activityIsNotDestroy((AppCompatActivity) context) && view != null) {
            if (!TextUtils.isEmpty(fileName)) {
                // fileName is appended as-is after "fileUrl=" on the download endpoint.
                GlideApp.with(context)
                        .load("https://service.learning.example/haip-file/download?fileUrl=" + fileName)
                        .into(view);
            } else if (defaultResIds != 0) {
                view.setImageResource(defaultResIds);
            } else {
                view.setImageResource(R.drawable.ic_default_image);
            }
        } else {
            // Only logs; the view is left untouched.
            KLog.e();
        }
    }

    /**
     * 加载网络图片
     *
     * @param context  上下文
     * @param fileUrl 文件path
     * @param view     要放置的控件
     */
    public static void showUrlImageView(Context context, String fileUrl, ImageView view) {
        // 0 means no custom default, so an empty URL falls back to ic_default_image.
        showUrlImageView(context, fileUrl, view, 0);
    }

    /**
     * 加载网络图片
     *
     * @param context       上下文
     * @param fileUrl      文件path
     * @param view          要放置的控件
     * @param defaultResIds 默认图片
     */
    public static void showUrlImageView(Context context, String fileUrl, ImageView view, int defaultResIds) {
        // Same activity/view precondition as showImageView, but fileUrl is loaded exactly as
        // given.
        if (BaseUtil.activityIsNotDestroy((AppCompatActivity) context) && view != null) {
            if (!TextUtils.isEmpty(fileUrl)) {
                GlideApp.with(context)
                        .load(fileUrl)
                        .into(view);
            } else if (defaultResIds != 0) {
                view.setImageResource(defaultResIds);
            } else {
                view.setImageResource(R.drawable.ic_default_image);
            }
        } else {
            KLog.e();
        }
    }
}
