/*
 * Handles the result of one request in a batch that checks whether each stored download is still
 * valid. A 200 response refreshes the download's dates and saves it. A 400 or 404 response adds it
 * to a removal list. Every instance in the batch shares the removal list, the completion counter
 * and the request list. Whichever callback finishes last, by response or by error, passes the
 * collected list to the fragment's removeDownloads.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.util.Log
import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import kotlin.jvm.internal.Ref
import draratec.com.framework.models.database.Download
import draratec.com.framework.utils.StringUtil
import unnamed.ApiResponse
import unnamed.ResponseListener2
import java.util.Calendar

internal class CheckDownloadsToRemoveCallback(
    private val download: Download,
    private val calendar: Calendar,
    private val downloadsToRemove: MutableList<Download>,
    private val completedRequests: Ref.IntRef,
    private val totalRequests: List<() -> Unit>,
    private val fragment: DownloadsFragment
) : ResponseListener2 {
    /**
     * A network failure counts as a finished request but does not mark the download, so the batch
     * can still reach its total.
     */
    override fun onError(anError: ANError?) {
        Log.e("CHECK DOWNLOADS TO REMOVE", "Network Error: " + anError?.message)
        completedRequests.element++
        if (completedRequests.element == totalRequests.size) {
            fragment.removeDownloads(downloadsToRemove)
        }
    }

    override fun onResponse(okHttpResponse: ApiResponse?, response: String?) {
        val code = okHttpResponse?.code
        if (code != null && code == 200) {
            // The start date becomes the current timestamp and the end date comes from the
            // Calendar the caller passed in.
            download.startDate = StringUtil.getDateTimeStamp()
            download.endDate = calendar.timeInMillis
            DownloadManagerService.getInstance().updateDownload(download)
            Log.d("CHECK DOWNLOADS TO REMOVE", "Updated Date: " + download.courseId)

        } else if ((code != null && code == 400) || (code != null && code == 404)) {
            downloadsToRemove.add(download)
            Log.d("CHECK DOWNLOADS TO REMOVE", "Bad Request, added for removal: " + download.courseId)

        } else {
            Log.d("CHECK DOWNLOADS TO REMOVE", "Unexpected response code: " + okHttpResponse?.code)
        }
        // The counter increases after every branch, so each response moves the batch toward
        // completion exactly as an error does.
        completedRequests.element++
        if (completedRequests.element == totalRequests.size) {
            fragment.removeDownloads(downloadsToRemove)
        }
    }

}
