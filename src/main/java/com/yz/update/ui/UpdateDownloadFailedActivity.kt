package com.yz.update.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.yz.update.AUtils
import com.yz.update.R
import com.yz.update.UpdateEvent

import org.greenrobot.eventbus.EventBus

/**
 * The download failed: retry (event 147 true) or give up (the service stops).
 */
class UpdateDownloadFailedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_download_failed)
        setFinishOnTouchOutside(false)
        findViewById<View>(R.id.tv_update_retry)!!.setOnClickListener {
            EventBus.getDefault().post(UpdateEvent(true, 147))
            finish()
        }
        findViewById<View>(R.id.tv_update_cancel)!!.setOnClickListener {
            AUtils.cancelAllMission()
            finish()
        }
    }
}
