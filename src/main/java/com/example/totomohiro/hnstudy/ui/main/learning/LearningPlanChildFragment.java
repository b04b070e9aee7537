/*
 * Shows one learning plan list as a paged course list with pull-to-refresh and load-more.
 * setBundle supplies the status, which is passed with the current pageNum to the presenter's
 * getData. Results arrive through onGetDataSuccess or onGetWeekLatelyCoursesSuccess. Both fill the
 * shared mCourseBeanList behind the adapter, clearing it first when pageNum is 1. Every load sets
 * or advances pageNum before calling getData. Pull and load-more gestures from signed-out users
 * open the login screen instead. EventBus events can force a reload or clear the list.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.LearningPlanAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.WeekLatelyCourseBean;
import com.yz.net.bean.event.EventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearningPlanChildFragment extends BaseMVPFragment<LearningPlanContract.View, LearningPlanPresenter>
        implements LearningPlanContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    /**
     * ListData
     */
    private final List<CourseBean> mCourseBeanList = new ArrayList<>();
    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * SmartRefreshLayout
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * 适配器
     */
    private LearningPlanAdapter mAdapter;
    /**
     * 最近学习是weekCourse，我在学习是0，已完成是1
     */
    private String status = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_learning_plan_child;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onGetDataSuccess(PageInfo<CourseBean> beanPage) {
        // Stops the pull or load-more animation before the list is updated.
        Utils.finishRefresh(mSmartRefreshLayout);
        // Page 1 replaces the list and later pages append; for example, a refresh of 3 items
        // leaves 3, and a second page of 3 makes 6.
        if (pageNum == 1) {
            mCourseBeanList.clear();
        }
        int total = 0;
        if (beanPage != null) {
            List<CourseBean> content = beanPage.getContent();
            if (content != null && !content.isEmpty()) {
                mCourseBeanList.addAll(content);
            }
            Integer totalPages = beanPage.getTotalPages();
            if (totalPages != null) {
                total = totalPages;
            }
        }
        // Load-more is switched off once the list size equals the reported totalPages, and on
        // otherwise. A null page or null totalPages makes the target 0, so an empty list disables
        // load-more.
        if (mCourseBeanList.size() == total) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The try keeps a null mRecyclerView from crashing the callback; the error is only
        // printed.
        try {
            if (pageNum == 1 && !mCourseBeanList.isEmpty()) {
                mRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Clearing on page 1 means a failed refresh leaves an empty list rather than the old
        // items.
        if (pageNum == 1) {
            mCourseBeanList.clear();
        }
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        Utils.finishRefresh(mSmartRefreshLayout);
    }

    @Override
    public void onGetWeekLatelyCoursesSuccess(WeekLatelyCourseBean beanPage) {
        //最近学习
        Utils.finishRefresh(mSmartRefreshLayout);
        if (pageNum == 1) {
            mCourseBeanList.clear();
        }
        int total = 0;
        if (beanPage != null) {
            List<CourseBean> content = beanPage.getWeekLatelyCourses();
            if (content != null && !content.isEmpty()) {
                mCourseBeanList.addAll(content);
            }
            // Here the total is a course count, so load-more stays on while fewer courses are
            // held; for example, 5 held of 10 keeps it on. Refresh is re-enabled too.
            total = beanPage.getWeekLatelyCourseCount();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(true).setEnableLoadMore(mCourseBeanList.size() < total);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        try {
            if (pageNum == 1 && !mCourseBeanList.isEmpty()) {
                mRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        // EventBus throws when the same object registers twice, so the check lets initView run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new LearningPlanAdapter(mCourseBeanList, true);
        mAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, mRecyclerView, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setBundle(Bundle bundle) {
        // A missing status key gives an empty string, which is then sent to getData.
        this.status = bundle.getString("status", "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (SpUtil.isSign()) {
            // pageNum is advanced before the request, and onError steps it back if that page
            // fails.
            pageNum++;
            if (mPresenter != null) {
                mPresenter.getData(pageNum, this.status);
            }
        } else {
            // A signed-out gesture stops the indicator and opens the login screen instead of
            // loading.
            Utils.finishRefresh(mSmartRefreshLayout);
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (SpUtil.isSign()) {
            pageNum = 1;
            if (mPresenter != null) {
                mPresenter.getData(pageNum, this.status);
            }
        } else {
            Utils.finishRefresh(mSmartRefreshLayout);
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so changes made elsewhere show;
        // signed-out users get an empty list with no request.
        pageNum = 1;
        if (!SpUtil.isSign()) {
            mCourseBeanList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.getData(pageNum, status);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (AntiShake.check(adapter)) {
            return;
        }
        // When offline, a tap shows a network error toast and opens nothing.
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        CourseBean bean = mCourseBeanList.get(position);
        // Only courses with begin_enable 1 open the details screen, which gets id, cover, source
        // and name. Any other value shows a not-yet-started toast.
        if (bean.getBegin_enable() == 1) {
            Intent intent = new Intent(activity, CourseDetailsActivity.class);
            intent.putExtra("courseId", bean.getCourseId());
            intent.putExtra("courseCoverUrl", bean.getCourseCoverUrl());
            intent.putExtra("courseSource", bean.getCourseSource());
            intent.putExtra("title", bean.getCourseName());
            startActivity(intent);
        } else {
            ToastUtil.show("该课程未开课");
        }
    }


    /**
     * Delivered on the main thread because the handler changes the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean bean) {
        // Type 1 reloads page 1 and keeps the current items until the reply replaces them. Type 2
        // empties the list without a request, and type 3 empties it and reloads. Other types are
        // ignored.
        int eventType = bean.getEventType();
        if (eventType == 1) {
            //刷新
            pageNum = 1;
            if (mPresenter != null) {
                mPresenter.getData(pageNum, status);
            }
        } else if (eventType == 2) {
            //清空数据
            mCourseBeanList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (eventType == 3) {
            //清空数据并刷新
            mCourseBeanList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            pageNum = 1;
            if (mPresenter != null) {
                mPresenter.getData(pageNum, status);
            }
        }
    }
}
