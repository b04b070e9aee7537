/*
 * Binds each lecture to a home lecture row. The cover URL and image view go to ShowImageUtils, the
 * lecture name becomes the title, and no click handling is set here.
 */
package com.example.totomohiro.hnstudy.adapter.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.course.lecture.LectureBean

class HomeLectureVideoAdapter : BaseQuickAdapter<LectureBean, BaseViewHolder>(R.layout.item_home_lecture) {

    override fun convert(holder: BaseViewHolder, item: LectureBean) {
        ShowImageUtils.showImageView(
            context,
            item.lectureCoverUrl,
            holder.getView(R.id.iv_img)
        )
        holder.setText(R.id.tv_title, item.lectureName)
    }
}
