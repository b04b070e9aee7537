/*
 * Downloads a contract PDF and shows it in a PDFView, and adds a signature action while the
 * contract is unsigned. The relative file path arrives as the "contractPdf" extra. On Android 6.0
 * and later, initView first asks for storage permissions, and onRequestPermissionsResult then
 * starts the presenter's download; older versions start it at once. The presenter reports through
 * onDownloadSuccess, and only a call with a non-empty path and progress 100 loads the file into
 * the viewer. When isSign is 0, the top bar's right-hand action opens AutographActivity with type
 * 3 and closes this screen.
 */
package com.example.totomohiro.hnstudy.ui.my.contract;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;

import java.io.File;

/**
 * @desc :电子合同
 */
public class ElectronicContractActivity extends BaseMVPActivity<ElectronicContractContract.View,
        ElectronicContractPresenter> implements View.OnClickListener, ElectronicContractContract.View {
    /**
     * Read from the "isSign" extra and 0 when absent; 0 is the only value that adds the signature
     * action.
     */
    private int mIsSign;
    private String contractPdf;
    private PDFView mPdfView;

    @Override
    protected void getBundle(Intent intent) {
        contractPdf = intent.getStringExtra("contractPdf");
        mIsSign = intent.getIntExtra("isSign", 0);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.electronic_contract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic_contract;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPdfView = findViewById(R.id.pdf_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        } else if (mPresenter != null) {
            // Below Marshmallow the install grants them and no result callback comes, so download here.
            mPresenter.downloadContract(contractPdf);
        }

        // Any non-zero isSign leaves the top bar without a right-hand action, so the contract can
        // only be viewed.
        if (mIsSign == 0) {
            getTopBarView().setTopBarTvRightClick(getString(R.string.signature), this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts after every permission result, whatever was granted; neither the
        // request code 123 nor grantResults is compared.
        if (mPresenter != null) {
            mPresenter.downloadContract(contractPdf);
        }
    }

    @Override
    public void onClick(View v) {
        // finish() removes the contract screen, so pressing back on the signing screen does not
        // return here.
        if (v.getId() == R.id.tv_top_bar_right) {
            Intent intent = new Intent(activity, AutographActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDownloadError(String errorMsg) {
        KLog.e("onDownloadError: " + errorMsg);
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onDownloadSuccess(String filePath, int progress) {
        // Intermediate progress reports carry a null path and stop here, so the viewer stays blank
        // until the final report.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (progress == 100) {
            // runOnUiThread posts the load to the main thread when the callback comes from another
            // thread, and runs it directly otherwise.
            runOnUiThread(() -> {
                // An exception thrown while setting up or starting the load is only printed;
                // document and page load errors go to KLog through the onError and onPageError
                // listeners.
                try {
                    if (mPdfView != null) {
                        mPdfView.fromFile(new File(filePath))
                                .swipeHorizontal(false)
                                .pageSnap(true)
                                .onError(KLog::e)
                                .onPageError((page, t) -> KLog.e("page error: " + page, t))
                                .autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                                .pageFling(true) // make a fling change only a single page like ViewPager
                                .onLoad(nbPages -> KLog.e(nbPages + " pages loaded"))
                                .load();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
