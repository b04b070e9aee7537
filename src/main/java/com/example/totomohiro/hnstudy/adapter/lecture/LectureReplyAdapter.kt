/*
 * Binds replies to a lecture comment. Each row shows the replier's avatar, name, content,
 * yyyy-MM-dd date and the name being replied to, with a delete link only on replies whose userId
 * matches the constructor's userId.
 */
package com.example.totomohiro.hnstudy.adapter.lecture

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.course.lecture.LectureCommentBean

class LectureReplyAdapter(data: MutableList<LectureCommentBean>, private val userId: String) : BaseQuickAdapter<LectureCommentBean, BaseViewHolder>(R.layout.item_reply_comment, data) {

    override fun convert(holder: BaseViewHolder, item: LectureCommentBean) {
        ShowImageUtils.showImageView(
            context,
            item.headPic,
            holder.getView(R.id.iv_head),
            R.drawable.logo2
        )
        holder.setText(R.id.tv_user_name, item.studentName)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime))
            .setText(R.id.tv_reply_user_name, item.replyStudentName)

        val tvDelete = holder.getView<TextView>(R.id.tv_delete)
        // When delete is shown, its tap passes the view and the position read at tap time to
        // setOnItemChildClick. Visibility is set in both branches because holders are reused and
        // could otherwise keep a delete link from an earlier row.
        if(userId == item.userId){
            tvDelete.visibility = View.VISIBLE
            tvDelete.setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }
        }else{
            tvDelete.visibility = View.GONE
        }
    }
}
