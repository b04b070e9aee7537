package com.yz.update

import com.yz.base.ContextHolder
import com.yz.update.ui.UpdateVersionService

import java.io.File

/**
 * What the update dialog shows and where the APK comes from; executeMission hands it to
 * UpdateVersionService.
 */
class DownloadApkBuilder {
    var downloadUrl: String? = null
    var title: String? = null
    var content: String? = null
    /** 立即更新 */
    var button1: String? = null
    /** 以后再说 */
    var button2: String? = null
    /** Set only for a forced update: called when the APK is downloaded. */
    var forceUpdateListener: ForceUpdateListener? = null
    /** Folder of the APK, ending with a separator (under the FileProvider's cache-path). */
    var downloadAPKPath: String = ContextHolder.applicationContext().cacheDir.absolutePath + File.separator + "update" + File.separator

    fun executeMission() {
        UpdateVersionService.enqueueWork(this)
    }

    fun interface ForceUpdateListener {
        fun onShouldForceUpdate()
    }
}
