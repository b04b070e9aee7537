/*
 * Dialog that lists a course's videos and reports the one the user picks through
 * ChangeVideoAfterFullScreenListener. Setup happens entirely in init: it wires the close button
 * and title, fills the list from videoBeanList, and scrolls to the entry marked selected. A pick
 * that passes the checks calls the listener first and then dismisses the dialog.
 */
package com.example.totomohiro.hnstudy.ui.course

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.adapter.course.SelectCourseAdapter
import com.yz.base.dialog.BaseDialog
import com.yz.base.util.click.AntiShake
import com.yz.net.bean.course.VideoBean
import com.yz.widget.scroll.LinearTopSmoothScroller

class SelectCourseDialog(activity: AppCompatActivity, title: String?, private val videoBeanList: List<VideoBean>, private val onChangeVideoAfterFullScreenListener: ChangeVideoAfterFullScreenListener) : BaseDialog(activity, R.layout.dialog_select_course) {

    init {
        setWidth(1.0)
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_title)?.text = title
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        // The adapter gets a copy of the list, but both keep the same order, so click positions
        // still index videoBeanList directly.
        val selectCourseAdapter = SelectCourseAdapter(videoBeanList.toMutableList())
        selectCourseAdapter.setOnItemClickListener { _, view, position ->
            if (AntiShake.check(view)) {
                return@setOnItemClickListener
            }
            val videoBean = videoBeanList[position]
            // A video with an empty or null URL is ignored, and the dialog stays open.
            if (TextUtils.isEmpty(videoBean.videoUrl)) {
                return@setOnItemClickListener
            }
            onChangeVideoAfterFullScreenListener.onChangeVideoAfterFullScreen(videoBean, position)
            dismiss()
        }
        recyclerView?.adapter = selectCourseAdapter
        // Each selected video starts a smooth scroll that brings it to the top. Starting a new
        // scroll stops the one before it, so if several are marked, the last one wins.
        for (i in videoBeanList.indices) {
            if (videoBeanList[i].isSelect) {
                val smoothScroller = LinearTopSmoothScroller(activity)
                smoothScroller.targetPosition = i
                layoutManager.startSmoothScroll(smoothScroller)
                selectCourseAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 切换全屏后切换视频的监听器
     */
    interface ChangeVideoAfterFullScreenListener {
        /**
         * Receives the chosen video and its index in the list shown by the dialog.
         */
        fun onChangeVideoAfterFullScreen(videoBean: VideoBean, position: Int)
    }
}
