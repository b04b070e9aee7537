/*
 * Shows a paged list of lectures with pull-to-refresh and load-more, and opens a lecture's details
 * on tap. Refresh and load-more set pageNum and ask the presenter for that page. The presenter
 * answers through getLectureListSuccess or getLectureListError. Rows live in mLectureBeanList, the
 * same list the adapter is built on, so the activity edits it in place and then notifies the
 * adapter. After each successful response, the activity compares the row count with the reported
 * total to decide whether load-more stays on and whether the "no more" footer shows.
 */
package com.example.totomohiro.hnstudy.ui.lecture.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.lecture.LectureListAdapter;
import com.example.totomohiro.hnstudy.ui.lecture.details.LectureDetailsActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.lecture.LectureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲堂列表
 */
public class LectureListActivity extends BaseMVPActivity<LectureListContract.View, LectureListPresenter> implements
        LectureListContract.View, OnRefreshLoadMoreListener , OnItemClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The footer is inflated on the first last-page result and then reused, so the same instance
     * is added and removed each time.
     */
    private View mFootView;
    /**
     * Backs the adapter directly, so changes here only appear on screen after
     * notifyDataSetChanged.
     */
    private final List<LectureBean> mLectureBeanList = new ArrayList<>();
    /**
     * Page last requested, 1-based. Refresh resets it, load-more raises it before the request is
     * sent, and a failed later page steps it back.
     */
    private int pageNum = 1;
    private LectureListAdapter mAdapter;

    @Override
    protected void getBundle(Intent intent) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView backBtn = findViewById(R.id.iv_top_bar_left);
        backBtn.setImageResource(R.mipmap.ic_back_white);
        backBtn.setOnClickListener(v -> finish());

        TextView titleText = findViewById(R.id.tv_top_bar_title);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setText(R.string.vip_lecture_hall);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new LectureListAdapter(mLectureBeanList);
        mAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // The first load uses pageNum's initial value of 1, so the list fills from the start.
        if (mPresenter != null) mPresenter.getLectureList(pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        if (mPresenter != null) mPresenter.getLectureList(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) mPresenter.getLectureList(pageNum);
    }

    @Override
    public void getLectureListSuccess(PageInfo<LectureBean> data) {
        Utils.finishRefresh(mSmartRefreshLayout);
        // The list is cleared only on success, so a failed refresh keeps the old rows on screen.
        if (pageNum == 1) mLectureBeanList.clear();
        // Stays 0 when the body or its count is missing, so the check below treats the result as
        // the last page. totalPages carries the number of items, as the other lists read it.
        int total = 0;
        if (data != null) {
            List<LectureBean> content = data.getContent();
            if (content != null && !content.isEmpty()) mLectureBeanList.addAll(content);
            Integer totalPage = data.getTotalPages();
            if (totalPage != null) total = totalPage;
        }
        // last page reached: show the "no more" footer and stop loading more
        if (mLectureBeanList.size() >= total) {
            if (mFootView == null) {
                // The parent is passed only for layout params; attach is false because the adapter
                // places the footer itself.
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                TextView footText = mFootView.findViewById(R.id.tv_foot);
                footText.setText(R.string.no_more_for_now);
            }
            mAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            // Needed when a refresh follows a last page, so the footer does not stay while more
            // pages exist.
            if (mFootView != null) mAdapter.removeFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLectureListError(String msg) {
        // Only the refresh or load indicator is stopped; the rows stay as they are.
        Utils.finishRefresh(mSmartRefreshLayout);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Without a connection, the details page is not opened at all.
        if(BaseUtil.networkIsNotConnected()){
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        Intent intent = new Intent(activity, LectureDetailsActivity.class);
        // position indexes the same list the adapter shows, so it maps straight to the clicked
        // lecture.
        intent.putExtra("lectureId", mLectureBeanList.get(position).getLectureId());
        startActivity(intent);
    }
}
