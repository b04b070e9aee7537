/*
 * Lists classes page by page with pull-to-refresh and load-more, shows a class description on tap,
 * and lets a row's switch button make that class the default after confirmation. pageNum drives
 * loading: onRefresh resets it, onLoadMore raises it, and getMyClassListSuccess clears the list on
 * page one, appends the content, then shows an end footer or re-enables load-more. studentId comes
 * from the intent in getBundle, or from stored user data in initData when empty, and is sent with
 * setDefaultClass. After setDefaultClassSuccess the list reloads from page one and an event is
 * posted on the default EventBus.
 */
package com.example.totomohiro.hnstudy.ui.my.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.my.MyClassesAdapter;
import com.example.totomohiro.hnstudy.ui.web.WebContentActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.MyClassBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.event.EventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：  我的班级
 */
public class MyClassActivity extends BaseMVPActivity<MyClassContract.View, MyClassPresenter> implements MyClassContract.View, OnItemClickListener, OnItemChildClickListener, OnRefreshLoadMoreListener {
    /**
     * List the adapter was built on; it is cleared and filled in place, then the adapter is
     * notified.
     */
    private final List<MyClassBean> listData = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyClassesAdapter myClassesAdapter;
    /**
     * One-based page last requested; reset by onRefresh and setDefaultClassSuccess, raised by
     * onLoadMore.
     */
    private int pageNum = 1;
    private View mFootView;
    /**
     * Kept as a string because it is passed as a string to setDefaultClass; the stored-user
     * fallback can make it "0".
     */
    private String studentId;

    @Override
    protected String setTitle() {
        return getString(R.string.my_class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        myClassesAdapter = new MyClassesAdapter(listData);
        myClassesAdapter.setOnItemClickListener(this);
        myClassesAdapter.setOnItemChildClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, myClassesAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(myClassesAdapter);
    }

    @Override
    protected void initData() {
        // The request goes out before studentId is filled in; studentId is only read later, when a
        // switch is confirmed.
        if (mPresenter != null)
            mPresenter.getMyClass(pageNum);
        if (TextUtils.isEmpty(studentId)) {
            // A null or empty extra falls back to the stored studentId int, default 0, so with
            // nothing stored the value becomes "0".
            studentId = "" + SpUtil.getUser().getInt("studentId", 0);
        }
    }

    @Override
    protected void getBundle(Intent bundle) {
        // Null when the intent carries no studentId extra; initData then supplies the fallback.
        studentId = bundle.getStringExtra("studentId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    public void getMyClassListSuccess(PageInfo<MyClassBean> myClassPageInfo) {
        // Stops the refresh or load-more indicator before the list is changed.
        Utils.finishRefresh(mSmartRefreshLayout);
        if (pageNum == 1)
            listData.clear();
        int totalPages = 0;
        if (myClassPageInfo != null) {
            List<MyClassBean> beans = myClassPageInfo.getContent();
            if (beans != null && !beans.isEmpty())
                listData.addAll(beans);
            // A null total is treated as 0.
            totalPages = myClassPageInfo.getTotalPages() == null ? 0 : myClassPageInfo.getTotalPages();
        }
        // Example: 3 loaded items with totalPages 3 shows the footer and stops load-more, while 3
        // items with totalPages 5 removes the footer and keeps load-more on.
        if (listData.size() == totalPages) {
            if (mFootView == null) {
                // Inflated once against the RecyclerView's parent for layout params, not attached
                // there, then reused on every later end-of-list.
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                ((TextView) mFootView.findViewById(R.id.tv_foot)).setText("暂没有其他班级了哦");
            }
            myClassesAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null)
                myClassesAdapter.removeFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // Needed after clear and addAll, since the adapter is not told about those changes item by
        // item.
        myClassesAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(int code, String msg) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // Code 2001 opens a warning dialog naming the stored user, and confirming it closes this
        // screen; other codes show msg as a toast.
        if (code == 2001) {
            new WarnDialog(activity, SpUtil.getUser().getString("name", "") + getString(R.string.notClass)).rightListener(this::finish).show();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void setDefaultClassSuccess() {
        // Starting again from page one makes the reply clear the list rather than append to it.
        pageNum = 1;
        if (mPresenter != null)
            mPresenter.getMyClass(pageNum);
        // Posts EventBean(3) to any subscribers; this runs right after the reload request is sent,
        // not after its reply arrives.
        EventBus.getDefault().post(new EventBean(3));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(this.activity, WebContentActivity.class);
        MyClassBean myClassBean = listData.get(position);
        intent.putExtra("title", myClassBean.getClassName());
        intent.putExtra("content", myClassBean.getClassDesc());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Of the row's child views, only the switch button is handled; other child clicks are
        // ignored.
        if (view.getId() == R.id.tv_switch_to_this_class) {
            // With no presenter no dialog is shown. The class id is read from listData only when
            // the dialog is confirmed, at the position captured at click time.
            if (mPresenter != null) {
                // Ask for confirmation before switching the default class
                new WarnDialog(activity, "确定要切换成此班级吗？")
                        .rightListener(() -> mPresenter.setDefaultClass("" + listData.get(position).getClassId(), studentId)
                        ).show();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so getMyClassListSuccess sees a page above 1 and appends.
        ++pageNum;
        if (mPresenter != null)
            mPresenter.getMyClass(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to 1 so the reply replaces the whole list.
        pageNum = 1;
        if (mPresenter != null)
            mPresenter.getMyClass(pageNum);
    }
}
