/*
 * Handles one watchlist reply. It stamps the reply with requestBuilder.e as its sequence and files
 * it into watchListCourseItems when lectureName is empty, or into watchListLectureItems otherwise.
 * Success and error both end with multiTaskHandler.taskComplete, so the handler's count can reach
 * its total.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError

import draratec.com.framework.models.response.WatchlistItemsResponse

import unnamed.p
import unnamed.r25
import unnamed.uz3

class RequestWatchlistListener(private val requestBuilder: p, private val fragment: DigitalLibraryFragment) : uz3 {

    override fun onError(anError: ANError) {
        fragment.multiTaskHandler.taskComplete()
    }

    override fun onResponse(okHttpResponse: r25, response: Any?) {
        var watchlistItemsResponse: WatchlistItemsResponse? = null
        if (okHttpResponse.v && response != null) {
            watchlistItemsResponse = response as WatchlistItemsResponse?
            watchlistItemsResponse!!.sequence = requestBuilder.e as Int
            if (watchlistItemsResponse!!.lectureName.equals("")) {
                DigitalLibraryFragment.Companion.watchListCourseItems!!.add(watchlistItemsResponse)
            } else {
                DigitalLibraryFragment.Companion.watchListLectureItems!!.add(watchlistItemsResponse)
            }
        }
        fragment.multiTaskHandler.taskComplete()
    }
}
