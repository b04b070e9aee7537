package com.yz.update

import android.content.Intent

import com.yz.base.ContextHolder
import com.yz.update.ui.UpdateVersionService

import org.greenrobot.eventbus.EventBus

object AUtils {

    @JvmStatic
    fun sendEventBus(code: Int) {
        EventBus.getDefault().post(UpdateEvent<Any>(null, code))
    }

    /**
     * Stops the update service (its onDestroy cancels the download).
     */
    @JvmStatic
    fun cancelAllMission() {
        val context = ContextHolder.applicationContext()
        context.stopService(Intent(context, UpdateVersionService::class.java))
    }
}
