/*
 * Binds news items to home rows with a thumbnail, a title and a "发布时间：" date in yyyy-MM-dd form,
 * and hides the divider under the last row.
 */
package com.example.totomohiro.hnstudy.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.news.CmsBean

class HomeNewsAdapter : BaseQuickAdapter<CmsBean, BaseViewHolder>(R.layout.item_home_news) {

    override fun convert(holder: BaseViewHolder, item: CmsBean) {
        ShowImageUtils.showImageView(
            context,
            item.cmsIco + "&type=thumb",
            holder.getView(R.id.img)
        )
        holder.setText(R.id.tv_title, item.cmsTitle)
            .setText(R.id.tv_time, "发布时间：${DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime)}")
        val viewLine = holder.getView<View>(R.id.view_line)
        // With 5 items, only position 4 gets INVISIBLE, which keeps the divider's space so the row
        // height is unchanged. Every other row resets it to VISIBLE because holders are reused.
        if(holder.absoluteAdapterPosition == data.size-1) viewLine.visibility = View.INVISIBLE
        else viewLine.visibility = View.VISIBLE
    }
}
