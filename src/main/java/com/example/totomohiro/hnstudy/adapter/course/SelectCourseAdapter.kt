/*
 * Shows each VideoBean's title in a row whose colors flip with isSelect. A selected row gets white
 * title text on list_select_back and blue content text. Other rows get blue title text on
 * list_back and white content text.
 */
package com.example.totomohiro.hnstudy.adapter.course

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.BaseUtil
import com.yz.net.bean.course.VideoBean

class SelectCourseAdapter(data: MutableList<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_select_course, data) {
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        val tvContentText = holder.getView<TextView>(R.id.contentText)
        val tvTitleText = holder.getView<TextView>(R.id.titleText)
        tvContentText.text = item.videoTitle
        // Both branches set the text color and background, so a recycled row never keeps the
        // selected look.
        if (item.isSelect) {
            tvTitleText.setTextColor(BaseUtil.getColor(R.color.white))
            tvTitleText.setBackgroundResource(R.mipmap.list_select_back)
            tvContentText.setTextColor(BaseUtil.getColor(R.color.ff54aaf5))
        } else {
            tvTitleText.setTextColor(BaseUtil.getColor(R.color.ff54aaf5))
            tvTitleText.setBackgroundResource(R.mipmap.list_back)
            tvContentText.setTextColor(BaseUtil.getColor(R.color.white) )
        }
    }
}
