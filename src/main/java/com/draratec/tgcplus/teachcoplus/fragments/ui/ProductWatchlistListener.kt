/*
 * Handles one recommendation watchlist reply. When v is set and a body arrived, it is tagged with
 * requestBuilder.e as its scheme and appended to recommendedCertonaHomeItems.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError

import draratec.com.framework.models.response.WatchlistItemsResponse

import unnamed.p
import unnamed.r25
import unnamed.uz3

class ProductWatchlistListener(private val requestBuilder: p, private val fragment: DigitalLibraryFragment) : uz3 {

    override fun onError(anError: ANError) {
        fragment.recommendTaskHandler.taskComplete()
    }

    override fun onResponse(okHttpResponse: r25, response: Any?) {
        var watchlistItemsResponse: WatchlistItemsResponse? = null
        if (okHttpResponse.v && response != null) {
            watchlistItemsResponse = response as WatchlistItemsResponse
            watchlistItemsResponse.scheme = requestBuilder.e as String?
            DigitalLibraryFragment.Companion.recommendedCertonaHomeItems!!.add(watchlistItemsResponse)
        }
        // Both callbacks end in exactly one taskComplete, so recommendTaskHandler still reaches
        // its total when a request fails or returns nothing.
        fragment.recommendTaskHandler.taskComplete()
    }
}
