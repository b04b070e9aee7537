/*
 * Shows a paged list of schools fetched by the presenter, with pull-to-refresh and load-more, and
 * opens a school's description in the web content screen on tap. initView attaches the refresh
 * listener and the adapter. initData asks for the first page, and replies arrive in onSuccess or
 * onError. pageNum links these steps: refresh sets it to 1, load-more raises it before the
 * request, and onError lowers it after a failed later page. onSuccess clears the list on page one,
 * appends the content, then shows an end footer with load-more off, or drops the footer with
 * load-more on.
 */
package com.example.totomohiro.hnstudy.ui.my.school;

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
import com.example.totomohiro.hnstudy.adapter.my.MySchoolAdapter;
import com.example.totomohiro.hnstudy.ui.web.WebContentActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.MySchoolBean;
import com.yz.net.bean.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class MySchoolActivity extends BaseMVPActivity<MySchoolContract.View, MySchoolPresenter> implements MySchoolContract.View, OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Filled in place by onSuccess; the adapter was constructed on it and is notified after each
     * change.
     */
    private final List<MySchoolBean> listData = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MySchoolAdapter mySchoolAdapter;
    /**
     * Page last asked for, starting at 1.
     */
    private int pageNum = 1;
    /**
     * Footer created on the first end-of-list and kept, so the same view is set and removed each
     * time.
     */
    private View mFootView;

    @Override
    protected String setTitle() {
        return getString(R.string.my_university);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mySchoolAdapter = new MySchoolAdapter(listData);
        mySchoolAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, mySchoolAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mySchoolAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null)
            mPresenter.getMySchool(pageNum);
    }

    @Override
    protected void getBundle(Intent bundle) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_school;
    }

    @Override
    public void onSuccess(PageInfo<MySchoolBean> mySchoolPageInfo) {
        // Ends the running refresh or load-more animation whichever way the data turns out.
        Utils.finishRefresh(mSmartRefreshLayout);
        // Only the first page discards existing rows; later pages are appended.
        if (pageNum == 1)
            listData.clear();
        int totalPages = 0;
        if (mySchoolPageInfo != null) {
            List<MySchoolBean> beans = mySchoolPageInfo.getContent();
            if (beans != null && !beans.isEmpty())
                listData.addAll(beans);
            // Null total becomes 0, so a reply with no total and no rows ends the list.
            totalPages = mySchoolPageInfo.getTotalPages() == null ? 0 : mySchoolPageInfo.getTotalPages();
        }
        // Ends the list when the item count equals totalPages. For example, 10 rows with
        // totalPages 10 disables load-more, while 4 rows with totalPages 10 keeps it enabled.
        if (listData.size() == totalPages) {
            if (mFootView == null) {
                // The parent is passed only for layout params; attachToRoot false keeps the footer
                // out of that parent.
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                ((TextView) mFootView.findViewById(R.id.tv_foot)).setText("暂没有其他大学了哦");
            }
            // The footer is set each time the end is reached; the view itself is reused.
            mySchoolAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null)
                mySchoolAdapter.removeFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // Redraws everything, because rows may have been cleared and appended.
        mySchoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
        // Code 2001 alone gets a dialog, which closes this screen when confirmed; other failures
        // show msg as a toast.
        if (code == 2001)
            new WarnDialog(activity, SpUtil.getUser().getString("name", "") + getString(R.string.notClass)).rightListener(this::finish).show();
        else
            ToastUtil.show(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(this.activity, WebContentActivity.class);
        // The row's school name and description become the title and content extras of the web
        // screen.
        MySchoolBean mySchoolBean = listData.get(position);
        intent.putExtra("title", mySchoolBean.getSchoolName());
        intent.putExtra("content", mySchoolBean.getSchoolDesc());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-incremented so onSuccess appends, and onError rolls it back if the page fails.
        ++pageNum;
        if (mPresenter != null)
            mPresenter.getMySchool(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page one, so onSuccess clears before adding.
        pageNum = 1;
        if (mPresenter != null)
            mPresenter.getMySchool(pageNum);
    }
}
