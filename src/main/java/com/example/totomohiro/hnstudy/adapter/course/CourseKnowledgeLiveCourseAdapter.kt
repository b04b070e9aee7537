/*
 * Binds each CourseBean to an item_course_knowledge_live_course card with cover thumbnail, title,
 * professor and a class-hour count. The adapter starts empty.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.course.CourseBean

class CourseKnowledgeLiveCourseAdapter : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course_knowledge_live_course){
    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        ShowImageUtils.showImageView(context, item.courseCoverUrl + "&type=thumb", ivImg)
        holder.setText(R.id.tv_title, item.courseTitle)
            .setText(R.id.tv_class_hour, item.progressData.total_count.toString() + "课时")
            .setText(R.id.tv_teacher_name, item.professor)
    }
}
