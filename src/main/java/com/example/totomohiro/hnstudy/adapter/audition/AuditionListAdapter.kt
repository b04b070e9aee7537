/*
 * Binds each LiveBean to an item_audition_list row: a cover thumbnail loaded through
 * ShowImageUtils, the title, the creation date and the professor name.
 */
package com.example.totomohiro.hnstudy.adapter.audition

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.live.LiveBean

class AuditionListAdapter (data: MutableList<LiveBean>) : BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_audition_list, data){
    override fun convert(holder: BaseViewHolder, item: LiveBean) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        // The suffix begins with &, so it forms a query parameter only when trialCoverUrl already
        // contains a ?.
        ShowImageUtils.showImageView(context, item.trialCoverUrl + "&type=thumb", ivImg)
        // createTime is shown as yyyy-MM-dd through DateTimeUtils.timeFormat.
        holder.setText(R.id.tv_title, item.trialTitle)
                .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd",item.createTime))
                .setText(R.id.tv_teacher_name, item.professor)
    }
}
