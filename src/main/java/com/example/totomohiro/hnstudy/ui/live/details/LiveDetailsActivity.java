/*
 * Shows one live course's details for the courseId given in the launching intent, and lets a
 * signed-in user follow it. initData asks the presenter for the details while a loading dialog
 * shows. The reply fills the text views, the cover image and an HTML description in the WebView,
 * or closes the page on error. Tapping the follow button sends a focus request, or opens login
 * when the user is not signed in. A successful follow reloads the details so the count and the
 * button reflect the new state.
 */
package com.example.totomohiro.hnstudy.ui.live.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.CourseBean;

/**
 * 直播详情页面
 */
public class LiveDetailsActivity extends BaseMVPActivity<LiveDetailsContract.View, LiveDetailsPresenter>
        implements LiveDetailsContract.View, View.OnClickListener {

    private Button liveBtn;
    private ImageView liveBanner;
    private TextView titleText, timeText, numText, teacherNameText, teacherDesc;
    private WebView webView;
    private int courseId;
    private ProgressLoadingDialog dialog;

    @Override
    protected void getBundle(Intent intent) {
        // A missing extra gives 0, which is still sent to the server as the course id.
        courseId = intent.getIntExtra("courseId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.returnBtn).setOnClickListener(this);
        liveBtn = findViewById(R.id.liveBtn);
        liveBtn.setOnClickListener(this);
        liveBanner = findViewById(R.id.liveBanner);
        titleText = findViewById(R.id.titleText);
        timeText = findViewById(R.id.timeText);
        numText = findViewById(R.id.numText);
        teacherNameText = findViewById(R.id.teacherNameText);
        teacherDesc = findViewById(R.id.teacherDesc);
        webView = findViewById(R.id.web_view);
        dialog = new ProgressLoadingDialog(activity);
        Utils.setLoadDataWebViewSetting(activity, webView);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        KLog.e("courseId=" + courseId);
        // The dialog is shown only when a request is actually made, because only the callbacks
        // dismiss it.
        if (mPresenter != null) {
            mPresenter.getDetails(courseId);
            dialog.show();
        }
    }

    @Override
    public void onDetailsSuccess(CourseBean data) {
        dialog.dismiss();
        // On null data the dialog is closed and the views keep their layout defaults.
        if (data != null) {
            teacherDesc.setText(data.getProfessorDesc());
            teacherNameText.setText(data.getProfessor());
            numText.setText(String.valueOf(data.getFocus()));
            timeText.setText(DateTimeUtils.timeFormat("yyyy年MM月dd日 HH:mm", data.getBeginTime()));
            titleText.setText(data.getCourseTitle());
            ShowImageUtils.showImageView(activity, data.getCourseCoverUrl(), liveBanner);
            // An isFocus of 0 shows the button and any other value hides it, so the button
            // disappears after a follow and reload.
            liveBtn.setVisibility(data.getIsFocus() == 0 ? View.VISIBLE : View.GONE);
            BaseUtil.loadDataWithBaseURL(webView, data.getCourseDetail());
        }
    }

    @Override
    public void onDetailsError(String msg) {
        // A failed load leaves nothing to show, so the page closes after the message.
        dialog.dismiss();
        ToastUtil.show(msg);
        finish();
    }

    @Override
    public void onFocusSuccess(NetWorkBody<String> result) {
        ToastUtil.show(result.getMessage());
        if (mPresenter != null) {
            mPresenter.getDetails(courseId);
            dialog.show();
        }
    }

    @Override
    public void onFocusError(String msg) {
        // A failed follow leaves the page and button as they are, so the user can tap again.
        ToastUtil.show(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.returnBtn) {
            finish();
        } else if (id == R.id.liveBtn) {
            // When the user is not signed in, login opens instead and no follow request is sent.
            if (SpUtil.isSign()) {
                if (mPresenter != null) {
                    mPresenter.setFocus(courseId);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }
}
