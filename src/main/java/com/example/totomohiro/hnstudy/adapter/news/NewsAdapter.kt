/*
 * Binds each CmsBean news entry to a row with its icon, title and creation date, and hides the
 * divider below the last row.
 */
package com.example.totomohiro.hnstudy.adapter.news

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.news.CmsBean

class NewsAdapter(data: MutableList<CmsBean>) :
    BaseQuickAdapter<CmsBean, BaseViewHolder>(R.layout.item_news, data) {

    override fun convert(holder: BaseViewHolder, item: CmsBean) {
        ShowImageUtils.showImageView(context, item.cmsIco, holder.getView(R.id.iv_img))
        // The date is cut to day precision, so two entries from the same day show the same text.
        holder.setText(R.id.tv_title, item.cmsTitle)
            .setText(
                R.id.tv_time,
                DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime)
            )
            .setGone(R.id.view_line, holder.bindingAdapterPosition == data.size - 1)
    }
}
