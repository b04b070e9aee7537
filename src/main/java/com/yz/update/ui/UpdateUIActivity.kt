package com.yz.update.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.yz.update.AUtils
import com.yz.update.R
import com.yz.update.UpdateEvent

import org.greenrobot.eventbus.EventBus

/**
 * The update offer: title, content, button1 updates (asks for storage first, event 146),
 * button2 declines (event 147 false). A forced update has no way to decline.
 */
class UpdateUIActivity : AppCompatActivity() {
    private var force = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_ui)
        setFinishOnTouchOutside(false)
        val builder = UpdateVersionService.builder
        force = builder?.forceUpdateListener != null
        findViewById<TextView>(R.id.tv_update_title)!!.text = builder?.title
        findViewById<TextView>(R.id.tv_update_content)!!.text = builder?.content
        val update = findViewById<TextView>(R.id.tv_update_confirm)!!
        val cancel = findViewById<TextView>(R.id.tv_update_cancel)!!
        update.text = builder?.button1
        cancel.text = builder?.button2
        cancel.visibility = if (force) View.GONE else View.VISIBLE
        update.setOnClickListener {
            AUtils.sendEventBus(146)
            finish()
        }
        cancel.setOnClickListener { decline() }
    }

    override fun onBackPressed() {
        if (!force) decline()
    }

    private fun decline() {
        EventBus.getDefault().post(UpdateEvent(false, 147))
        finish()
    }
}
