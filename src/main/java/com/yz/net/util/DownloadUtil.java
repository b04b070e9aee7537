/*
 * Downloads files named by paths on a fixed media host into the app's download folder. download
 * builds the full URL, creates the folder and saves the file under the last segment of its path
 * through OkHttpDownUtil. It reports start, failure and completion in toasts. getSavePath chooses
 * the folder, and the one shared instance keeps no state.
 */
package com.yz.net.util;

import android.content.Context;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.yz.base.ContextHolder;
import com.yz.base.util.ToastUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads attachments, given as paths on the media host, into the app's download folder.
 */
public class DownloadUtil {

    private static final String MEDIA_HOST = "https://media.vendor.example/";
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    private DownloadUtil() {
    }

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return the text after the last '.', as written (e.g. "a/b.PDF" → "PDF"); "" when none
     */
    public String getFileExtension(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public String getSavePath() {
        Context context = ContextHolder.applicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available, so the fallback
        // is a downloads folder under internal files.
        return (dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
    }

    /**
     * Saves the file under getSavePath() with its own name and tells the result in a toast.
     */
    public void download(String path, AppCompatActivity activity) {
        File dir = new File(getSavePath());
        dir.mkdirs();
        // Keeps the text after the last '/': "docs/a.pdf" saves as "a.pdf", and a path without '/'
        // is used whole.
        File target = new File(dir, path.substring(path.lastIndexOf('/') + 1));
        OkHttpDownUtil downUtil = new OkHttpDownUtil();
        ToastUtil.show("开始下载");
        downUtil.getDownRequest(MEDIA_HOST + path, target, new OkHttpDownUtil.OkHttpDownListener() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.show("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response, long total, long current) {
                // The result toast is shown only once current equals total. A response that is not
                // successful shows the failure text.
                if (total == current) {
                    ToastUtil.show(response.isSuccessful() ? "已下载到" + target.getAbsolutePath() : "下载失败");
                }
            }
        });
    }

    /**
     * Depth-first: children go before their folder, since File.delete does not remove a non-empty
     * directory. A plain file is simply deleted, as listFiles gives null for it.
     */
    public void deleteDirWithFile(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWithFile(child);
            }
        }
        dir.delete();
    }
}
