/*
 * Shows the paged list of trial courses with pull-to-refresh and load-more, and opens the details
 * screen for a tapped course. Refresh resets pageNum to 1 and load-more increments it before
 * asking the presenter. The result either replaces or extends the shared list depending on
 * pageNum, and an error steps a later page back. After each result, the footer and the load-more
 * switch are set from the page total the server reports.
 */
package com.example.totomohiro.hnstudy.ui.audition.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.audition.AuditionListAdapter;
import com.example.totomohiro.hnstudy.ui.audition.details.AuditionDetailsActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class AuditionListActivity extends BaseMVPActivity<AuditionListContract.View, AuditionListPresenter>
        implements AuditionListContract.View, OnRefreshLoadMoreListener, OnItemClickListener {

    // 试听课程列表Bean
    private final List<LiveBean> mLiveBeanList = new ArrayList<>();
    // 试听课程列表Adapter
    private AuditionListAdapter mAuditionListAdapter;
    // 基础控件
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Page last requested; a failed later page steps it back. A result arriving while this is 1
     * replaces the list instead of appending.
     */
    private int pageNum = 1;
    // 底部
    private View mFootView;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audition_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // 初始化TopBar
        ImageView ivTopBar = findViewById(R.id.iv_top_bar_left);
        ivTopBar.setImageResource(R.mipmap.ic_back_white);

        ivTopBar.setOnClickListener(v -> finish());

        TextView tvTopBar = findViewById(R.id.tv_top_bar_title);
        tvTopBar.setTextColor(BaseUtil.getColor(R.color.white));
        tvTopBar.setText(R.string.audition_course);

        // 实例化列表上的控件
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mAuditionListAdapter = new AuditionListAdapter(mLiveBeanList);
        mAuditionListAdapter.setOnItemClickListener(this);

        Utils.setEmptyView(activity, mRecyclerView, mAuditionListAdapter);

        mRecyclerView.setAdapter(mAuditionListAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.getAuditionList(pageNum);
        }
    }

    @Override
    public void getAuditionListSuccess(PageInfo<LiveBean> pageInfo) {
        // The refresh or load-more animation is stopped first on every result, including an empty
        // one.
        Utils.finishRefresh(mSmartRefreshLayout);

        if (pageNum == 1) {
            // For example, a refresh sets pageNum to 1, so the new first page replaces what was
            // shown; on page 2, the 20 new items are appended after the first 20.
            mLiveBeanList.clear();
        }

        // 判断获取的数据集合是否为空
        int totalPages = 0;
        if (pageInfo != null) {
            List<LiveBean> liveBeanList = pageInfo.getContent();
            if (liveBeanList != null && !liveBeanList.isEmpty()) {
                mLiveBeanList.addAll(liveBeanList);
            }

            Integer total = pageInfo.getTotalPages();
            if (total != null) {
                totalPages = total;
            }
        }

        // 判断当前页数是否获取完整
        if (mLiveBeanList.size() == totalPages) {
            if (mFootView == null) {
                // The footer is inflated on first need and then reused for later results.
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);

                TextView footTv = mFootView.findViewById(R.id.tv_foot);
                footTv.setText(R.string.no_more_for_now);
            }

            mAuditionListAdapter.setFooterView(mFootView);

            // 禁用加载更多
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null) {
                mAuditionListAdapter.removeFooterView(mFootView);
            }
            // 开启加载更多
            mSmartRefreshLayout.setEnableLoadMore(true);
        }

        if (mAuditionListAdapter != null) {
            mAuditionListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAuditionListError(String message) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that the next page is asked for; getAuditionListError
        // undoes this if that page fails, and a success with pageNum above 1 appends.
        pageNum++;

        // 获取试听课程列表
        if (mPresenter != null) {
            mPresenter.getAuditionList(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the coming success clear the list instead of appending.
        pageNum = 1;

        // 获取试听课程列表
        if (mPresenter != null) {
            mPresenter.getAuditionList(pageNum);
        }
    }

    // 试听课程列表点击事件
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Checks connectivity before opening details, so an offline tap shows a message instead of
        // starting the screen.
        if (BaseUtil.networkIsNotConnected()) {
            // 网络未连接
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }

        Intent intent = new Intent(activity, AuditionDetailsActivity.class);
        // Only the tapped course's trial id goes to the details screen, under the key trialId.
        intent.putExtra("trialId", mLiveBeanList.get(position).getTrialId());
        startActivity(intent);
    }
}
