/*
 * Binds each LiveVideoListBean to an item_audition_video row and marks the selected entry. The row
 * whose isSelect is true hides tv_video, colours its title colorAccent and shows iv_play_status
 * with a playing animation that runs only while isPlaying is true. Every other row shows tv_video,
 * stops the animation, hides the icon and uses the grey title colour. The caller changes isSelect
 * and isPlaying on the beans, and a row shows the change only when it is bound again.
 */
package com.example.totomohiro.hnstudy.adapter.audition

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.BaseUtil
import com.yz.net.bean.live.LiveVideoListBean

class AuditionDetailsVideoAdapter (data: MutableList<LiveVideoListBean>) : BaseQuickAdapter<LiveVideoListBean, BaseViewHolder>(R.layout.item_audition_video, data){
    override fun convert(holder: BaseViewHolder, item: LiveVideoListBean) {
        val tvVideo = holder.getView<TextView>(R.id.tv_video)
        val ivPlayStatus = holder.getView<ImageView>(R.id.iv_play_status)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.onlineTitle
        // The cast requires animation_list_playing to be an animation-list drawable, or binding
        // throws.
        val animationDrawable = ContextCompat.getDrawable(context, R.drawable.animation_list_playing) as AnimationDrawable
        if (item.isSelect) {
            tvVideo.visibility = View.GONE
            tvTitle.setTextColor(BaseUtil.getColor(R.color.colorAccent))
            ivPlayStatus.visibility = View.VISIBLE
            // Any exception from start or stop is caught and ignored, so the drawable is still
            // assigned below.
            try {
                if (item.isPlaying) {
                    animationDrawable.start()
                } else {
                    animationDrawable.stop()
                }
            }catch (e: Exception){
            }
            ivPlayStatus.setImageDrawable(animationDrawable)
        } else {
            tvVideo.visibility = View.VISIBLE
            try {
                animationDrawable.stop()
            }catch (e: Exception){
            }
            ivPlayStatus.setImageDrawable(animationDrawable)
            ivPlayStatus.visibility = View.GONE
            tvTitle.setTextColor(BaseUtil.getColor(R.color.ff333333))
        }
    }
}
