/*
 * Shows news items page by page with pull-to-refresh and load-more. pageNum tracks the page last
 * requested: refresh resets it to 1, load-more increments it, and each change triggers a list
 * request through the presenter. A successful first page replaces the rows while later pages
 * append, and the footer and load-more switch depend on how the row count compares with the
 * reported total pages. Tapping a row opens the details screen with that item's id.
 */
package com.example.totomohiro.hnstudy.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.news.NewsAdapter;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.news.CmsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯页面
 */
public class NewsListActivity extends BaseMVPActivity<NewsContract.View, NewsPresenter> implements NewsContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private final List<CmsBean> mCmsBeanList = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    /**
     * Counts from 1; the list callbacks read it to decide between replacing and appending rows.
     */
    private int pageNum = 1;
    /**
     * Inflated on the first end-of-list result and reused afterwards, so the same view is added
     * and removed as the footer.
     */
    private View mFootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected String setTitle() {
        return "学院资讯";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mNewsAdapter = new NewsAdapter(mCmsBeanList);
        Utils.setEmptyView(activity, mRecyclerView, mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mNewsAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.getNewsList(pageNum);
        }
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so the callback sees the page being loaded; the error
        // path steps it back.
        pageNum++;
        if (mPresenter != null) {
            mPresenter.getNewsList(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getNewsList(pageNum);
        }
    }

    @Override
    public void getNewsListSuccess(PageInfo<CmsBean> cmsBeanPageInfo) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // Only page 1 clears the rows, so a refresh drops old items while load-more keeps them.
        if (pageNum == 1) {
            mCmsBeanList.clear();
        }

        // Stays 0 when the page or its total is null.
        int totalPages = 0;
        if (cmsBeanPageInfo != null) {
            List<CmsBean> content = cmsBeanPageInfo.getContent();
            if (content != null && !content.isEmpty()) {
                mCmsBeanList.addAll(content);
            }

            Integer total = cmsBeanPageInfo.getTotalPages();
            if (total != null) {
                totalPages = total;
            }
        }

        // Compares the number of loaded rows with the totalPages value. For example, no content
        // and no total gives 0 == 0, which shows the footer and turns load-more off; any mismatch
        // removes the footer and turns load-more back on.
        if (mCmsBeanList.size() == totalPages) {
            if (mFootView == null) {
                // Passing the parent with attach set to false lets the layout params resolve
                // without adding the view to that parent here.
                mFootView = activity.getLayoutInflater()
                                    .inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                TextView tvFoot = mFootView.findViewById(R.id.tv_foot);
                tvFoot.setText("暂没有更多了哦");
                mFootView.setBackgroundResource(R.color.fff2f4f9);
            }

            mNewsAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null) {
                mNewsAdapter.removeFooterView(mFootView);
            }

            mSmartRefreshLayout.setEnableLoadMore(true);
        }

        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNewsListError(String message) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // Errors are only logged. The list keeps its rows.
        KLog.e(message);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void getNewsDetailsSuccess(CmsBean cmsBean) {

    }

    @Override
    public void getNewsDetailsError(String message) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
        //新闻详情
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        // position indexes the adapter's backing list; no network check is made before opening the
        // details screen.
        intent.putExtra("cmsId",mCmsBeanList.get(position).getCmsId());
        startActivity(intent);
    }
}
