/*
 * Builds the learning report screen. It first fetches the semesters with study records, shows the
 * first one and requests its report; the picker lets the user request another semester's report. A
 * report fills a radar chart, three score texts and a letter grade. It also shows the class rank
 * against class size on a progress bar, with a rank label moved along it, and a line chart of
 * class rank per semester. learnDaysData holds the semester labels used for the default choice and
 * the picker, whose selected index maps straight back into it.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.totomohiro.hnstudy.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.study.studyData.LearnDaysBean;
import com.yz.net.bean.study.studyData.LearnReportBean;
import com.yz.widget.chart.RadarView;
import com.yz.widget.chart.TrendChartOfClassRankingInEachSemesterLineChartView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as its own click, picker and chart-selection listener; the chart-selection methods are left
 * empty.
 */
public class LearningReportActivity
        extends BaseMVPActivity<LearningReportContract.View, LearningReportPresenter>
        implements LearningReportContract.View, View.OnClickListener, OnOptionsSelectListener,
        OnChartValueSelectedListener {


    private ProgressLoadingDialog dialog;

    /**
     * Built on the first semester tap and reused after that.
     */
    private OptionsPickerView mOptionsPickerView;

    private TextView mTvSelectSemester;

    private TextView mTvSynthesizeEvaluate;

    /**
     * 学习积极性
     */
    private TextView mTvLearningEnthusiasm;

    /**
     * 学习认真度
     */
    private TextView mTvStudySeriousness;

    /**
     * 作业完成度
     */
    private TextView mTvOperationCompletion;

    /**
     * 我的排名1
     */
    private TextView mTvMyRanking1;

    /**
     * 最大排名
     */
    private TextView mTvRankingMax;

    /**
     * 我的排名2
     */
    private TextView mTvMyRanking2;

    /**
     * 全部学生
     */
    private TextView mTvAllStudents;

    /**
     * 综合评价班团级排名模块
     */
    private ConstraintLayout mClComprehensiveRatingClassRankingChart;

    /**
     * 综合评价班团级排名标题
     */
    private TextView mTvComprehensiveRatingClassRankingChartTitle;

    /**
     * 综合评价班级排名进度条
     */
    private ProgressBar mProgressbarComprehensiveRatingClassRankingChart;

    /**
     * 学科三维雷达
     */
    private RadarView mRadarViewThreeDimensionalCapabilityChart;

    /**
     * 每学期班级排名走势折线图
     */
    private TrendChartOfClassRankingInEachSemesterLineChartView
            mTrendChartOfClassRankingInEachSemesterLineChartView;


    /**
     * Semester labels from getHalfYear, in the order received; a picker index indexes this list
     * directly.
     */
    private final List<String> learnDaysData = new ArrayList<>();

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_report;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressLoadingDialog(activity);
        ImageView ivTopBarLeft = findViewById(R.id.iv_top_bar_left);
        // The back icon is swapped to a white variant and closes the screen through onClick.
        ivTopBarLeft.setImageResource(R.mipmap.ic_back_white);
        ivTopBarLeft.setOnClickListener(this);
        TextView tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        tvTopBarTitle.setText("");
        mTvSelectSemester = findViewById(R.id.tv_select_semester);
        mRadarViewThreeDimensionalCapabilityChart =
                findViewById(R.id.radar_view_three_dimensional_capability_chart);
        mTvSynthesizeEvaluate = findViewById(R.id.tv_synthesize_evaluate);
        mTvLearningEnthusiasm = findViewById(R.id.tv_learning_enthusiasm);
        mTvStudySeriousness = findViewById(R.id.tv_study_seriousness);
        mTvOperationCompletion = findViewById(R.id.tv_operation_completion);
        mTvMyRanking1 = findViewById(R.id.tv_my_ranking_1);
        mProgressbarComprehensiveRatingClassRankingChart =
                findViewById(R.id.progressbar_comprehensive_rating_class_ranking_chart);
        mTvRankingMax = findViewById(R.id.tv_ranking_max);
        mTvMyRanking2 = findViewById(R.id.tv_my_ranking_2);
        mTvAllStudents = findViewById(R.id.tv_all_students);
        mTrendChartOfClassRankingInEachSemesterLineChartView =
                findViewById(R.id.lcv_trend_chart_of_class_ranking_in_each_semester);

        mTvSelectSemester.setOnClickListener(this);

        mClComprehensiveRatingClassRankingChart =
                findViewById(R.id.cl_comprehensive_rating_class_ranking_chart);
        mTvComprehensiveRatingClassRankingChartTitle =
                findViewById(R.id.tv_comprehensive_rating_class_ranking_chart_title);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // 获取学期学习记录
            mPresenter.getLearnDays();
        }
    }

    @Override
    public void onGetLearnDaysSuccess(List<LearnDaysBean> learnDaysBeanList) {
        // Cleared first so reloads do not stack; null or empty input leaves it empty.
        learnDaysData.clear();
        if (learnDaysBeanList != null && !learnDaysBeanList.isEmpty()) {
            for (LearnDaysBean learnDaysBean : learnDaysBeanList) {
                String halfYear = learnDaysBean.getHalfYear();
                learnDaysData.add(halfYear);
            }
        }
        // The first semester is the default. With none, no report is requested and the dialog is
        // dismissed here, since no report callback will come.
        if (!learnDaysData.isEmpty()) {
            String selectSemester = learnDaysData.get(0);
            mTvSelectSemester.setText("学期：" + selectSemester);
            if (mPresenter != null) {
                mPresenter.getLearnReport(selectSemester);
            }
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onGetLearnDaysError(String errorMessage) {
        // Either load failing only dismisses the dialog and shows the message; whatever report was
        // shown before stays on screen.
        dialog.dismiss();
        ToastUtil.show(errorMessage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.tv_select_semester) {
            // No semesters means nothing to pick, so the tap is ignored.
            if (learnDaysData.isEmpty()) {
                return;
            }
            if (mOptionsPickerView == null) {
                // The picker uses a custom layout. The close icon dismisses with no selection.
                // Confirm calls returnData, which hands the current choice to onOptionsSelect
                // through the listener passed to the builder, then dismisses.
                mOptionsPickerView =
                        new OptionsPickerBuilder(activity, this)
                                .setOutSideCancelable(false)
                                .setLayoutRes(R.layout.pickerview_options_custom,
                                        v1 -> {
                                            ((TextView) v1.findViewById(R.id.tv_title)).setText(
                                                    "选择学期");
                                            v1.findViewById(R.id.iv_close)
                                                    .setOnClickListener(
                                                            v11 -> mOptionsPickerView.dismiss());
                                            v1.findViewById(R.id.tv_confirm).setOnClickListener(v12 -> {
                                                mOptionsPickerView.returnData();
                                                mOptionsPickerView.dismiss();
                                            });
                                        })
                                .build();
                // The list is set once, when the picker is built.
                mOptionsPickerView.setPicker(learnDaysData);
            }
            mOptionsPickerView.show();
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        String selectSemester = learnDaysData.get(options1);
        mTvSelectSemester.setText("学期：" + selectSemester);
        if (mPresenter != null) {
            mPresenter.getLearnReport(selectSemester);
        }
        // Dismissed again by onGetLearnReportSuccess or onGetLearnReportError.
        dialog.show();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onGetLearnReportSuccess(LearnReportBean learnReportBean) {
        // Dismissed before any view update, so it closes even if a later step throws.
        dialog.dismiss();

        LearnReportBean.StudentEvaluateBean studentEvaluate =
                learnReportBean.getStudentEvaluate();

        int studyInitiative = 0;
        int studySerious = 0;
        int homeworkFinish = 0;
        int classRank = 0;
        int synthesizeEvaluate = 0;
        // With no studentEvaluate all five scores stay 0.
        if (studentEvaluate != null) {
            studyInitiative = studentEvaluate.getStudyInitiative();
            studySerious = studentEvaluate.getStudySerious();
            homeworkFinish = studentEvaluate.getHomeworkFinish();
            classRank = studentEvaluate.getClassRank();
            synthesizeEvaluate = studentEvaluate.getSynthesizeEvaluate();
        }


        // 学科三维雷达
        mRadarViewThreeDimensionalCapabilityChart.setSpider(
                3,
                100,
                // 作业完成、学习认真度、学习积极性
                new double[]{homeworkFinish, studySerious, studyInitiative});

        mTvLearningEnthusiasm.setText(String.valueOf(studyInitiative));
        mTvStudySeriousness.setText(String.valueOf(studySerious));
        mTvOperationCompletion.setText(String.valueOf(homeworkFinish));
        // Grades 1 to 5 map to A to E; any other value, including the default 0, leaves the
        // previous text in place.
        switch (synthesizeEvaluate) {
            case 1:
                mTvSynthesizeEvaluate.setText("A");
                break;
            case 2:
                mTvSynthesizeEvaluate.setText("B");
                break;
            case 3:
                mTvSynthesizeEvaluate.setText("C");
                break;
            case 4:
                mTvSynthesizeEvaluate.setText("D");
                break;
            case 5:
                mTvSynthesizeEvaluate.setText("E");
                break;
        }

        // The same rank fills both rank labels; mTvMyRanking1 is the one repositioned along the
        // bar below.
        mTvMyRanking1.setText(String.valueOf(classRank));
        mTvMyRanking2.setText(String.valueOf(classRank));

        // A class size of 0 makes the division below throw ArithmeticException. The catch logs it
        // and skips the rest of the bar and label placement, while the line chart below still
        // updates.
        try {
            int totalClassStuNum = learnReportBean.getTotalClassStuNum();
            mTvRankingMax.setText(String.valueOf(totalClassStuNum));
            mTvAllStudents.setText(String.valueOf(totalClassStuNum));

            // The maximum first, so the rank is not clamped to the previous one.
            mProgressbarComprehensiveRatingClassRankingChart.setMax(totalClassStuNum);
            mProgressbarComprehensiveRatingClassRankingChart.setProgress(classRank);
            // The second drawable is used only when the rank equals the class size.
            mProgressbarComprehensiveRatingClassRankingChart.setProgressDrawable(classRank ==
                    totalClassStuNum ?
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.progressbar_comprehensive_rating_class_ranking_chart2, null) :
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.progressbar_comprehensive_rating_class_ranking_chart, null)
            );

            // Measured widths are 0 until the views have been laid out, which puts the label at
            // offset 0 after clamping.
            int progressWidth = mProgressbarComprehensiveRatingClassRankingChart.getMeasuredWidth();
            int measuredWidth = mTvMyRanking1.getMeasuredWidth();
            int rightOffset = 60;
            // Integer division comes first. Width 600, class 30, rank 10 gives 600/30 = 20, times
            // 10 = 200, plus 60 minus a label width of 80 = 180. With width 500 the per-student
            // step is 16, not 16.67.
            int translationX = progressWidth / totalClassStuNum * classRank + rightOffset - measuredWidth;
            // Clamped to the range 0 to progressWidth - measuredWidth so the label stays over the
            // bar. With the example above and rank 30, 20*30+60-80 = 580 is cut to 520.
            if (translationX < 0) {
                translationX = 0;
            }
            if (translationX >= progressWidth - measuredWidth) {
                translationX = progressWidth - measuredWidth;
            }
            // New ConstraintLayout params built from the label's current params. The top and left
            // constraints, the 25dp top margin and the computed left margin are all set on them
            // before they replace the old ones.
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    new ConstraintLayout.LayoutParams(mTvMyRanking1.getLayoutParams());
            constraintLayoutParams.topToBottom = mTvComprehensiveRatingClassRankingChartTitle.getId();
            constraintLayoutParams.leftToLeft = mClComprehensiveRatingClassRankingChart.getId();
            constraintLayoutParams.topMargin = AutoSizeUtils.dp2px(mClComprehensiveRatingClassRankingChart.getContext(), 25);
            constraintLayoutParams.leftMargin = translationX;

            mTvMyRanking1.setLayoutParams(constraintLayoutParams);
        } catch (Exception e) {
            KLog.e(e);
        }


        // Each ranksList entry adds its rank as a y value and its semester label as an x value;
        // defaultMax tracks the highest rank.
        List<Integer> yValues = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        int defaultMax = 0;
        List<LearnDaysBean> ranksList = learnReportBean.getRanksList();
        if (ranksList != null && !ranksList.isEmpty()) {
            for (LearnDaysBean ranks : ranksList) {
                int classRank2 = ranks.getClassRank();
                yValues.add(classRank2);
                xValues.add(ranks.getHalfYear());
                if (classRank2 > defaultMax) {
                    defaultMax = classRank2;
                }
            }
        }
        // 每学期班级排名走势折线图
        mTrendChartOfClassRankingInEachSemesterLineChartView.setValues(yValues);
        mTrendChartOfClassRankingInEachSemesterLineChartView.setInterpolator(new DecelerateInterpolator());
        mTrendChartOfClassRankingInEachSemesterLineChartView.setAxisMinValue(0);
        // The axis runs one past the highest rank, e.g. ranks 3, 7 and 5 give 0 to 8; an empty
        // list gives 0 to 1.
        mTrendChartOfClassRankingInEachSemesterLineChartView.setAxisMaxValue(defaultMax + 1);
        mTrendChartOfClassRankingInEachSemesterLineChartView.setTextSize(4);
        mTrendChartOfClassRankingInEachSemesterLineChartView.setDateList(xValues);
        mTrendChartOfClassRankingInEachSemesterLineChartView.startAnim(2500);
        // requestLayout and invalidate follow the new data so the chart re-measures and redraws
        // with it.
        mTrendChartOfClassRankingInEachSemesterLineChartView.requestLayout();
        mTrendChartOfClassRankingInEachSemesterLineChartView.invalidate();
    }

    @Override
    public void onGetLearnReportError(String errorMessage) {
        dialog.dismiss();
        ToastUtil.show(errorMessage);
    }
}
