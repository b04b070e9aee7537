/*
 * Runs an app self-update as a started service whose state sits in a shared companion builder.
 * enqueueWork stores the builder and starts the service, and onCreate opens the update screen. The
 * screens answer through EventBus UpdateEvent codes: 146 asks for the permission dialog, and 147
 * with true starts the OkHttp download. The download writes the APK to disk, posts code 148
 * progress per chunk, then either sends 149 and opens the system installer, or sends 150 and shows
 * the failure screen. Results from OkHttp threads are posted to a main-looper handler, which
 * checks isServiceAlive before touching the UI.
 */
package com.yz.update.ui

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.content.FileProvider

import com.yz.base.ContextHolder
import com.yz.base.util.BaseUtil
import com.yz.base.util.KLog
import com.yz.base.util.ThreadPool
import com.yz.net.NetWorkRequest
import com.yz.update.AUtils
import com.yz.update.DownloadApkBuilder
import com.yz.update.R
import com.yz.update.UpdateEvent

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The service is never bound; it lives from startService until stopSelf, when the user declines,
 * or until the system destroys it.
 */
class UpdateVersionService : Service() {

    private val context: Context = ContextHolder.applicationContext()
    /**
     * The two flags are written only on the main thread, and onResponse reads them to stop
     * progress tracking once a result is known.
     */
    private var isDownloadSuccess: Boolean = false//下载成功
    private var isFailed: Boolean = false
    private var isServiceAlive: Boolean = false
    /**
     * Last progress percentage kept, in the range 0 to 100.
     */
    private var currentProgress: Int = 0

    override fun onCreate() {
        super.onCreate()
        // Registration happens before the builder check, so the service receives events even when
        // it returns early.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Without a builder there is no URL or path, so no UI is opened and isServiceAlive stays
        // false.
        if (builder == null) {
            return
        }
        isServiceAlive = true
        ThreadPool.execute {
            // Activities started from a non-activity context need FLAG_ACTIVITY_NEW_TASK.
            startActivity(Intent(context, UpdateUIActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared builder means a later start with no new enqueueWork returns early in
        // onCreate.
        builder = null
        isServiceAlive = false
        // Cancels every call on the shared client's dispatcher, not only this download.
        NetWorkRequest.getInstance().okHttpClient.dispatcher.cancelAll()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * 下载失败
     */
    private fun onDownloadFailed() {
        // Called from OkHttp worker threads, so the flag writes and startActivity are moved onto
        // the main thread.
        handler.post {
            // A failure that arrives after onDestroy is dropped, so no failure screen appears for
            // a dead service.
            if (!isServiceAlive) {
                return@post
            }
            AUtils.sendEventBus(150)
            startActivity(Intent(context, UpdateDownloadFailedActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            isDownloadSuccess = false
            isFailed = true
        }
    }

    /**
     * Delivered on the main thread, so the blocking file work below runs there before the download
     * is enqueued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    fun receiveEvent(updateEvent: UpdateEvent<*>) {
        if (updateEvent.updateEventType == 146) {// 申请DialogActivity
            startActivity(Intent(context, UpdatePermissionDialogActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else if (updateEvent.updateEventType == 147) {// 开始绘制UI及下载
            // A null or false value goes to the else branch and stops the service.
            val isPermission = updateEvent.data as Boolean?
            if (isPermission == true) {
                val downloadAPKPath: String = builder?.downloadAPKPath ?: ""
                val downloadPath = downloadAPKPath + BaseUtil.getResString(R.string.lib_update_download_apkname, packageName)
                KLog.d("downloadPath=$downloadPath")
                try {
                    // The stale-file check returns true only for an APK of this package with a
                    // different versionCode, and deletion happens otherwise.
                    if (!checkAPKIsExists(downloadPath)) {
                        File(downloadPath).delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val downloadUrl = builder?.downloadUrl
                // With no URL the method returns and the service stays running with no screen
                // change.
                if (downloadUrl == null || downloadUrl.isEmpty()) {
                    return
                }
                handler.post {
                    KLog.d("start download apk downloadUrl=$downloadUrl")
                    isDownloadSuccess = false
                    isFailed = false
                    startActivity(Intent(context, UpdateDownloadingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                val dir = File(downloadAPKPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val apkFile = File(downloadAPKPath, BaseUtil.getResString(R.string.lib_update_download_apkname, packageName))
                // Deleting an existing file leaves no file, but FileOutputStream below creates it
                // again.
                if (apkFile.exists()) {
                    apkFile.delete()//删除旧文件
                } else {
                    apkFile.createNewFile()//new新文件
                }
                val request = Request.Builder().url(downloadUrl).build()
                NetWorkRequest.getInstance().okHttpClient.newCall(request).enqueue(object : Callback {
                    private var inputStream: InputStream? = null
                    private var fos: FileOutputStream? = null

                    override fun onFailure(call: Call, e: IOException) {
                        onDownloadFailed()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A 2 KB buffer: a 10 MB APK gives about 5120 reads, and so about 5120
                        // progress events.
                        val BUFFER_SIZE = 1024 * 2
                        val buffer = ByteArray(BUFFER_SIZE)
                        try {
                            // An error page is no APK: the download fails and nothing is installed.
                            if (!response.isSuccessful) {
                                response.close()
                                onDownloadFailed()
                                return
                            }
                            // A null body returns without a 148, 149 or 150 event.
                            val body = response.body ?: return
                            inputStream = body.byteStream()
                            val total = body.contentLength()
                            if (inputStream != null) {
                                fos = FileOutputStream(apkFile)
                                var currentTotalSize = 0L
                                var read = 0
                                while (inputStream!!.read(buffer).let{read = it; it != -1}) {
                                    fos!!.write(buffer, 0, read)
                                    currentTotalSize += read.toLong()
                                    // Percent done from bytes so far; for example, 3072 of 6144
                                    // bytes gives 50.
                                    val progress = (currentTotalSize / total.toDouble() * 100.0).toInt()
                                    EventBus.getDefault().post(UpdateEvent<Any>(progress, 148))
                                    // The value is kept only when it moves more than one point,
                                    // for example from 10 to 12 but not from 10 to 11, and only
                                    // while no result has arrived.
                                    if (isServiceAlive && progress - currentProgress > 1 && !isDownloadSuccess && !isFailed) {
                                        currentProgress = progress
                                    }
                                    KLog.d("progress=$progress")
                                }
                                // Flush before the installer is launched, so it reads the whole
                                // file.
                                fos!!.flush()
                                handler.post {
                                    if (!isServiceAlive) {
                                        return@post
                                    }
                                    isDownloadSuccess = true
                                    AUtils.sendEventBus(149)
                                    // A caller that set a force-update listener is told before the
                                    // installer opens.
                                    if (builder?.forceUpdateListener != null) {
                                        builder?.forceUpdateListener?.onShouldForceUpdate()
                                        AUtils.cancelAllMission()
                                    }
                                    val intent = Intent()
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.action = Intent.ACTION_VIEW
                                    val uri: Uri
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // The authority must match a FileProvider declared for
                                        // this package, or getUriForFile throws.
                                        uri = FileProvider.getUriForFile(context, context.packageName + ".versionProvider", apkFile)
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    } else {
                                        uri = Uri.fromFile(apkFile)
                                    }
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                                    context.startActivity(intent)
                                    AUtils.cancelAllMission()
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while writing, including a full disk, is reported as a
                            // failed download.
                            onDownloadFailed()
                        } finally {
                            // Close errors are swallowed so they cannot replace the result already
                            // sent.
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                            }
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                            }
                        }
                    }
                })
            } else {//取消更新后
                stopSelf()
            }
        }
    }

    /**
     * Returns true only when the file exists, parses as an APK of this package, and has a
     * versionCode different from the installed one.
     */
    private fun checkAPKIsExists(apkPath: String): Boolean {
        val file = File(apkPath)
        if (file.exists()) {//文件存在
            try {
                // Returns null for a file that is not a readable APK, and the comparison below
                // then fails.
                val info = context.packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
                if (context.packageName.equals(info?.packageName, ignoreCase = true)) {
                    var sameVersion = false
                    if (info != null) {
                        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                        sameVersion = versionCode == info.versionCode
                    }
                    if (!sameVersion) {//旧Apk
                        return true
                    }
                }
            } catch (e: Exception) {
                // Any read error counts as not a usable old APK.
                return false
            }

        }
        return false
    }

    companion object {
        /**
         * Shared with the service instance, so it must be set before the service starts.
         */
        var builder: DownloadApkBuilder? = null//开始下载

        /**
         * Main-looper handler shared by enqueueWork and the download callbacks.
         */
        private val handler = Handler(Looper.getMainLooper())//默认绑定MainLooper

        fun enqueueWork(downloadApkBuilder: DownloadApkBuilder){
            // Pending work is cancelled first; the 100 ms delay then sets the builder and starts
            // the service on the main thread.
            AUtils.cancelAllMission()
            handler.postDelayed({
                builder = downloadApkBuilder
                with(ContextHolder.applicationContext()) {
                    startService(Intent(this, UpdateVersionService::class.java))
                }
            }, 100)
        }
    }
}
