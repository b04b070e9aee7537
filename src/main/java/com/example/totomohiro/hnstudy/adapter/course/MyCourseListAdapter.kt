/*
 * Binds each CourseBean to a row of the course list: a thumbnail cover, title, professor, a
 * colored type tag and a class-hour line. BaseQuickAdapter calls convert for every bound row and
 * reuses views. Because of that, each branch below sets text, background, color and lock
 * visibility, so nothing carries over from a previously bound course. The lesson progress comes
 * from item.progressData, and item.begin_enable decides whether it is shown.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.yz.base.util.BaseUtil
import com.yz.base.util.NumberUtils
import com.yz.net.bean.course.CourseBean

class MyCourseListAdapter(data: MutableList<CourseBean>) :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_my_course_list, data) {
    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        // 图片
        ShowImageUtils.showImageView(
            context, "${item.courseCoverUrl}&type=thumb",
            holder.getView(R.id.iv_img)
        )
        holder.setText(R.id.tv_title, item.courseTitle).setText(R.id.tv_teacher_name, item.professor)
        // 类型
        val tvType = holder.getView<TextView>(R.id.tv_type)
        // A courseType of 1 selects the required style and 2 the open-class style. Any other
        // value, including 0, falls to the elective style.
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

            else -> {
                tvType.setText(R.string.elective_courses)
                tvType.setBackgroundResource(R.drawable.bg_my_course_type_elective_courses)
                tvType.setTextColor(BaseUtil.getColor(R.color.ffff5555))
            }
        }
        // 课时
        val tvClassHour = holder.getView<TextView>(R.id.tv_class_hour)

        // Inside run, total_count and finish_count are read from item.progressData.
        item.progressData.run {
            var classHour = "${total_count}课时"
            // 锁定
            val ivLock = holder.getView<ShapeableImageView>(R.id.iv_lock)

            // A non-zero begin_enable hides the lock and appends the learned share. For example,
            // total 20 and finish 5 gives "20课时  已学", then whatever NumberUtils.percentageDown(5,
            // 20) returns, then "%". A zero value shows only the count and the lock.
            if (item.begin_enable != 0) {
                classHour =
                    "$classHour  已学${NumberUtils.percentageDown(finish_count, total_count)}%"
                ivLock.visibility = View.GONE
            } else {
                ivLock.visibility = View.VISIBLE
            }
            tvClassHour.text = classHour
        }

    }
}
