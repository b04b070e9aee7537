/*
 * Binds each VideoBean of a course to a row with title and total length, and highlights the
 * selected video. That row hides tv_video and shows iv_play_status, whose animation runs only
 * while isPlaying is true. When courseSource is 0, each row also shows watched time and progress.
 * courseSource is fixed for the adapter, so all rows show or hide those fields together.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.BaseUtil
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.course.VideoBean
import java.text.DecimalFormat

class CourseDetailsVideoListAdapter(data: MutableList<VideoBean>, val courseSource: Int) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_course_details_video, data){
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.tv_total_time, "视频时长：" + DateTimeUtils.stringForTime(item.totalTime))
        val tvVideo = holder.getView<TextView>(R.id.tv_video)
        val ivPlayStatus = holder.getView<ImageView>(R.id.iv_play_status)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.videoTitle
        // The cast requires animation_list_playing to be an animation-list drawable.
        val animationDrawable = ContextCompat.getDrawable(context, R.drawable.animation_list_playing) as AnimationDrawable
        if (item.isSelect) {
            tvVideo.visibility = View.GONE
            ivPlayStatus.visibility = View.VISIBLE
            // Exceptions from start or stop are caught and ignored so binding continues.
            try {
                if (item.isPlaying) {
                    animationDrawable.start()
                } else {
                    animationDrawable.stop()
                }
            }catch (e: Exception){
            }
            tvTitle.setTextColor(BaseUtil.getColor(R.color.colorAccent))
            ivPlayStatus.setImageDrawable(animationDrawable)
        } else {
            tvVideo.visibility = View.VISIBLE
            try {
                animationDrawable.stop()
            }catch (e: Exception){
            }
            // Unselected rows only hide the icon; no drawable is assigned to it here.
            ivPlayStatus.visibility = View.GONE
            tvTitle.setTextColor(BaseUtil.getColor(R.color.ff333333))
        }
        val tvCurrentTime = holder.getView<TextView>(R.id.tv_current_time)
        val tvRate = holder.getView<TextView>(R.id.tv_rate)
        // Any courseSource other than 0 hides both progress views.
        if (courseSource == 0) {
            tvCurrentTime.visibility = View.VISIBLE
            tvRate.visibility = View.VISIBLE
            // currentTime uses the same stringForTime formatting as the total length above.
            tvCurrentTime.text = "已学：" + DateTimeUtils.stringForTime(item.currentTime)
            // DecimalFormat("0%") multiplies by 100 and rounds to a whole percent, so a viewRatio
            // of 0.456 shows as 进度：46%.
            tvRate.text = "进度：" + DecimalFormat("0%").format(item.viewRatio)
        } else {
            tvCurrentTime.visibility = View.GONE
            tvRate.visibility = View.GONE
        }
    }
}
