/*
 * Binds each HomeWorkListBean to a homework row showing name, description, creation date and a
 * heading of 作业 plus its 1-based position in Chinese numerals. The row also shows a submission
 * status and the teacher's score. Each of these two fields switches between blue text and a grey
 * placeholder.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.BaseUtil
import com.yz.base.util.DateTimeUtils
import com.yz.base.util.NumberUtils
import com.yz.net.bean.homework.HomeWorkListBean

class CourseDetailsHomeworkAdapter(data: MutableList<HomeWorkListBean>) : BaseQuickAdapter<HomeWorkListBean, BaseViewHolder>(R.layout.item_course_details_homework, data) {

    override fun convert(holder: BaseViewHolder, item: HomeWorkListBean) {
            // The heading uses absoluteAdapterPosition + 1, so the first row passes 1 to
            // NumberUtils.intToChinese.
            holder.setText(R.id.tv_title, item.homeworkName)
                    .setText(R.id.tv_content, item.homeworkDesc)
                    .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime))
                    .setText(R.id.tv_homework_num, "作业" + NumberUtils.intToChinese(holder.absoluteAdapterPosition + 1))
            val tvJobStatus = holder.getView<TextView>(R.id.tv_job_status)
            // Only answerState 1 counts as submitted; 0 or any other value shows no_submit in
            // grey.
            if (item.answerState == 1) {
                tvJobStatus.setText(R.string.submitted)
                tvJobStatus.setTextColor(BaseUtil.getColor(R.color.ff4f91ff))
            } else {
                tvJobStatus.setText(R.string.no_submit)
                tvJobStatus.setTextColor(BaseUtil.getColor(R.color.ff999999))
            }
            val tvTeacherRating = holder.getView<TextView>(R.id.tv_teacher_rating)
            val score = item.score
            // TextUtils.isEmpty treats null and "" alike, and both show no_score. Any other score
            // is placed into the teacher_rating_colon format string.
            if (!TextUtils.isEmpty(score)) {
                tvTeacherRating.text = BaseUtil.getResString(R.string.teacher_rating_colon, score)
                tvTeacherRating.setTextColor(BaseUtil.getColor(R.color.ff4f91ff))
            } else {
                tvTeacherRating.setText(R.string.no_score)
                tvTeacherRating.setTextColor(BaseUtil.getColor(R.color.ff999999))
            }
    }
}
