/*
 * Shows a learner's study statistics: summary counters, a required-course completion ring and four
 * line charts (watch time, learning days, live sessions attended, courses finished). initData
 * shows one loading dialog and asks the presenter for the summary and for each chart's series.
 * Each success or error callback dismisses that dialog and then either fills views or toasts the
 * message. The four chart callbacks turn their bean list into parallel date and value lists plus a
 * maximum, and pass them to initLineChart, which sets the axis range and animates. Checking a
 * radio button re-requests only that group's chart with a different period key.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.situation;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.study.studyData.LearnSituationTimeDataBean;
import com.yz.net.bean.study.studyData.LearnStituationBean;
import com.yz.widget.MyCircleProgress;
import com.yz.widget.chart.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习情况
 */

public class LearningSituationActivity extends BaseMVPActivity<
        LearningSituationContract.View, LearningSituationPresenter>
        implements LearningSituationContract.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Period keys sent to the presenter. Watch time can use all three; the other charts use only
     * monthly and yearly.
     */
    private static final String day = "daily";
    private static final String month = "monthly";
    private static final String year = "yearly";

    /**
     * Shared by every request. It is shown before each presenter call and dismissed by every
     * callback, so when initData starts five requests it closes as soon as the first reply
     * arrives.
     */
    private ProgressLoadingDialog dialog;

    private TextView mTvLearningToday;
    private TextView mTvCumulativeViewingTimeHourNum;
    private TextView mTvCumulativeViewingTimeMinuteNum;
    private TextView mTvContinuousLearning;

    private TextView mTvAccumulatedLearningDays;
    private TextView mTvAccumulatedNumberOfLiveBroadcastSessions;
    private TextView mTvAccumulatedCoursesCompleted;
    private TextView mTvRequiredCourses;
    private TextView mTvElectiveCourses;
    private MyCircleProgress mProgressCompletionRateOfRequiredCourses;
    private TextView mTvCompletionRateOfRequiredCourses;

    private RadioGroup mRgLearningTime;
    private LineChartView mLcvLearningTime;
    private RadioGroup mRgLearningDays;
    private LineChartView mLcvLearningDays;
    private RadioGroup mRgAttendLiveBroadcast;
    private LineChartView mLcvAttendLiveBroadcast;
    private RadioGroup mRgCompleteTheCourse;
    private LineChartView mLcvCompleteTheCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_situation;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back icon in the top bar finishes the activity, and the title is filled from a
        // string resource.
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        TextView mTvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        mTvTopBarTitle.setText(R.string.learning_situation);

        dialog = new ProgressLoadingDialog(activity);

        mTvLearningToday = findViewById(R.id.tv_learning_today);
        mTvCumulativeViewingTimeHourNum = findViewById(R.id.tv_cumulative_viewing_time_hour_num);
        mTvCumulativeViewingTimeMinuteNum = findViewById(R.id.tv_cumulative_viewing_time_minute_num);
        mTvContinuousLearning = findViewById(R.id.tv_continuous_learning);

        mTvAccumulatedLearningDays = findViewById(R.id.tv_accumulated_learning_days);
        mTvAccumulatedNumberOfLiveBroadcastSessions = findViewById(R.id.tv_accumulated_number_of_live_broadcast_sessions);
        mTvAccumulatedCoursesCompleted = findViewById(R.id.tv_accumulated_courses_completed);
        mTvRequiredCourses = findViewById(R.id.tv_required_courses);
        mTvElectiveCourses = findViewById(R.id.tv_elective_courses);
        mProgressCompletionRateOfRequiredCourses = findViewById(R.id.progress_completion_rate_of_required_courses);
        mTvCompletionRateOfRequiredCourses = findViewById(R.id.tv_completion_rate_of_required_courses);

        mRgLearningTime = findViewById(R.id.rg_learning_time);
        mLcvLearningTime = findViewById(R.id.lcv_learning_time);
        mRgLearningDays = findViewById(R.id.rg_learning_days);
        mLcvLearningDays = findViewById(R.id.lcv_learning_days);
        mRgAttendLiveBroadcast = findViewById(R.id.rg_attend_live_broadcast);
        mLcvAttendLiveBroadcast = findViewById(R.id.lcv_attend_live_broadcast);
        mRgCompleteTheCourse = findViewById(R.id.rg_complete_the_course);
        mLcvCompleteTheCourse = findViewById(R.id.lcv_complete_the_course);

        // One listener serves all four groups; onCheckedChanged tells them apart by comparing the
        // group against these fields.
        mRgLearningTime.setOnCheckedChangeListener(this);
        mRgLearningDays.setOnCheckedChangeListener(this);
        mRgAttendLiveBroadcast.setOnCheckedChangeListener(this);
        mRgCompleteTheCourse.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // With no presenter attached, nothing is requested and the dialog is not shown. The
        // initial periods are daily for watch time and monthly for the other three charts.
        if (mPresenter != null) {
            dialog.show();
            mPresenter.getLearnSituationTimeData();
            mPresenter.getWatchTimeAanalysis(day);
            mPresenter.getLearnDaysAanalysis(month);
            mPresenter.getWatchLiveTimesAanalysis(month);
            mPresenter.getFinishNumAanalysis(month);
        }
    }

    @Override
    public void getLearnSituationTimeDataSuccess(LearnSituationTimeDataBean data) {
        dialog.dismiss();
        // Today's learning time arrives in milliseconds and is shown as whole minutes.
        mTvLearningToday.setText(String.valueOf(DateTimeUtils.millisToMinutes(data.getTodayLearnTime())));

        // The formatted total is split on a comma and parts 0 and 1 are read as hours and minutes,
        // so the string must contain at least one comma or reading part 1 throws.
        String[] hoursAndMinutes = DateTimeUtils.MillisecondForHour(data.getTotalLearnTime()).split(",");
        mTvCumulativeViewingTimeHourNum.setText(hoursAndMinutes[0]);
        mTvCumulativeViewingTimeMinuteNum.setText(hoursAndMinutes[1]);

        mTvContinuousLearning.setText(String.valueOf(data.getContinuousLearnDays()));
        mTvAccumulatedLearningDays.setText(String.valueOf(data.getLearnTotalDays()));
        mTvAccumulatedNumberOfLiveBroadcastSessions.setText(String.valueOf(data.getWatchLiveTimes()));
        mTvAccumulatedCoursesCompleted.setText(String.valueOf(data.getFinishCourseNum()));
        mTvRequiredCourses.setText(String.valueOf(data.getFinishBXCourseNum()));
        mTvElectiveCourses.setText(String.valueOf(data.getFinishXXCourseNum()));

        // The rate is a fraction scaled to a truncated percent, e.g. 0.756 gives 75.6 and then 75.
        // The same value feeds both the label and the progress ring.
        int percent = (int) (data.getBxFinishRate() * 100.0);
        mTvCompletionRateOfRequiredCourses.setText(String.valueOf(percent));
        mProgressCompletionRateOfRequiredCourses.SetCurrent(percent);
    }

    @Override
    public void getLearnSituationTimeDataError(String message) {
        dialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void getWatchTimeAanalysisSuccess(List<LearnStituationBean> data) {
        dialog.dismiss();
        // Dates and values are built in step, so index i of each list describes the same point.
        // maxValue starts at 0, so a null or empty list draws an empty chart with a maximum of 0.
        List<String> mDateList = new ArrayList<>();
        List<Integer> mValueList = new ArrayList<>();
        int maxValue = 0;
        if (data != null && !data.isEmpty()) {
            for (LearnStituationBean datum : data) {
                // Watch time per point is converted from milliseconds to minutes before it is
                // plotted and compared with the maximum.
                int t = DateTimeUtils.millisToMinutes(datum.getTotalWatchTime());
                mValueList.add(t);
                mDateList.add(datum.getDate());
                if (t > maxValue) maxValue = t;
            }
        }
        initLineChart(mValueList, mDateList, maxValue, getString(R.string.minute), mLcvLearningTime);
    }

    @Override
    public void getWatchTimeAanalysisError(String message) {
        dialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void getLearnDaysAanalysisSuccess(List<LearnStituationBean> data) {
        dialog.dismiss();
        List<String> mDateList = new ArrayList<>();
        List<Integer> mValueList = new ArrayList<>();
        int maxValue = 0;
        if (data != null && !data.isEmpty()) {
            for (LearnStituationBean datum : data) {
                // Plots the number of learning days in each period, labelled with the day unit.
                int t = datum.getDays();
                mValueList.add(t);
                mDateList.add(datum.getDate());
                if (t > maxValue) maxValue = t;
            }
        }
        initLineChart(mValueList, mDateList, maxValue, "天", mLcvLearningDays);
    }

    @Override
    public void getLearnDaysAanalysisError(String message) {
        dialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void getWatchLiveTimesAanalysisSuccess(List<LearnStituationBean> data) {
        dialog.dismiss();
        List<String> mDateList = new ArrayList<>();
        List<Integer> mValueList = new ArrayList<>();
        int maxValue = 0;
        if (data != null && !data.isEmpty()) {
            for (LearnStituationBean datum : data) {
                // Plots the number of live sessions attended in each period, labelled with the
                // count unit.
                int t = datum.getTimes();
                mValueList.add(t);
                mDateList.add(datum.getDate());
                if (t > maxValue) maxValue = t;
            }
        }
        initLineChart(mValueList, mDateList, maxValue, "次", mLcvAttendLiveBroadcast);
    }

    @Override
    public void getWatchLiveTimesAanalysisError(String message) {
        dialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void getFinishNumAanalysisSuccess(List<LearnStituationBean> data) {
        dialog.dismiss();
        List<String> mDateList = new ArrayList<>();
        List<Integer> mValueList = new ArrayList<>();
        int maxValue = 0;
        if (data != null && !data.isEmpty()) {
            for (LearnStituationBean datum : data) {
                // Plots the number of courses finished in each period, labelled with the subject
                // unit.
                int t = datum.getFinishNum();
                mValueList.add(t);
                mDateList.add(datum.getDate());
                if (t > maxValue) maxValue = t;
            }
        }
        initLineChart(mValueList, mDateList, maxValue, "科", mLcvCompleteTheCourse);
    }

    @Override
    public void getFinishNumAanalysisError(String message) {
        dialog.dismiss();
        ToastUtil.show(message);
    }

    /**
     * Shared by all four chart callbacks. It replaces the chart's values, labels and axis range on
     * every call, so switching periods fully redraws the chart rather than appending points.
     */
    private void initLineChart(List<Integer> mValueList, List<String> mDateList, int maxValue, String text, LineChartView mLcv) {
        mLcv.setValues(mValueList);//Y轴
        mLcv.setInterpolator(new DecelerateInterpolator());
        // The Y axis always starts at zero, so only the upper bound depends on the data.
        mLcv.setAxisMinValue(0);

        // The upper bound gets 25% headroom, truncated to int. For example, max 8 gives 10, while
        // max 3 gives 3.75 and then 3. If the chart rejects that bound with an exception, it
        // retries with 1.5 times the maximum (3 gives 4). As a last resort it uses maximum plus
        // 10.
        float v = 1.25F * maxValue;
        int t = (int) v;
        try {
            mLcv.setAxisMaxValue(t);
        } catch (Exception e) {
            e.printStackTrace();
            v = 1.5F * maxValue;
            t = (int) v;
            try {
                mLcv.setAxisMaxValue(t);
            } catch (Exception e1) {
                e1.printStackTrace();
                mLcv.setAxisMaxValue(maxValue + 10);
            }
        }

        // Sets the unit suffix shown with the values, the text size and the X-axis dates. It then
        // starts a 2500 ms animation using the decelerate interpolator set above.
        mLcv.setValueText(text);
        mLcv.setTextSize(4.5f);
        mLcv.setDateList(mDateList);//X轴
        mLcv.startAnim(2500);
        // These calls re-measure and redraw the view so the new data and axis range take effect.
        mLcv.requestLayout();
        mLcv.invalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the group and the checked button id to one presenter call. The learning time group
        // has day, month and year buttons; the other groups have only month and year. The dialog
        // is shown before the id is matched.
        if (mPresenter != null) {
            dialog.show();
            // Identity of the group view decides which chart is reloaded; the result returns
            // through that chart's success or error callback.
            if (group.equals(mRgLearningTime)) {
                if (checkedId == R.id.rb_learning_time_day) {
                    mPresenter.getWatchTimeAanalysis(day);
                } else if (checkedId == R.id.rb_learning_time_month) {
                    mPresenter.getWatchTimeAanalysis(month);
                } else if (checkedId == R.id.rb_learning_time_year) {
                    mPresenter.getWatchTimeAanalysis(year);
                }
            } else if (group.equals(mRgLearningDays)) {
                if (checkedId == R.id.rb_learning_days_month) {
                    mPresenter.getLearnDaysAanalysis(month);
                } else if (checkedId == R.id.rb_learning_days_year) {
                    mPresenter.getLearnDaysAanalysis(year);
                }
            } else if (group.equals(mRgAttendLiveBroadcast)) {
                if (checkedId == R.id.rb_attend_live_broadcast_month) {
                    mPresenter.getWatchLiveTimesAanalysis(month);
                } else if (checkedId == R.id.rb_attend_live_broadcast_year) {
                    mPresenter.getWatchLiveTimesAanalysis(year);
                }
            } else if (group.equals(mRgCompleteTheCourse)) {
                if (checkedId == R.id.rb_complete_the_course_month) {
                    mPresenter.getFinishNumAanalysis(month);
                } else if (checkedId == R.id.rb_complete_the_course_year) {
                    mPresenter.getFinishNumAanalysis(year);
                }
            }
        }
    }

}
