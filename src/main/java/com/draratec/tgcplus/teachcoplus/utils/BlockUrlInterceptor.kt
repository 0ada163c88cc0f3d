package com.draratec.tgcplus.teachcoplus.utils

import unnamed.ApiResponse
import unnamed.IndexChecker
import unnamed.qq2
import unnamed.rq2

/**
 * Stops at the first entry V accepts and returns null without passing the request on. An empty
 * list lets everything through.
 */
class BlockUrlInterceptor(val blockedUrls: List<String>): rq2 {
    override fun intercept(chain: qq2): ApiResponse? {
        val request = chain.c()
        val url = request.text.url
        for(blockedUrl in blockedUrls) {
            if (url.V(blockedUrl)) {
                IndexChecker.log("Blocked by config: $url")
                return null
            }
        }
        return chain.b(request)
    }
}
