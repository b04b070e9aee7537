/*
 * Shows the learning path. It loads the user's courses, then requests their status info with the
 * joined course ids. It merges that status into the courses and builds one status item per course,
 * each with a type code. The courses feed a gallery banner and the status items feed a horizontal
 * list. Both adapters hold the same list instances as this activity, so the lists are refilled in
 * place and the adapters notified. Swiping the banner or tapping an item moves the single
 * selection flag in mLearnPathInfos.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.path;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.study.RouteBannerAdapter;
import com.example.totomohiro.hnstudy.adapter.study.RouteLearnPathInfoAdapter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.NumberUtils;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.VideoLogBean;
import com.yz.net.bean.study.LearnPathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习路径
 */
public class LearningPathActivity extends BaseMVPActivity<LearningPathContract.View, LearningPathPresenter> implements LearningPathContract.View, RouteLearnPathInfoAdapter.OnSelectListener {

    private ProgressLoadingDialog mDialog;

    private RecyclerView mRecyclerView;

    private Banner<CourseBean, RouteBannerAdapter> mBanner;

    /**
     * Given to RouteBannerAdapter in initView, so the banner only sees changes made to this same
     * instance; that is why it is final and refilled rather than replaced.
     */
    private final List<CourseBean> mCourseBeanList = new ArrayList<>();
    /**
     * Filled in course order by onGetLearnPathCInfoSuccess, so index i here and index i in
     * mCourseBeanList refer to the same course.
     */
    private final List<LearnPathInfo> mLearnPathInfos = new ArrayList<>();
    private RouteLearnPathInfoAdapter mRouteLearnPathInfoAdapter;

    /**
     * The banner's inner pager, kept to register and unregister mCallback and to change pages from
     * itemClickListener.
     */
    private ViewPager2 mBannerViewPager2;

    private final ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            // A page can be selected before mLearnPathInfos is filled; get on the empty list then
            // throws, and the catch only prints it.
            try {
                super.onPageSelected(position);
                int courseListSize = mCourseBeanList.size();
                // 最后一个index
                position = position > courseListSize ? courseListSize : position;
                // Maps a banner page to an item index. With 3 courses, page 1 gives index 0 and
                // page 3 gives 2. Page 5 is clamped to 3 and gives 2, and page 0 gives -1, which
                // is raised to 0.
                int index = position - 1;
                if (index < 0) {
                    index = 0;
                }
                mRecyclerView.scrollToPosition(index);
                // Clearing every flag first leaves only the item at index selected.
                for (LearnPathInfo learnPathInfo : mLearnPathInfos) {
                    learnPathInfo.setSelect(false);
                }
                mLearnPathInfos.get(index).setSelect(true);
                mRouteLearnPathInfoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onGetLearnPathSuccess(List<CourseBean> courseBeanList) {
        // Cleared first so a repeated load does not append to the old courses; a null or empty
        // result leaves the list empty.
        mCourseBeanList.clear();
        if (courseBeanList != null && !courseBeanList.isEmpty()) {
            mCourseBeanList.addAll(courseBeanList);
        }
        // Each id is followed by a comma, e.g. ids 5 and 8 give "5,8,", and the presenter strips
        // the last character. With no courses the string is empty and no request is sent.
        StringBuilder courseIds = new StringBuilder();
        for (CourseBean courseBean : mCourseBeanList) {
            courseIds.append(courseBean.getCourseId()).append(",");
        }
        if (mPresenter != null) {
            mPresenter.getLearnPathCInfo(courseIds.toString());
        }
        // With courses, the dialog is closed in onGetLearnPathCInfoSuccess (or onGetLearnPathError).
        // With none, no second callback comes, so it is closed here.
        if (mCourseBeanList.isEmpty()) {
            mDialog.dismiss();
        }
    }

    /**
     * Pairs courses and status items by position, so learnPathInfoList must hold at least as many
     * entries as mCourseBeanList, in the same order; a shorter list makes get(i) throw.
     */
    @Override
    public void onGetLearnPathCInfoSuccess(List<LearnPathInfo> learnPathInfoList) {
        for (int i = 0; i < mCourseBeanList.size(); i++) {
            CourseBean courseBean = mCourseBeanList.get(i);
            LearnPathInfo learnPathInfo = learnPathInfoList.get(i);
            /* 课程作业信息 */
            courseBean.setScore(learnPathInfo.getScore());
            courseBean.setHasHomeWork(learnPathInfo.getHasHomeWork());
            courseBean.setBegin_month(learnPathInfo.getBegin_month());
            courseBean.setHwscore(learnPathInfo.getHwscore());

            // Only the first item starts selected; later changes come from mCallback and
            // itemClickListener.
            if (i == 0) {
                learnPathInfo.setSelect(true);
            }

            learnPathInfo.setCourseName(courseBean.getCourseName());

            // Type codes set below: 3 when begin_enable is 0. For course source 0 at 90% or more,
            // 0 when no homework applies and 1 otherwise. In every other case, 2 when sum_time is
            // 0, else 1.
            if (courseBean.getBegin_enable() == 0) {
                // 课程暂未开课状态
                learnPathInfo.setType(3);
            } else {
                VideoLogBean videoLogBean = courseBean.getProgressData();
                if (courseBean.getCourseSource() == 0) {
                    // E.g. finish_count 9 of total_count 10 gives 90, which meets the threshold; 8
                    // of 10 falls through to the watch-time check.
                    double progressInt =
                            NumberUtils.percentageDownDouble(videoLogBean.getFinish_count(),
                                    videoLogBean.getTotal_count());
                    if (progressInt >= 90d) {
                        // 课程视频学习90%或90%以上，已学完状态
                        String hasHomeWork = courseBean.getHasHomeWork();
                        int homeWorkState = 1;
                        // Course type 2 counts as finished without looking at homework, as does an
                        // empty hasHomeWork or the value "1".
                        if (courseBean.getCourseType() == 2 ||
                                TextUtils.isEmpty(hasHomeWork) ||
                                hasHomeWork.equals("1")) {
                            // 课程无作业直接课程已完成状态
                            homeWorkState = 0;
                        }
                        learnPathInfo.setType(homeWorkState);
                    } else {
                        int videoLearnState = 1;
                        if (videoLogBean.getSum_time() == 0) {
                            // 课程视频尚未学习,视频学习中状态
                            videoLearnState = 2;
                        }
                        learnPathInfo.setType(videoLearnState);
                    }
                } else {
                    // For any course source other than 0 the progress percentage is not checked;
                    // only whether any watch time is logged.
                    int videoLearnState = 1;
                    if (videoLogBean.getSum_time() == 0) {
                        // 课程视频尚未学习,视频学习中状态
                        videoLearnState = 2;
                    }
                    learnPathInfo.setType(videoLearnState);
                }
            }
            mLearnPathInfos.add(learnPathInfo);
        }
        // The banner gets the courses only after they carry the merged score, homework and month
        // fields.
        mBanner.setDatas(mCourseBeanList);
        mRouteLearnPathInfoAdapter.notifyDataSetChanged();
        mDialog.dismiss();
    }

    @Override
    public void onGetLearnPathError() {
        mDialog.dismiss();
    }

    @Override
    protected String setTitle() {
        return getString(R.string.learning_path);
    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_path;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mDialog = new ProgressLoadingDialog(activity);

        mRecyclerView = findViewById(R.id.recycler_view);
        mBanner = findViewById(R.id.banner);

        mRouteLearnPathInfoAdapter =
                new RouteLearnPathInfoAdapter(activity, mLearnPathInfos);
        mRouteLearnPathInfoAdapter.setOnSelectListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mRouteLearnPathInfoAdapter);

        mBanner.setAdapter(new RouteBannerAdapter(activity, mCourseBeanList));
        // 禁用自动轮播
        mBanner.isAutoLoop(false);
        // 设置画廊效果
        mBanner.setBannerGalleryMZ(40);
        // 设置指示器的位置
        mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        mBanner.start();
        mBanner.addBannerLifecycleObserver(this);

        mBannerViewPager2 = mBanner.getViewPager2();
        mBannerViewPager2.registerOnPageChangeCallback(mCallback);
    }

    @Override
    protected void initData() {
        // The dialog is shown only when a request was sent, so a success or error callback is
        // there to dismiss it.
        if (mPresenter != null) {
            mPresenter.getLearnPath();
            mDialog.show();
        }
    }

    @Override
    public void itemClickListener(View view, int position) {
        // Same clear-then-set step as mCallback, applied at once so the tapped item is highlighted
        // before the banner is moved.
        for (LearnPathInfo learnPathInfo : mLearnPathInfos) {
            learnPathInfo.setSelect(false);
        }
        mLearnPathInfos.get(position).setSelect(true);
        mRouteLearnPathInfoAdapter.notifyDataSetChanged();
        // The looping banner's pages are offset by one (page 0 repeats the last course). Moving
        // the banner also fires mCallback, which reselects through its own page mapping.
        mBannerViewPager2.setCurrentItem(position + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Banner teardown and callback removal are wrapped so a failure is printed instead of
        // thrown from onDestroy.
        try {
            if (mBanner != null) {
                mBanner.destroy();
                if (mBannerViewPager2 != null) {
                    mBannerViewPager2.unregisterOnPageChangeCallback(mCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
