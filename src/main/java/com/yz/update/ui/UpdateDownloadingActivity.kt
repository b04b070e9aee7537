package com.yz.update.ui

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.yz.update.R
import com.yz.update.UpdateEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Download progress (event 148); closes when the download ends (149) or fails (150).
 */
class UpdateDownloadingActivity : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgress: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_downloading)
        setFinishOnTouchOutside(false)
        progressBar = findViewById<ProgressBar>(R.id.pb_update)!!
        tvProgress = findViewById<TextView>(R.id.tv_update_progress)!!
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(updateEvent: UpdateEvent<*>) {
        when (updateEvent.updateEventType) {
            148 -> {
                val progress = updateEvent.data as Int
                progressBar.progress = progress
                tvProgress.text = getString(R.string.lib_update_progress, progress)
            }
            149, 150 -> finish()
        }
    }

    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
