/*
 * Shows homework files as thumbnails or type icons. When isShowSelect is true, an empty string at
 * position 0 becomes an "add file" tile, but only while data holds fewer than 10 entries. Taps on
 * the image and the delete button go through setOnItemChildClick. The owner's child-click listener
 * therefore receives the view and position, and decides whether to add, open or delete.
 */
package com.example.totomohiro.hnstudy.adapter.course.homework

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.yz.net.util.DownloadUtil

/**
 * 作业 文件s
 */
class HomeworkFileAdapter(data: MutableList<String>, private val isShowSelect: Boolean) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_homework_file, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val ivImg = holder.getView<ShapeableImageView>(R.id.iv_img)
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        val position = holder.absoluteAdapterPosition
        // 添加文件上传
        if (data.size < 10 && position == 0 && isShowSelect && TextUtils.isEmpty(item)) {
            ivImg.setImageResource(R.mipmap.ic_homework_add_file)
            ivImg.setOnClickListener {
                // The add tile always reports position 0 with the image view.
                setOnItemChildClick(it, 0)
            }
            ivDelete.visibility = View.GONE
        } else {
            // The delete button appears only in edit mode, that is, when isShowSelect is true.
            ivDelete.visibility = if (isShowSelect) View.VISIBLE else View.GONE
            ivDelete.setOnClickListener {
                // The position captured at bind time is the one reported on click.
                setOnItemChildClick(it, position)
            }
            ivImg.setOnClickListener {
                setOnItemChildClick(it, position)
            }
            // Exact string matches: image extensions load the file itself, doc/docx and pdf get
            // icons, and everything else the generic icon.
            when (DownloadUtil.getInstance().getFileExtension(item)) {
                "jpg", "jpeg", "png", "gif" -> {
                    ShowImageUtils.showImageView(context, item, ivImg)
                }

                "doc", "docx" -> {
                    ivImg.setImageResource(R.mipmap.ic_home_work_word_icon)
                }

                "pdf" -> {
                    ivImg.setImageResource(R.mipmap.ic_home_work_pdf_icon)
                }

                else -> {
                    ivImg.setImageResource(R.mipmap.ic_course_details_appendix_file)
                }
            }
        }
    }
}
