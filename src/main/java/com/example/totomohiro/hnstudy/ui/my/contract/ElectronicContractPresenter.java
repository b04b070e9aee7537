/*
 * Downloads a contract file into a bbsContract folder on external storage and reports back to the
 * view. The remote URL is a fixed host prefix plus the given path, and the local file name is the
 * text after the URL's last slash. Every response callback computes a percentage. A successful
 * response with all bytes received destroys the downloader and sends the view the local path with
 * 100; any other response sends a null path with the computed percentage.
 */
package com.example.totomohiro.hnstudy.ui.my.contract;

import android.os.Environment;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.net.util.OkHttpDownUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ElectronicContractPresenter extends BasePresenterImpl<ElectronicContractContract.View>
        implements ElectronicContractContract.Presenter {
    /**
     * Created on the first download and kept in this field for later calls.
     */
    private OkHttpDownUtil okHttpDownUtil;

    @Override
    public void downloadContract(String filePath) {
        String url = "https://media.example/" + filePath;
        File file = new File(Environment.getExternalStorageDirectory() + "/bbsContract/");
        // mkdirs also creates any missing parent folders of bbsContract.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (okHttpDownUtil == null) {
            okHttpDownUtil = new OkHttpDownUtil();
        }

        // Example: the path contracts/a.pdf gives a URL ending in contracts/a.pdf and the local
        // file bbsContract/a.pdf, so paths that share a last segment write to the same local file.
        File localPath = new File(file.getAbsolutePath(), url.substring(url.lastIndexOf("/") + 1));
        String localFilePath = localPath.getAbsolutePath();
        KLog.d("downloadContract: file=" + localFilePath);
        okHttpDownUtil.getDownRequest(url, localPath, new OkHttpDownUtil.OkHttpDownListener() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The message is a fixed failure prefix followed by the exception's text, or
                // "unknown" when no exception is given.
                String fileMsg = "下载失败" + (e != null ? e.toString() : "unknown");
                if (mView != null) {
                    mView.onDownloadError(fileMsg);
                }
            }

            @Override
            public void onResponse(Call call, Response response, long fileSize, long currentSize) {
                // Multiplying before dividing keeps the whole-number percentage: 300 of 1200 bytes
                // gives 30000 / 1200 = 25.
                long progress = (currentSize * 100) / fileSize;
                KLog.d("onResponse: " + progress);
                // Completion needs both a successful status and currentSize equal to fileSize.
                // Anything else, including an unsuccessful status, is sent as an in-progress
                // update with a null path.
                if (response.isSuccessful() && fileSize == currentSize) {
                    okHttpDownUtil.destroy();
                    if (mView != null) {
                        mView.onDownloadSuccess(localFilePath, 100);
                    }
                } else {
                    if (mView != null) {
                        mView.onDownloadSuccess(null, (int) progress);
                    }
                }
            }
        });
    }
}
