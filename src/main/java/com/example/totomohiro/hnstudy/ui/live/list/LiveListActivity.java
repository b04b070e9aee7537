/*
 * Shows a paged list of live courses with pull-to-refresh and load-more, getting each page from
 * LiveListPresenter and taking the result back through the LiveListContract.View callbacks.
 * Refresh and load-more set pageNum and then ask the presenter for that page. The success callback
 * edits mCourseBeanList in place, because the adapter wraps that same list, and then notifies the
 * adapter. Tapping a row opens a live or course details screen. Tapping the row's focus view asks
 * the presenter to set focus and, on success, marks that row. The search button leads to login
 * when the user is not signed in.
 */
package com.example.totomohiro.hnstudy.ui.live.list;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.live.LiveCourseListAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.search.SearchActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseMVPActivity<LiveListContract.View, LiveListPresenter>
        implements LiveListContract.View, View.OnClickListener, OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    private ProgressLoadingDialog mDialog;
    /**
     * Inflated on the first response that needs the footer, then kept and reused on later pages.
     */
    private View mFootView;
    private LiveCourseListAdapter mLiveCourseListAdapter;
    /**
     * The adapter is built on this list in initView, so it is only cleared or appended and never
     * replaced.
     */
    private final List<CourseBean> mCourseBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page of the latest request. Refresh sets it back to 1, each load-more raises it
     * by one and a failed later page takes it back.
     */
    private int pageNum = 1;

    @Override
    public void getLiveCourseListSuccess(PageInfo<CourseBean> pageInfo) {
        mDialog.dismiss();
        Utils.finishRefresh(mSmartRefreshLayout);
        // Page 1 comes from the first load or a refresh, so earlier rows are dropped before this
        // page is appended. Later pages add to the end.
        if (pageNum == 1) {
            mCourseBeanList.clear();
        }
        int count = 0;
        // A null body or empty content adds no rows, and count stays 0.
        if (pageInfo != null) {
            List<CourseBean> contentBeans = pageInfo.getContent();
            if (contentBeans != null && !contentBeans.isEmpty()) {
                mCourseBeanList.addAll(contentBeans);
            }
            Integer totalPages = pageInfo.getTotalPages();
            count = totalPages != null ? totalPages : 0;
        }
        if (mCourseBeanList.size() == count) {
            // The footer is inflated against the RecyclerView's parent for layout params but not
            // attached (false); the adapter attaches it through setFooterView.
            if (mFootView == null) {
                mFootView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_foot,
                        (ViewGroup) mRecyclerView.getParent(), false);
                TextView tvFoot = mFootView.findViewById(R.id.tv_foot);
                tvFoot.setText(R.string.no_more_for_now);
            }
            mLiveCourseListAdapter.setFooterView(mFootView);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (mFootView != null) {
                mLiveCourseListAdapter.removeFooterView(mFootView);
            }
            mSmartRefreshLayout.setEnableLoadMore(true);
        }

        // Refreshes the whole list, since rows may have been cleared as well as added.
        mLiveCourseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLiveCourseListError(String error) {
        mDialog.dismiss();
        Utils.finishRefresh(mSmartRefreshLayout);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void setFocusSuccess(int position) {
        mDialog.dismiss();
        // position is the one passed to setFocus in onItemChildClick and handed back unchanged by
        // the presenter.
        mCourseBeanList.get(position).setIsFocus(1);
        mLiveCourseListAdapter.notifyItemChanged(position);
    }

    @Override
    public void setFocusError() {
        mDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_course_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDialog = new ProgressLoadingDialog(activity);

        ImageView ivBack = findViewById(R.id.iv_top_bar_left);
        TextView tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        TextView tvSearch = findViewById(R.id.tv_search);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        ivBack.setImageResource(R.mipmap.ic_back_white);
        tvTopBarTitle.setTextColor(getResources().getColor(R.color.white));
        tvTopBarTitle.setText(R.string.live_course);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the same list instance that the success callback fills.
        mLiveCourseListAdapter = new LiveCourseListAdapter(mCourseBeanList);
        mLiveCourseListAdapter.setOnItemClickListener(this);
        mLiveCourseListAdapter.setOnItemChildClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, mLiveCourseListAdapter);
        mRecyclerView.setAdapter(mLiveCourseListAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // First load uses the initial pageNum of 1, so the success path clears and fills the
            // list.
            mPresenter.getLiveCourseList(pageNum);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.tv_search) {
            //已登录进入搜索页面，否则进入登录页面
            // Not signed in sends the user to login instead of search.
            startActivity(SpUtil.isSign() ? SearchActivity.class : LoginActivity.class);
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; getLiveCourseListError lowers it again if this page fails.
        pageNum++;
        if (mPresenter != null) {
            mPresenter.getLiveCourseList(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback clear the list before adding the new page.
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getLiveCourseList(pageNum);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
        // When AntiShake.check reports true, the tap is ignored.
        if (AntiShake.check(adapter)) {
            return;
        }
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        CourseBean courseBean = mCourseBeanList.get(position);
        Intent intent;
        // A live status of "w" opens LiveDetailsActivity with only courseId. Any other status,
        // including null, opens CourseDetailsActivity with cover, source and title as well.
        if ("w".equals(courseBean.getLiveStatus())) {
            intent = new Intent(activity, LiveDetailsActivity.class);
        } else {
            intent = new Intent(activity, CourseDetailsActivity.class);
            intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
            intent.putExtra("courseSource", courseBean.getCourseSource());
            intent.putExtra("title", courseBean.getCourseName());
        }
        intent.putExtra("courseId", courseBean.getCourseId());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int viewId = view.getId();
        // Only the focus view is handled; taps on other child views do nothing.
        if (viewId == R.id.tv_focus_on) {
            CourseBean courseBean = mCourseBeanList.get(position);
            if (mPresenter != null) {
                mPresenter.setFocus(courseBean.getCourseId(), position);
            }
        }
    }

    @Override
    protected void getBundle(Intent intent) {
    }
}
