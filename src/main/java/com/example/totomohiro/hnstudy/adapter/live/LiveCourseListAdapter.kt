/*
 * Binds each CourseBean to one row of the live course list: the cover image, title, lecturer and
 * follower count, a follow button, and a status line and icon chosen from the course's live state.
 * Rows are recycled, so every branch that changes a view sets that view again, to clear state from
 * the row's previous item.
 */
package com.example.totomohiro.hnstudy.adapter.live

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.course.CourseBean

class LiveCourseListAdapter(data: MutableList<CourseBean>) :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_live_course_list_item, data) {

    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        ShowImageUtils.showImageView(context, item.courseCoverUrl, holder.getView(R.id.iv_img))
        holder.setText(R.id.tv_live_title, item.courseTitle)
            .setText(R.id.tv_teacher_name, item.professor)
            .setText(R.id.tv_focus_num, "${item.focus}人已经关注")
        val tvFocusOn = holder.getView<TextView>(R.id.tv_focus_on)
        // A value of 0 means the user does not follow this course yet. Only then is the button
        // styled and clickable, and a tap goes to the adapter's child-click listener with the
        // row's current position.
        if (item.isFocus == 0) {
            tvFocusOn.setBackgroundResource(R.drawable.bg_live_course_focus_on)
            tvFocusOn.setText(R.string.focus_on)
            tvFocusOn.setOnClickListener {
                setOnItemChildClick(tvFocusOn, holder.absoluteAdapterPosition)
            }
        } else {
            // The background and listener are cleared here because a recycled row may still carry
            // them from a course that was not followed.
            tvFocusOn.background = null
            tvFocusOn.setText(R.string.followed)
            tvFocusOn.setOnClickListener(null)
        }
        val tvLiveStatus = holder.getView<TextView>(R.id.tv_live_status)
        val ivLiveStatus = holder.getView<ImageView>(R.id.iv_live_status)
        // Only the codes "o", "e" and "w" are handled. Any other value leaves the text and icon as
        // the recycled row last had them.
        when (item.liveStatus) {
            "o" -> { //直播中
                tvLiveStatus.setText(R.string.is_living)
                ivLiveStatus.setImageResource(R.mipmap.ic_live_course_list_liveing)
            }
            "e" -> { //直播结束
                tvLiveStatus.setText(R.string.watch_playback)
                ivLiveStatus.setImageResource(R.mipmap.ic_live_course_list_play)
            }
            "w" -> { //未开播
                tvLiveStatus.text =
                    "${DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss", item.beginTime)} 开播"
                // Resource 0 clears the icon, so a course that has not started shows only its
                // start time.
                ivLiveStatus.setImageResource(0)
            }
        }
    }
}
