/*
 * Shows a paged list of courses fetched through MyCourseListPresenter, with pull-to-refresh and
 * load-more driven by SmartRefreshLayout. onRefresh and onLoadMore set pageNum and ask the
 * presenter for that page. The presenter answers through getMyCourseListSuccess or
 * getMyCourseListError, which stop the indicators, merge the page into mCourseBeanList and switch
 * the footer and load-more. pageNum is shared by the request and result paths, so each result is
 * applied as page pageNum. Tapping a course whose start flag is 1 opens CourseDetailsActivity.
 */
package com.example.totomohiro.hnstudy.ui.course.list;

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
import com.example.totomohiro.hnstudy.adapter.course.MyCourseListAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程页面
 */
public class MyCourseListActivity extends BaseMVPActivity<MyCourseListContract.View, MyCourseListPresenter> implements MyCourseListContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    /**
     * Passed to the adapter's constructor; this class adds to it and clears it, then calls
     * notifyDataSetChanged so the adapter redraws.
     */
    private final List<CourseBean> mCourseBeanList = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Inflated the first time the end of the list is reached and reused after that, so
     * removeFooterView can find the same instance.
     */
    private View mFootView;
    /**
     * Page numbers start at 1. onRefresh resets the value, onLoadMore raises it before the
     * request, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private MyCourseListAdapter mMyCourseListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_list;
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivTopBarLeft = findViewById(R.id.iv_top_bar_left);
        TextView tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        ivTopBarLeft.setImageResource(R.mipmap.ic_back_white);
        ivTopBarLeft.setOnClickListener(v -> finish());
        tvTopBarTitle.setTextColor(getResources().getColor(R.color.white));
        tvTopBarTitle.setText(R.string.my_course);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mMyCourseListAdapter = new MyCourseListAdapter(mCourseBeanList);
        mMyCourseListAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, mMyCourseListAdapter);
        mRecyclerView.setAdapter(mMyCourseListAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // The first load asks for page 1, the value pageNum starts with.
            mPresenter.getMyCourseList(pageNum);
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The number is raised before the request so that the success handler treats the result as
        // this new page.
        pageNum = pageNum + 1;
        if (mPresenter != null) {
            mPresenter.getMyCourseList(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getMyCourseList(pageNum);
        }
    }

    @Override
    public void getMyCourseListSuccess(PageInfo<CourseBean> bodyData) {
        // The refresh and load-more indicators end here; the error handler ends them too.
        Utils.finishRefresh(mSmartRefreshLayout);

        // Page 1, whether from the first load or a refresh, replaces the list; any later page is
        // appended.
        if (pageNum == 1) {
            mCourseBeanList.clear();
        }

        int count = 0;
        if (bodyData != null) {
            List<CourseBean> pageList = bodyData.getContent();
            if (pageList != null && !pageList.isEmpty()) {
                mCourseBeanList.addAll(pageList);
            }
            Integer totalPages = bodyData.getTotalPages();
            count = totalPages != null ? totalPages : 0;
        }

        //如果已经全部加载
        if (mCourseBeanList.size() == count) {
            if (mFootView == null) {
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot, (ViewGroup) mRecyclerView.getParent(), false);
                TextView textView = mFootView.findViewById(R.id.tv_foot);
                textView.setText(R.string.no_more_for_now);
            }
            mMyCourseListAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            // The footer only exists once the end has been reached, so a null value means there is
            // nothing to remove.
            if (mFootView != null) {
                mMyCourseListAdapter.removeFooterView(mFootView);
            }
            mSmartRefreshLayout.setEnableLoadMore(true);
        }

        if (mMyCourseListAdapter != null) {
            mMyCourseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyCourseListError(String message) {
        Utils.finishRefresh(mSmartRefreshLayout);
        KLog.e(message);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
        // Redraws with the unchanged list so the empty view or the existing items show again after
        // the indicator stops.
        if (mMyCourseListAdapter != null) {
            mMyCourseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A true result means this tap came too soon after the last one and is ignored.
        if (AntiShake.check(adapter)) {
            return;
        }

        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        CourseBean courseBean = mCourseBeanList.get(position);
        // Only a start flag of 1 opens the details screen, passing id, cover URL, source and name
        // as extras; any other value shows a "not started" toast.
        if (courseBean.getBegin_enable() == 1) {
            Intent intent = new Intent(activity, CourseDetailsActivity.class);
            intent.putExtra("courseId", courseBean.getCourseId());
            intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
            intent.putExtra("courseSource", courseBean.getCourseSource());
            intent.putExtra("title", courseBean.getCourseName());
            startActivity(intent);
        } else {
            ToastUtil.show("该课程未开课");
        }
    }
}
