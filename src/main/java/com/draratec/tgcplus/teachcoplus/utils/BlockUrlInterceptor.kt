package com.draratec.tgcplus.teachcoplus.utils

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stops at the first entry the URL contains and fails the call without passing the request on. An
 * empty list lets everything through.
 */
class BlockUrlInterceptor(val blockedUrls: List<String>): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        for(blockedUrl in blockedUrls) {
            if (url.contains(blockedUrl)) {
                Log.d("BlockUrlInterceptor", "Blocked by config: $url")
                throw IOException("Blocked by config: $url")
            }
        }
        return chain.proceed(request)
    }
}
