/*
 * Renders homework questions with Chinese numbering and each question's submitted answer. Only the
 * first row also hosts a nested HomeworkAppendixListAdapter. That nested adapter is built on the
 * same appendixData list passed to this adapter, and it sends its item clicks to the listener this
 * adapter received.
 */
package com.example.totomohiro.hnstudy.adapter.course.homework

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.base.util.DateTimeUtils
import com.yz.base.util.NumberUtils
import com.yz.net.bean.homework.AnswerBean

/**
 * 作业详情 题目列表s
 */
class HomeworkDetailAdapter(
    data: MutableList<AnswerBean>,
    private val appendixData: MutableList<String>,
    val listener: OnItemClickListener
) :
    BaseQuickAdapter<AnswerBean, BaseViewHolder>(R.layout.item_homework_detail, data) {
    override fun convert(holder: BaseViewHolder, item: AnswerBean) {
        // This position drives both the question number and which row shows the attachment list.
        val position = holder.absoluteAdapterPosition

        // Position 0 gives "问题" followed by NumberUtils.intToChinese(1).
        holder.setText(R.id.tv_question_title, "问题${NumberUtils.intToChinese(position + 1)}")
            .setText(R.id.tv_question, item.problem)
        val llAnswer = holder.getView<LinearLayout>(R.id.ll_answer)
        //题目问题细节提供
        if (!item.answer.isNullOrEmpty() && item.createTime != 0L) {
            llAnswer.visibility = View.VISIBLE
            holder.setText(R.id.tv_answer, item.answer).setText(
                R.id.tv_submit_time, "提交时间：${
                    DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime)
                }"
            )
        } else {
            llAnswer.visibility = View.GONE
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view_homework_appendix)
        // 实现顶部题目下方文件列表
        if (position == 0) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // With no attachments the adapter is still attached but the list is hidden.
            if (appendixData.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
            }
            val adapter = HomeworkAppendixListAdapter(appendixData)
            adapter.setOnItemClickListener(listener)
            recyclerView.adapter = adapter
        } else {
            recyclerView.visibility = View.GONE
        }
    }

}
