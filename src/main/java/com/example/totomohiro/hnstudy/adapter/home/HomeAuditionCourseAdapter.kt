/*
 * Binds each live video list item to a home audition course row. The cover URL and the row's image
 * view go to ShowImageUtils, and the title and professor fill the two text views.
 */
package com.example.totomohiro.hnstudy.adapter.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.live.LiveVideoListBean

class HomeAuditionCourseAdapter : BaseQuickAdapter<LiveVideoListBean, BaseViewHolder>(R.layout.item_home_audition_course) {

    override fun convert(holder: BaseViewHolder, item: LiveVideoListBean) {
        ShowImageUtils.showImageView(
            context,
            item.onlineCoverUrl,
            holder.getView(R.id.img)
        )
        holder.setText(R.id.tv_title, item.onlineTitle)
            .setText(R.id.tv_teacher_name, item.professor)
    }
}
