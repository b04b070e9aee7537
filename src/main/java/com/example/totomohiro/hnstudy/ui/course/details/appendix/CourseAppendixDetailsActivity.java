/*
 * Shows one course attachment. Archive files get a panel with the file name. Other files are
 * downloaded into the app's external files folder and are rendered in a PDF view when the
 * extension contains pdf. setTitle reads the intent and fills the URL, extension, title and
 * archive flag that initView and the permission callback read later. initView lays out the views
 * and asks for storage permissions, and the download itself starts from
 * onRequestPermissionsResult.
 */
package com.example.totomohiro.hnstudy.ui.course.details.appendix;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.totomohiro.hnstudy.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.yz.base.BaseActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.util.DownloadUtil;
import com.yz.net.util.OkHttpDownUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class CourseAppendixDetailsActivity extends BaseActivity {

    private PDFView mPdfView;
    private OkHttpDownUtil okHttpDownUtil;
    private String mAppendixUrl, mFileExtension, mTitle;
    /**
     * True when the extension contains zip, rar or 7z; such files are shown by name only and are
     * never downloaded by this screen.
     */
    private boolean isZip;

    @Override
    protected String setTitle() {
        // initView and the permission callback both read the fields set here, so this method has
        // to run before them.
        Intent intent = getIntent();
        mAppendixUrl = intent.getStringExtra("appendix_url");
        mFileExtension = DownloadUtil.getInstance().getFileExtension(mAppendixUrl);

        KLog.e("mAppendixUrl=" + mAppendixUrl + "\n" + "mFileExtension=" + mFileExtension);

        mTitle = intent.getStringExtra("title");

        // The check uses contains rather than equals, so any extension with zip, rar or 7z inside
        // it counts as an archive.
        isZip = mFileExtension.contains("zip") || mFileExtension.contains("rar") || mFileExtension.contains("7z");

        return mTitle;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        mPdfView = findViewById(R.id.pdf_view);
        LinearLayout llZip = findViewById(R.id.ll_zip);
        TextView tvFileName = findViewById(R.id.tv_file_name);

        // Archives show only the name panel. For other files the panel is hidden, and the PDF view
        // is made visible only when the extension contains pdf.
        if (isZip) {
            setTopBarBackgroundWhite();
            llZip.setVisibility(View.VISIBLE);
            mPdfView.setVisibility(View.GONE);
            tvFileName.setText(mTitle);
        } else {
            llZip.setVisibility(View.GONE);
            if (mFileExtension.contains("pdf")) {
                mPdfView.setVisibility(View.VISIBLE);
            }
        }

        // The download is started from the permission result callback whatever the grant
        // results: the file goes to the app's own folder, which needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Archives are listed by name only, so nothing is downloaded for them.
        if (!isZip) {
            // The extra holds a path relative to the media host, so the host is prefixed to form
            // the full download URL.
            mAppendixUrl = "https://media.vendor.example/" + mAppendixUrl;

            // Files go into a bbsContract folder under the app-specific external files directory,
            // which is created on first use.
            File file = new File(getExternalFilesDir(null) + "/bbsContract/");
            if (!file.exists()) file.mkdirs();

            // The downloader is created lazily and reused if the callback fires again.
            if (okHttpDownUtil == null) {
                okHttpDownUtil = new OkHttpDownUtil();
            }

            // The local file name is the last path segment of the URL; for example, .../docs/a.pdf
            // is saved as a.pdf in that folder.
            File downloadFile = new File(file.getAbsolutePath(), mAppendixUrl.substring(mAppendixUrl.lastIndexOf("/") + 1));
            String absolutePath = downloadFile.getAbsolutePath();
            KLog.d("downloadContract: file=" + absolutePath);


            okHttpDownUtil.getDownRequest(mAppendixUrl, downloadFile, new OkHttpDownUtil.OkHttpDownListener() {
                @Override
                public void onFailure(Call call, Exception e) {
                    String errorMsg = "下载失败" + (e != null ? e.toString() : "unknown");
                    KLog.e("onDownloadError: " + errorMsg);
                    ToastUtil.show(errorMsg);
                }

                @Override
                public void onResponse(Call call, Response response, long total, long current) {
                    // This is an integer percentage: for example, current 512 of total 1024 gives
                    // 50. While current is no more than total, it reaches 100 only when the two
                    // are equal.
                    long progress = current * 100 / total;
                    KLog.d("onResponse: " + progress);
                    // A successful, complete response first releases the downloader and then shows
                    // the file. A response that is not successful but still reports 100 percent
                    // takes the else branch, which shows the file without releasing the
                    // downloader.
                    if (response.isSuccessful() && total == current) {
                        okHttpDownUtil.destroy();
                        if (!TextUtils.isEmpty(absolutePath) && progress == 100) {
                            // Rendering is posted to the UI thread because the PDF view must be
                            // updated there.
                            runOnUiThread( () -> {
                                try {
                                    if (mFileExtension.contains("pdf") && null != mPdfView) {
                                        // The PDF is laid out for vertical scrolling with page
                                        // snapping, fling and automatic spacing. Load errors and
                                        // page errors are only logged.
                                        mPdfView.fromFile(new File(absolutePath)).swipeHorizontal(false).pageSnap(true).onError(KLog::e).onPageError((page, e) -> {
                                            KLog.e("page error: " + page, e);
                                        }).autoSpacing(true).pageFling(true).onLoad(nbPages -> KLog.e(nbPages + " pages loaded")).load();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    } else {
                        if (!TextUtils.isEmpty(absolutePath) && progress == 100) {
                            runOnUiThread( () -> {
                                try {

                                    if (mFileExtension.contains("pdf") && null != mPdfView) {
                                        mPdfView.fromFile(new File(absolutePath)).swipeHorizontal(false).pageSnap(true).onError(KLog::e).onPageError((page, e) -> {
                                            KLog.e("page error: " + page, e);
                                        }).autoSpacing(true).pageFling(true).onLoad(nbPages -> KLog.e(nbPages + " pages loaded")).load();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_appendix_details;
    }
}
