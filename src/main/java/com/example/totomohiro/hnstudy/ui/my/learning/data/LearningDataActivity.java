/*
 * Shows learning statistics: counts of notes, courses, lessons and consecutive days, total
 * learning time, and a seven-day bar chart of watch minutes. initView styles the chart and seeds
 * one zero-valued slot per past day. initData starts three presenter requests and shows a loading
 * dialog, which only the learning-data callbacks close. The study-log callback matches each logged
 * date against the seeded day labels, writes its minutes into the matching slot, and then rebuilds
 * the chart data and axis formatters. Both the study-log and learning-data callbacks set the
 * consecutive-days text, so whichever runs last decides what it shows.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.data;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.LearnInfoBean;
import com.yz.net.bean.study.StudyLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 学习数据
 */
public class LearningDataActivity extends BaseMVPActivity<LearningDataContract.View,
        LearningDataPresenter> implements LearningDataContract.View {
    private TextView mTvTotalLearningTime;
    private BarChart mBarChartLearningTime;
    private TextView mTvNumberOfMyNotes, mTvNumberOfMyCourse, mTvMyLearningLessons, mTvContinuousLearning;

    /**
     * Parallel lists of equal length: xAxisList holds the day labels from getPastDaysList(7), and
     * score holds the minutes for the day at the same index. A label gets a value only when it
     * equals an entry's MM-dd string.
     */
    private final List<String> xAxisList = new ArrayList<>();
    private final List<Float> score = new ArrayList<>();
    private ProgressLoadingDialog dialog;

    @Override
    protected void getBundle(Intent intent) {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivLeft = findViewById(R.id.iv_top_bar_left);
        ivLeft.setImageResource(R.mipmap.ic_back_white);
        ivLeft.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_top_bar_title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText(R.string.learning_data);

        dialog = new ProgressLoadingDialog(activity);
        mTvTotalLearningTime = findViewById(R.id.tv_total_learning_time);
        mBarChartLearningTime = findViewById(R.id.bar_chart_learning_time);
        mTvNumberOfMyNotes = findViewById(R.id.tv_number_of_my_notes);
        mTvNumberOfMyCourse = findViewById(R.id.tv_number_of_my_course);
        mTvMyLearningLessons = findViewById(R.id.tv_my_learning_lessons);
        mTvContinuousLearning = findViewById(R.id.tv_continuous_learning);

        //自定义配置
        mBarChartLearningTime.setNoDataText("正在初始化...");
        // The chart stops drawing value labels once more than 60 entries are visible; the seven
        // bars stay well below that.
        mBarChartLearningTime.setMaxVisibleValueCount(60);
        mBarChartLearningTime.setPinchZoom(false);
        mBarChartLearningTime.setDoubleTapToZoomEnabled(false);
        //不绘制柱形阴影
        mBarChartLearningTime.setDrawBarShadow(false);
        mBarChartLearningTime.setDrawGridBackground(false);
        //设置X坐标
        XAxis xAxis = mBarChartLearningTime.getXAxis();
        //设置显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //动画时间
        mBarChartLearningTime.animateXY(2000, 2000);
        //不显示底部说明
        Legend mLegend = mBarChartLearningTime.getLegend();
        mLegend.setEnabled(false);
        //设置Y坐标
        YAxis axisLeft = mBarChartLearningTime.getAxisLeft();
        axisLeft.setDrawZeroLine(false);
        // The axis starts at zero, so days with no study show as empty bars instead of lifting the
        // baseline.
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawGridLines(true);
        YAxis axisRight = mBarChartLearningTime.getAxisRight();
        axisRight.setEnabled(false);
        Description description = new Description();
        description.setText("");
        mBarChartLearningTime.setDescription(description);
        //更新表格
        mBarChartLearningTime.invalidate();
        // Every day is seeded with 0, so seven bars can be drawn even when the study log has no
        // entries.
        for (String dateTime : DateTimeUtils.getPastDaysList(7)) {
            xAxisList.add(dateTime);
            score.add(0f);
        }
    }

    @Override
    protected void initData() {
        // The three requests are started one after another, and nothing here orders their replies.
        if (mPresenter != null) {
            mPresenter.getStudyLog();
            mPresenter.getLearningData();
            mPresenter.getAchievementInfo();
            dialog.show();
        }
    }

    @Override
    public void getStudyLogSuccess(StudyLogBean dataBean) {
        // size is captured once and reused by both loops and by the X-axis formatter, which labels
        // the last index as today.
        int size = xAxisList.size();
        if (dataBean != null) {
            mTvContinuousLearning.setText(String.valueOf(dataBean.getLearnDays()));

            List<StudyLogBean.DateListBean> dateList = dataBean.getDateList();
            if (dateList != null && !dateList.isEmpty()) {
                for (StudyLogBean.DateListBean db : dateList) {
                    for (int i = 0; i < size; i++) {
                        // Each entry's yyyy-MM-dd date is reformatted to MM-dd, so it can be
                        // compared with the seeded labels.
                        String date = DateTimeUtils.dateToTime("MM-dd", DateTimeUtils.timeToDate("yyyy-MM-dd", db.getStateDate()));
                        // A match overwrites the slot, so a later entry for the same day replaces
                        // an earlier one instead of adding to it.
                        if (xAxisList.get(i).equals(date)) {
                            score.set(i, (float) DateTimeUtils.millisToMinutes(db.getWatchTime()));
                        }
                    }
                }
            }
        }

        // The bars are rebuilt from score even when dataBean is null, so the chart then shows the
        // seeded zeros.
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            values.add(new BarEntry(i, score.get(i)));
        }
        //BarDataSet代表了一组柱状图的数据（本例中只存在一组），label用于在图例（Legend）中显示并区分不同组
        BarDataSet dataSet = new BarDataSet(values, "时间");
        //加载图标的颜色
        dataSet.setColor(getResources().getColor(R.color.FFA7CAFF));
        //显示的数字
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // Bar labels drop the fraction, so 12.7 minutes shows as 12.
                    return String.valueOf((int) value);
                } catch (Exception e) {
                    return String.valueOf(value);
                }
            }
        });

        //添加数据集
        BarData mBarData = new BarData(dataSet);
        //设置数据
        mBarChartLearningTime.setData(mBarData);

        //设置X轴显示的数字
        XAxis xAxis = mBarChartLearningTime.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int position = (int) value;
                // Example with seven days: value 6 shows the today text, and values 0 to 5 show
                // their stored labels.
                return position == size - 1 ? "今天" : xAxisList.get(position);
            }
        });
        //加载多少个日期
        xAxis.setLabelCount(size, false);

        //设置Y坐标
        YAxis axisLeft = mBarChartLearningTime.getAxisLeft();
        axisLeft.setDrawZeroLine(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawGridLines(true);
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // Every left-axis value is shown as an empty string, so the grid lines stay
                    // and their numbers are hidden.
                    return "";
                } catch (Exception e) {
                    return String.valueOf(value);
                }
            }
        });
        //刷新数据
        mBarChartLearningTime.invalidate();
    }

    /**
     * On failure the chart keeps its no-data text, because setData is called only on success; the
     * loading dialog is left to the learning-data callbacks.
     */
    @Override
    public void getStudyLogError(String errorMsg) {
    }

    @Override
    public void getAchievementInfoSuccess(AchievementInfoBean dataBean) {
        // Above one hour (1000 * 60 * 60 = 3,600,000 ms), the hours figure from DateTimeUtils is
        // shown; at or below it, a fixed "less than 1" text is used.
        mTvTotalLearningTime.setText(getString(R.string.total_learning_time_colon_s_hours,
                dataBean.getTotalLearnTime() > 1000 * 60 * 60 ?
                        DateTimeUtils.millisToHours(dataBean.getTotalLearnTime()) + "" : "小于1"));
    }

    @Override
    public void onLearningDataSuccess(LearnInfoBean dataBean) {
        // This callback and onLearningDataError are the only ones that close the dialog opened in
        // initData.
        dialog.dismiss();
        mTvNumberOfMyNotes.setText(String.valueOf(dataBean.getVideoNoteCount()));
        mTvNumberOfMyCourse.setText(String.valueOf(dataBean.getLearnCourseNum()));
        mTvMyLearningLessons.setText(String.valueOf(dataBean.getLearnVideoNum()));
        mTvContinuousLearning.setText(String.valueOf(dataBean.getLearnDays()));
    }

    @Override
    public void onLearningDataError(String errorMsg) {
        dialog.dismiss();
        ToastUtil.show(errorMsg);
    }
}
