/*
 * Shows one banner page per CourseBean. Each page gets the course title, type, start month and
 * finish date, plus a set of sections that are switched on or off from the course's VideoLogBean
 * progress record. onCreateHolder inflates R.layout.route_banner_layout and caches its child views
 * in a ViewHolder. onBindView then picks a layout case from the course type, its source,
 * begin_enable and whether the finish percentage equals 100.0. In some of those cases it also
 * shows a certificate button, which opens CertificateActivity through the activity given to the
 * constructor. Holders are reused, so each bind sets the visibility of the views it chooses
 * between.
 */
package com.example.totomohiro.hnstudy.adapter.study;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.certificate.detail.CertificateActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.NumberUtils;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.course.VideoLogBean;

import java.util.List;

public class RouteBannerAdapter extends BannerAdapter<CourseBean, RouteBannerAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Used to start CertificateActivity from the certificate button; the constructor also takes
     * the inflater from it.
     */
    private final AppCompatActivity activity;

    public RouteBannerAdapter(AppCompatActivity activity, List<CourseBean> mDatas) {
        // The list goes straight to BannerAdapter, which holds the items the banner pages through.
        super(mDatas);
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the page itself; the
        // parent only supplies layout params here.
        View view = mInflater.inflate(R.layout.route_banner_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, CourseBean data, int position, int size) {
        String courseName = data.getCourseName();
        holder.titleText.setText(courseName);

        int courseType = data.getCourseType();
        // Maps type 1, 2 and 3 to the required, public and elective labels; any other value sets
        // no text in this switch.
        switch (courseType) {
            case 1:
                holder.courseTypeText.setText("课程类型：必修课");
                break;
            case 2:
                holder.courseTypeText.setText("课程类型：公开课");
                break;
            case 3:
                holder.courseTypeText.setText("课程类型：选修课");
                break;
        }

        // This progress record feeds the finish-date line, the branches below and the certificate
        // click handler.
        VideoLogBean progressData = data.getProgressData();

        String begin_month = data.getBegin_month();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the start-month line
        // instead of showing the bare label.
        if (!TextUtils.isEmpty(begin_month)) {
            holder.courseStartTimeText.setVisibility(View.VISIBLE);
            holder.courseStartTimeText.setText("开课时间：" + begin_month);
        } else {
            holder.courseStartTimeText.setVisibility(View.GONE);
        }

        long finish_time = progressData.getFinish_time();
        // A finish_time of 0 means no completion date, so the line is hidden; any other value is
        // formatted with the yyyy-MM-dd pattern.
        if (finish_time != 0) {
            holder.courseCompleteTimeText.setVisibility(View.VISIBLE);
            holder.courseCompleteTimeText.setText("课程完成时间：" + DateTimeUtils.timeFormat("yyyy-MM-dd", finish_time));
        } else {
            holder.courseCompleteTimeText.setVisibility(View.GONE);
        }

        String courseDesc = data.getCourseDesc();
        int courseSource = data.getCourseSource();
        // Public courses (type 2) and courses with source 1 show only the description section.
        // completeLayout1 is hidden here, as it is in every other branch below.
        if (courseType == 2 || courseSource == 1) {
            holder.completeLayout2.setVisibility(View.VISIBLE);
            holder.completeLayout1.setVisibility(View.GONE);
            holder.notCompleteLayout1.setVisibility(View.GONE);
            holder.courseDescText.setText("课程简介：\n" + courseDesc);
            // Only a public course can get the certificate here, and only when the percentage from
            // finish_count and total_count is exactly 100.0. A source-1 course of another type
            // never shows it.
            if (courseType == 2 && NumberUtils.percentageDownDouble(progressData.getFinish_count(), progressData.getTotal_count()) == 100.0) {
                holder.certificateBtn.setVisibility(View.VISIBLE);
            } else {
                holder.certificateBtn.setVisibility(View.GONE);
            }
        } else {
            int begin_enable =  data.getBegin_enable();
            // Not open yet: only the description shows.
            if (begin_enable == 0) {
                holder.completeLayout2.setVisibility(View.VISIBLE);
                holder.completeLayout1.setVisibility(View.GONE);
                holder.notCompleteLayout1.setVisibility(View.GONE);
                holder.certificateBtn.setVisibility(View.GONE);
                holder.courseDescText.setText("课程简介：\n" + courseDesc);
            } else {
                // The course is open, so the finish percentage chooses between the finished view
                // and the in-progress view.
                int finish_count = progressData.getFinish_count();
                int total_count = progressData.getTotal_count();
                double courseCount = NumberUtils.percentageDownDouble(finish_count, total_count);
                // This is an exact comparison, so any value just under 100.0 falls to the
                // in-progress branch.
                if (courseCount == 100.0) {
                    holder.completeLayout1.setVisibility(View.GONE);
                    holder.notCompleteLayout1.setVisibility(View.VISIBLE);
                    holder.completeLayout2.setVisibility(View.GONE);
                    holder.progressBarLayout.setVisibility(View.GONE);
                    holder.courseFractionText.setText("课程得分：" + data.getScore() + "分");
                    // Once the course is finished, sum_time is shown as total time; the
                    // in-progress branch shows the same value labelled as time used so far.
                    holder.courseDayText.setText("总用时：" + DateTimeUtils.MillisecondForHour2(progressData.getSum_time()));

                    // 判断作业提交情况：为空则展示证书按钮，等于1且作业成绩非空且不为F则展示，否则不展示
                    String hasHomeWork = data.getHasHomeWork();
                    // For example, hasHomeWork "1" with hwscore "B" shows the button, while
                    // hwscore "F" or an empty hwscore hides it. Any non-empty hasHomeWork other
                    // than "1", such as "0", also hides it.
                    if (TextUtils.isEmpty(hasHomeWork) || (hasHomeWork.equals("1") && !TextUtils.isEmpty(data.getHwscore()) && !data.getHwscore().equals("F"))) {
                        holder.certificateBtn.setVisibility(View.VISIBLE);
                    } else {
                        holder.certificateBtn.setVisibility(View.GONE);
                    }
                } else {
                    holder.completeLayout1.setVisibility(View.GONE);
                    holder.certificateBtn.setVisibility(View.GONE);
                    holder.notCompleteLayout1.setVisibility(View.VISIBLE);
                    holder.progressBarLayout.setVisibility(View.VISIBLE);
                    holder.courseDayText.setText("已用时：" + DateTimeUtils.MillisecondForHour2(progressData.getSum_time()));
                    // The bar uses the raw counts. With finish_count 8 and total_count 10 it
                    // stands at 8 of 10, while progressText shows the percentage from
                    // NumberUtils.percentageDown.
                    holder.progressBar.setMax(total_count);
                    holder.progressBar.setProgress(finish_count);
                    holder.progressText.setText(NumberUtils.percentageDown(finish_count, total_count) + "%");

                    // 判断作业提交情况：为空则不展示，否则展示是否已提交（等于1为已提交）
                    String hasHomeWork = data.getHasHomeWork();
                    if (TextUtils.isEmpty(hasHomeWork)) {
                        holder.completeLayout2.setVisibility(View.GONE);
                    } else {
                        holder.completeLayout2.setVisibility(View.VISIBLE);
                        // completeLayout2 is reused here to carry the homework status in
                        // courseDescText instead of the description: "1" reads as submitted, and
                        // any other non-empty value reads as not submitted.
                        holder.courseDescText.setText(hasHomeWork.equals("1") ? "已提交作业" : "未提交作业");
                    }
                }
            }
        }

        // Each bind sets a new listener, which replaces the one from the holder's previous course.
        // A click therefore sends this course's name and its finish_time, passed as lastTime.
        holder.certificateBtn.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CertificateActivity.class);
            intent.putExtra("courseName", courseName);
            intent.putExtra("lastTime", progressData.getFinish_time());
            activity.startActivity(intent);
        });
    }

    /**
     * Looks up every child view once when a page is inflated, so binds only set values and
     * visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, courseTypeText, courseStartTimeText, courseCompleteTimeText,
                 courseFractionText, courseDayText, courseDescText, progressText;
        LinearLayout completeLayout1, notCompleteLayout1, completeLayout2, progressBarLayout;
        ProgressBar progressBar;
        Button certificateBtn;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            courseTypeText = itemView.findViewById(R.id.courseTypeText);
            courseStartTimeText = itemView.findViewById(R.id.courseStartTimeText);
            courseCompleteTimeText = itemView.findViewById(R.id.courseCompleteTimeText);
            courseFractionText = itemView.findViewById(R.id.courseFractionText);
            completeLayout1 = itemView.findViewById(R.id.completeLayout1);
            courseDayText = itemView.findViewById(R.id.courseDayText);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBarLayout = itemView.findViewById(R.id.progressBarLayout);
            notCompleteLayout1 = itemView.findViewById(R.id.notCompleteLayout1);
            courseDescText = itemView.findViewById(R.id.courseDescText);
            completeLayout2 = itemView.findViewById(R.id.completeLayout2);
            certificateBtn = itemView.findViewById(R.id.certificateBtn);
            progressText = itemView.findViewById(R.id.progressText);
        }
    }
}
