/*
 * Shows a grid of certificate entries under a header with a name and avatar taken from the
 * launching intent. initData asks the presenter for the list and shows a loading dialog. The
 * presenter answers through onCertListSuccess or onCertListError, and each one closes that dialog
 * before it fills the adapter or shows a toast. Tapping a cell opens CertificateActivity with that
 * entry's course title and finish time.
 */
package com.example.totomohiro.hnstudy.ui.my.certificate.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.certificate.MyCertificateAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

/**
 * @desc :我的证书
 */
public class MyCertificateListActivity extends BaseMVPActivity<MyCertificateListContract.View,
        MyCertificateListPresenter> implements MyCertificateListContract.View, OnItemClickListener {
    /**
     * Filled by getBundle from the "name" and "img" extras; getStringExtra gives null when the
     * caller leaves an extra out, and initView shows these values as they are.
     */
    private String mName, mImg;
    private MyCertificateAdapter mMyCertificateAdapter;
    private ProgressLoadingDialog dialog;

    @Override
    protected void getBundle(Intent intent) {
        mName = intent.getStringExtra("name");
        mImg = intent.getStringExtra("img");
    }

    @Override
    protected String setTitle() {
        // No title text is supplied; this layout has its own back button, which initView wires to
        // finish().
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // One dialog instance is kept in a field so initData can show it and either presenter
        // callback can dismiss the same one.
        dialog = new ProgressLoadingDialog(activity);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        ShapeableImageView ivHead = findViewById(R.id.iv_head);
        TextView tvName = findViewById(R.id.tv_name);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mMyCertificateAdapter = new MyCertificateAdapter();
        Utils.setEmptyView(activity, mRecyclerView, mMyCertificateAdapter);
        mMyCertificateAdapter.setOnItemClickListener(this);

        // Three columns per row, so the list wraps every third certificate.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mMyCertificateAdapter);

        ShowImageUtils.showImageView(activity, mImg, ivHead, R.mipmap.pic_mine_default_head);
        tvName.setText(mName);
    }

    @Override
    protected void initData() {
        // The request is made and the dialog shown only when a presenter is attached; otherwise
        // the grid stays empty and no spinner appears.
        if (mPresenter != null) {
            mPresenter.getCertList();
            dialog.show();
        }
    }

    @Override
    public void onCertListSuccess(PageInfo<CourseBean> body) {
        dialog.dismiss();
        // setNewInstance replaces the adapter's whole list with the returned page content, so a
        // repeated success call does not append duplicates.
        mMyCertificateAdapter.setNewInstance(body.getContent());
    }

    @Override
    public void onCertListError(String errorMsg) {
        dialog.dismiss();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list last given to
        // setNewInstance; the entry's progress data must be non-null for its finish time to be
        // read.
        CourseBean dataBean = mMyCertificateAdapter.getData().get(position);
        Intent intent = new Intent(activity, CertificateActivity.class);
        intent.putExtra("courseName", dataBean.getCourseTitle());
        intent.putExtra("lastTime", dataBean.getProgressData().getFinish_time());
        startActivity(intent);
    }
}
