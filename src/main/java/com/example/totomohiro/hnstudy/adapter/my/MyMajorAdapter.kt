/*
 * Binds each MyMajorBean to a row that reuses the school item layout. The major's name fills the
 * title, its number fills the content line, and its cover fills the image.
 */
package com.example.totomohiro.hnstudy.adapter.my

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.MyMajorBean

class MyMajorAdapter(data: MutableList<MyMajorBean>) :
    BaseQuickAdapter<MyMajorBean, BaseViewHolder>(R.layout.item_my_school, data) {

    override fun convert(holder: BaseViewHolder, item: MyMajorBean) {
        holder.setText(R.id.tv_title, item.majorName)
            .setText(R.id.tv_content, item.majorNo)
        ShowImageUtils.showImageView(context, item.majorCoverUrl, holder.getView(R.id.iv_img))
    }
}
