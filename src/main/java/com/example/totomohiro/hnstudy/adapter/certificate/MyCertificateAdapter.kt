/*
 * Binds each CourseBean to an item_certificate row showing its title and the
 * progressData.finish_time date as yyyy-MM-dd; the adapter starts with no data.
 */
package com.example.totomohiro.hnstudy.adapter.certificate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.course.CourseBean

class MyCertificateAdapter : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_certificate){
    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        // progressData is read without a null check, so each item needs a progress object.
        holder.setText(R.id.tv_name, item.courseTitle)
                .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.progressData.finish_time))
    }
}
