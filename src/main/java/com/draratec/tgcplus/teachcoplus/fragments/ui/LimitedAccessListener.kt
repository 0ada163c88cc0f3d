/*
 * Copies the lecture and course limited-access flags from a LectureResponse onto the download at
 * the index held by a PositionHolder. It then persists the fragment's current download list. An
 * error leaves every flag unchanged and stores nothing.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import draratec.com.framework.models.database.Download
import draratec.com.framework.models.response.LectureResponse
import unnamed.ApiResponse
import unnamed.PositionHolder
import unnamed.RequestListener

internal class LimitedAccessListener(
    private val downloadsList: List<Download>,
    private val positionHolder: PositionHolder,
    private val fragment: DownloadsFragment
) : RequestListener<LectureResponse> {
    override fun onError(anError: ANError) {}


    override fun onResponse(okHttpResponse: ApiResponse, response: LectureResponse) {
        // This is a substring match, so any value containing "true" sets the flag.
        if (response.lectureLimitedAccess.contains("true")) {
            // getOrNull returns null for an out-of-range position, so no flag is set and nothing
            // is thrown.
            val pos: Int = positionHolder.position as Int
            val download: Download? = downloadsList.getOrNull(pos)
            if (download != null) {
                download.lectureLimitedAccess = 1
            }
        }

        if (response.courseLimitedAccess.contains("true")) {

            val pos: Int = positionHolder.position as Int
            val download: Download? = downloadsList.getOrNull(pos)
            if (download != null) {
                download.courseLimitedAccess = 1
            }
        }
        // This stores the fragment's list, not downloadsList. The flags are only included if both
        // lists hold the same Download objects.
        DraraTecPlusApplication.getInstance().storeDownloads(fragment.downloadList)
    }
}
