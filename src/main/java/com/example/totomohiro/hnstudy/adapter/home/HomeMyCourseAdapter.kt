/*
 * Binds the user's courses to home rows showing the cover, title, professor, lesson count, learned
 * percentage and a lock icon.
 */
package com.example.totomohiro.hnstudy.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.yz.base.util.NumberUtils
import com.yz.net.bean.course.CourseBean

class HomeMyCourseAdapter : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_home_my_course) {

    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        ShowImageUtils.showImageView(
            context,
            item.courseCoverUrl + "&type=thumb",
            holder.getView(R.id.iv_img)
        )
        holder.setText(R.id.tv_title, item.courseTitle)
            .setText(R.id.tv_teacher_name, item.professor)
            .setText(R.id.tv_class_hour, "${item.totalCnt}课时")
            .setText(R.id.tv_learned, "已学${NumberUtils.percentageDown(item.progressData.finish_count, item.progressData.total_count)}%")

        // The lock is set in both branches because holders are reused: begin_enable 0 shows it,
        // and any other value hides it.
        holder.getView<ShapeableImageView>(R.id.iv_lock).visibility =
            if (item.begin_enable == 0) View.VISIBLE else View.GONE

    }
}
