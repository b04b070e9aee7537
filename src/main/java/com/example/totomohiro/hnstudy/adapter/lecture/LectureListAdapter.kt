/*
 * Binds lectures to list rows. The cover URL plus "&type=thumb" goes to ShowImageUtils, and
 * lectureName, professor and professorDesc fill the videoTitle, videoAddress and videoTime views.
 */
package com.example.totomohiro.hnstudy.adapter.lecture

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.course.lecture.LectureBean

class LectureListAdapter(data: MutableList<LectureBean>) : BaseQuickAdapter<LectureBean, BaseViewHolder>(R.layout.item_lecture_list, data) {

    override fun convert(holder: BaseViewHolder, item: LectureBean) {
        ShowImageUtils.showImageView(
            context,
            item.lectureCoverUrl + "&type=thumb",
            holder.getView(R.id.videoImage)
        )
        holder.setText(R.id.videoTitle, item.lectureName)
            .setText(R.id.videoAddress, item.professor)
            .setText(R.id.videoTime, item.professorDesc)
    }
}
