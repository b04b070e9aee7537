/*
 * Binds lecture comments with an avatar, name, content, date, like state and reply expander. Taps
 * on delete, reply, like and the expander are passed with the row position to setOnItemChildClick,
 * so one child-click handler on the adapter serves them all. The userId given to the constructor
 * decides which rows offer delete.
 */
package com.example.totomohiro.hnstudy.adapter.lecture

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.base.util.BaseUtil
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.course.lecture.LectureCommentBean

class LectureCommentAdapter(data: MutableList<LectureCommentBean>, private val userId: String) : BaseQuickAdapter<LectureCommentBean, BaseViewHolder>(R.layout.item_lecture_comment, data) {

    override fun convert(holder: BaseViewHolder, item: LectureCommentBean) {
        ShowImageUtils.showImageView(
            context,
            item.headPic,
            holder.getView(R.id.iv_head),
            R.drawable.logo2
        )
        holder.setText(R.id.tv_name, item.studentName)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime))

        val tvDelete = holder.getView<TextView>(R.id.tv_delete)
        // Every child click below reads the row's position when it is tapped, not at bind, so it
        // follows rows inserted or removed above it.
        if(userId == item.userId){
            tvDelete.visibility = View.VISIBLE
            tvDelete.setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }
        }else{
            tvDelete.visibility = View.GONE
        }
        // The reply icon and both like views are wired on every bind, whatever the like state, so
        // the handler decides what a tap means.
        holder.getView<ImageView>(R.id.iv_comment).setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }

        //..评论点赞
        val ivZan = holder.getView<ImageView>(R.id.iv_zan)//点赞图标
        ivZan.setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }
        val tvZanNum = holder.getView<TextView>(R.id.tv_zan_num)//点赞数
        tvZanNum.setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }
        tvZanNum.text = item.diggs.toString()
        // isDigg 0 shows the un-zan icon with a grey count, and any other value shows the zan icon
        // in the primary color. The count is diggs as a number, for example 7 shows "7".
        if(item.isDigg == 0){
            ivZan.setImageResource(R.mipmap.ic_lecture_un_zan)
            tvZanNum.setTextColor(BaseUtil.getColor(R.color.ff999999))
        }else{
            ivZan.setImageResource(R.mipmap.ic_lecture_zan)
            tvZanNum.setTextColor(BaseUtil.getColor(R.color.colorPrimary))
        }


        //..评论回复
        val commentLayout = holder.getView<LinearLayout>(R.id.ll_expand_reply)   //展开回复布局
        // A null or empty replyList hides the expander. With 3 replies it reads "展开3条回复" and
        // becomes clickable.
        if(item.replyList.isNullOrEmpty()){
            commentLayout.visibility = View.GONE
        }else{
            commentLayout.visibility = View.VISIBLE
            holder.setText(R.id.tv_expand_reply, "展开${item.replyList.size}条回复")
            commentLayout.setOnClickListener { setOnItemChildClick(it, holder.absoluteAdapterPosition) }
        }
    }
}
