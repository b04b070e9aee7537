/*
 * Lists homework attachment paths as "附件N.ext" with an icon chosen from the file extension.
 */
package com.example.totomohiro.hnstudy.adapter.course.homework

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.net.util.DownloadUtil

/**
 * 作业文件列表s
 */
class HomeworkAppendixListAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_homework_appendix, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Labels are numbered from bindingAdapterPosition + 1, so position 0 reads "附件1".
        val position = holder.bindingAdapterPosition
        val fileExtension = DownloadUtil.getInstance().getFileExtension(item)
        holder.setText(R.id.tv_file_name, "附件${position + 1}.$fileExtension")
            .setImageResource(
                R.id.iv_file_icon,
                if (fileExtension.contains("pdf")) R.mipmap.ic_home_work_pdf_icon
                else if (fileExtension.contains("doc")
                    || fileExtension.contains("docx")
                ) R.mipmap.ic_home_work_word_icon
                else if (fileExtension.contains("zip")
                    || fileExtension.contains("rar")
                    || fileExtension.contains("7z")
                ) R.mipmap.ic_course_appendix_zip
                else R.mipmap.ic_course_details_appendix_file
            )
    }

}
