/*
 * Logs each HTTP exchange that passes through an OkHttp chain. It forwards the request first.
 * Unless the URL contains "group1", it then reads the request body into a buffer and copies the
 * buffered response body without consuming it. It writes the method, status, timing, URL, headers
 * and both bodies through KLog. The same response is returned to the caller, so later stages can
 * still read its full body.
 */
package com.yz.net.util

import com.yz.base.util.KLog
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * 拦截器，打印请求与响应日志
 */
class OkHttpInterceptor : Interceptor {

    companion object {
        private val UTF8 = StandardCharsets.UTF_8
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startNs = System.nanoTime()
        val response = chain.proceed(request)

        if (!response.request.url.toString().contains("group1")) {
            val requestBody = request.body
            val requestBuffer = Buffer()
            requestBody?.writeTo(requestBuffer)
            val charset = requestBody?.let {
                it.contentType()?.let { mediaType ->
                    mediaType.charset(UTF8)
                }
                    ?: UTF8
            } ?: UTF8
            val requestBodyStr = requestBuffer.readString(charset)
            // Measured after the response headers arrive and the request body is copied, but
            // before the response body is buffered below.
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)  //花费的毫秒数
            val responseBody = response.body
            var source: BufferedSource? = responseBody?.source()
            var responseBodyStr: String? = null
            source?.request(Long.MAX_VALUE)

            try {
                source?.buffer?.let {
                    // Reading from clone() leaves the original buffer intact for whoever reads the
                    // response next.
                    responseBodyStr = it.clone().readString(responseBody?.contentType()?.charset(UTF8) ?: UTF8)
                }
            } catch (e: Exception) {
                KLog.e(e)
            }
            KLog.d("response", String.format("收到响应 %s %s %s  %sms\n请求url：%s\n请求头: %s\n请求body：%s\n响应body：\n",
                response.request.method, response.code, response.message, tookMs, response.request.url,
                response.request.headers, requestBodyStr))
            KLog.json("response", responseBodyStr)

        }
        return response
    }

}
