/*
 * Shows a paged list of majors fetched by the presenter, with pull-to-refresh and load-more, and
 * opens a major's description in the web content screen when a row is tapped. initView wires the
 * refresh layout and the adapter. initData asks for page one, and the presenter answers through
 * success or error. pageNum is the shared cursor: onRefresh resets it to 1, onLoadMore raises it
 * before asking, and error lowers it after a failed later page. success replaces the list on page
 * one or appends to it on later pages, then either shows a fixed end footer with load-more off, or
 * removes the footer and turns load-more on.
 */
package com.example.totomohiro.hnstudy.ui.my.major;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.my.MyMajorAdapter;
import com.example.totomohiro.hnstudy.ui.web.WebContentActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.MyMajorBean;
import com.yz.net.bean.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class MyMajorActivity extends BaseMVPActivity<MyMajorContract.View, MyMajorPresenter> implements MyMajorContract.View, OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * List the adapter was built on; success changes it in place and then notifies the adapter, so
     * the field is never reassigned.
     */
    private final List<MyMajorBean> listData = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyMajorAdapter myMajorAdapter;
    /**
     * One-based page last requested; only onRefresh, onLoadMore and error change it.
     */
    private int pageNum = 1;
    /**
     * End-of-list footer, inflated the first time the end is reached and then reused, so the same
     * view is added and removed each time.
     */
    private View mFootView;

    @Override
    protected String setTitle() {
        return getString(R.string.my_major);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        myMajorAdapter = new MyMajorAdapter(listData);
        Utils.setEmptyView(activity, mRecyclerView, myMajorAdapter);
        myMajorAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(myMajorAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null)
            mPresenter.getMyMajor(pageNum);
    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_major;
    }

    @Override
    public void success(PageInfo<MyMajorBean> myMajorPageInfo) {
        // Stops whichever indicator, refresh or load-more, triggered this reply before the list is
        // touched.
        Utils.finishRefresh(mSmartRefreshLayout);
        // Page one replaces the list, as after a pull-to-refresh; later pages append.
        if (pageNum == 1)
            listData.clear();
        int totalPages = 0;
        if (myMajorPageInfo != null) {
            List<MyMajorBean> beans = myMajorPageInfo.getContent();
            if (beans != null && !beans.isEmpty())
                listData.addAll(beans);
            // A missing total counts as 0.
            totalPages = myMajorPageInfo.getTotalPages() == null ? 0 : myMajorPageInfo.getTotalPages();
        }
        // Compares the item count with totalPages. For example, a null page info, or empty content
        // with no total, gives 0 == 0, so an empty list still gets the footer and load-more is
        // switched off.
        if (listData.size() == totalPages) {
            if (mFootView == null) {
                // Inflating against the RecyclerView's parent with attachToRoot false gives the
                // footer layout params without adding it to that parent.
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                ((TextView) mFootView.findViewById(R.id.tv_foot)).setText("暂没有其他专业了哦");
            }
            myMajorAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null)
                myMajorAdapter.removeFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // Full refresh, because items may have been cleared as well as added.
        myMajorAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(int code, String msg) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
        // Only code 2001 opens a dialog, built from the stored user name and the notClass text,
        // and its confirm button closes this screen; any other code shows msg as a toast.
        if (code == 2001)
            new WarnDialog(activity, SpUtil.getUser().getString("name", "") + getString(R.string.notClass)).rightListener(this::finish).show();
        else
            ToastUtil.show(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(this.activity, WebContentActivity.class);
        // The tapped item's name and description become the title and content extras of the web
        // screen.
        MyMajorBean myMajorBean = listData.get(position);
        intent.putExtra("title", myMajorBean.getMajorName());
        intent.putExtra("content", myMajorBean.getMajorDesc());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so success sees a page above 1 and appends; error undoes
        // this on failure.
        ++pageNum;
        if (mPresenter != null)
            mPresenter.getMyMajor(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null)
            mPresenter.getMyMajor(pageNum);
    }
}
