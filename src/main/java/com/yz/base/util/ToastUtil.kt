/*
 * Shows centered toasts from any thread. show and showLongToast drop empty text, the fixed
 * authentication message and any text containing the "Infinite or NaN" marker, then post the
 * string to a main-looper Handler. The Handler builds and displays the toast with the application
 * context. Exceptions in both the caller and the Handler are swallowed, so a failed toast simply
 * shows nothing.
 */
package com.yz.base.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.yz.base.ContextHolder

object ToastUtil {

    /**
     * Bound to the main looper so toasts are created on the UI thread, whichever thread calls
     * show.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val str = msg.obj as String
            when (msg.what) {
                SHOW_SHORT_TOAST -> {
                    val toast = Toast.makeText(
                        ContextHolder.applicationContext(), str, Toast.LENGTH_SHORT
                    )
                    try {
                        toast.setText(str)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } catch (e: Exception) {
                    }
                }
                SHOW_LONG_TOAST -> {
                    val toast = Toast.makeText(
                        ContextHolder.applicationContext(), str, Toast.LENGTH_LONG
                    )
                    try {
                        toast.setText(str)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    @JvmStatic
    fun show(str: String?) {
        try {
            // If str is null, isEmpty returns true and the method returns before the !! is
            // reached. The marker check matches a substring, so "value Infinite or NaN here" is
            // also dropped.
            if ((TextUtils.isEmpty(str)) || (str.equals(FULL_AUTHENTICATION))
                || str!!.contains(INFINITE_OR_NAN)
            ) return
            handler.sendMessage(handler.obtainMessage(SHOW_SHORT_TOAST, str))
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showLongToast(str: String?) {
        try {
            if ((TextUtils.isEmpty(str)) || (str.equals(FULL_AUTHENTICATION))
                || str!!.contains(INFINITE_OR_NAN)
            ) return
            handler.sendMessage(handler.obtainMessage(SHOW_LONG_TOAST, str))
        } catch (e: Exception) {
        }
    }

    private const val SHOW_SHORT_TOAST = 1 // 展示短toast标记
    private const val SHOW_LONG_TOAST = 2  // 展示长toast标记
    private const val INFINITE_OR_NAN = "Infinite or NaN"
    private const val FULL_AUTHENTICATION = "Full authentication is required to access this resource"
}
