/*
 * Shows attachment strings as rows labelled 附件1, 附件2 and so on. Each row gets an icon picked from
 * the extension that DownloadUtil takes from the string.
 */
package com.example.totomohiro.hnstudy.adapter.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.yz.net.util.DownloadUtil

class CourseAppendixListAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_appendix, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // The label number and the divider depend on the row's position, not on the string itself.
        val bindingAdapterPosition = holder.bindingAdapterPosition
        val fileExtension = DownloadUtil.getInstance().getFileExtension(item)
        // The divider is hidden only on the last row: with three items, position 2 equals size -
        // 1, so 附件3 has no line.
        holder.setGone(R.id.view_line, bindingAdapterPosition == data.size - 1)
                .setText(R.id.tv_file_name, "附件" + (bindingAdapterPosition+1))
                .setImageResource(R.id.iv_file_icon, if (fileExtension.contains("pdf"))
                    R.mipmap.ic_course_appendix_pdf
                else if (fileExtension.contains("doc") || fileExtension.contains("docx"))
                    R.mipmap.ic_home_work_word_icon
                else if (fileExtension.contains("zip") || fileExtension.contains("rar") || fileExtension.contains("7z"))
                    R.mipmap.ic_course_appendix_zip
                else
                    R.mipmap.ic_course_details_appendix_file)
    }
}
