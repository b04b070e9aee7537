/*
 * Binds each CourseBean to an item_course_learning_plan row. It shows a cover thumbnail, title,
 * professor, a course-type badge, a lock icon and a class-hour line. The type, lock and progress
 * rules are the same as on the my-course card. Only the layout differs.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.yz.base.util.BaseUtil
import com.yz.base.util.NumberUtils
import com.yz.net.bean.course.CourseBean

class LearningPlanAdapter(data: MutableList<CourseBean>, private val showPercentageDown: Boolean) : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course_learning_plan, data) {

    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        // The &type=thumb suffix is appended as is, so courseCoverUrl needs an existing query
        // string for it to form a parameter.
        ShowImageUtils.showImageView(context, item.courseCoverUrl + "&type=thumb", ivImg)
        holder.setText(R.id.tv_title, item.courseTitle)
                .setText(R.id.tv_teacher_name, item.professor)


        val tvType = holder.getView<TextView>(R.id.tv_type)
        // courseType 1 and 2 have their own badges. Type 3 and every other value fall back to the
        // elective_courses style.
        when (item.courseType) {
            1 -> {
                tvType.setText(R.string.required_course)
                tvType.setBackgroundResource(R.drawable.bg_my_course_type_required_course)
                tvType.setTextColor(BaseUtil.getColor(R.color.ff2c7eef))
            }
            2 -> {
                tvType.setText(R.string.open_class)
                tvType.setBackgroundResource(R.drawable.bg_my_course_type_open_class)
                tvType.setTextColor(BaseUtil.getColor(R.color.ffff6f18))
            }
            3 -> {
                tvType.setText(R.string.elective_courses)
                tvType.setBackgroundResource(R.drawable.bg_my_course_type_elective_courses)
                tvType.setTextColor(BaseUtil.getColor(R.color.ffff5555))
            }
            else -> {
                tvType.setText(R.string.elective_courses)
                tvType.setBackgroundResource(R.drawable.bg_my_course_type_elective_courses)
                tvType.setTextColor(BaseUtil.getColor(R.color.ffff5555))
            }
        }
        val shapeableImageView = holder.getView<ShapeableImageView>(R.id.iv_lock)
        val tvClassHour = holder.getView<TextView>(R.id.tv_class_hour)
        val progressData = item.progressData
        // A begin_enable of 0 marks the course as locked. Any other value unlocks it and may add
        // progress to the class-hour line.
        if (item.begin_enable != 0) {
            shapeableImageView.visibility = View.GONE
            // A self-study course (courseSource 1), or an adapter built with showPercentageDown
            // false, shows only the lesson count.
            if (item.courseSource == 1 || !showPercentageDown) { //自学课程
                tvClassHour.text =  progressData.total_count.toString() + "课时"
            }else{
                // With total_count 8, the text becomes 8课时, two spaces, 已学, then the value
                // NumberUtils.percentageDown returns for finish_count and total_count, then %.
                tvClassHour.text =  progressData.total_count.toString() + "课时" + "  已学" + NumberUtils.percentageDown(progressData.finish_count, progressData.total_count) + "%"
            }
        } else {//需要加锁的课程
            // The lock icon is shown and progress is left out, whatever showPercentageDown is.
            shapeableImageView.visibility = View.VISIBLE
            tvClassHour.text =  progressData.total_count.toString() + "课时"
        }
    }
}
