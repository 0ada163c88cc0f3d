/*
 * Loads the downloads list for DownloadsFragment in a suspending call and then schedules a removal
 * check. When the network is online, the list comes from a copy of the download service's list
 * filtered by ExcludeUtil. When offline, it comes from resolveOfflineDownloads. After the load,
 * the fragment must still be attached. The list is then stored, limited-access flags are applied
 * and the view is refreshed. runLoadedDownloadsCheck is posted to the main thread two seconds
 * later, and it repeats the attachment check because the fragment can detach during that delay.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import unnamed.DefaultsHolder
import unnamed.DownloadChecks
import unnamed.Launcher

internal object DownloadsLoader {
    fun runLoadedDownloadsCheck(fragment: DownloadsFragment) {
        // This runs from a delayed Handler post, so the fragment may have been removed or lost its
        // view in the meantime.
        if (!fragment.isAdded || fragment.view == null) return

        val downloads = fragment.downloadList ?: return
        // The check is skipped when the list is empty or when DownloadChecks reports that checking
        // is disabled.
        if (downloads.isNotEmpty() && DownloadChecks.isCheckEnabled()) {
            val isEntitled = DraraTecPlusApplication.getInstance().appStateInfo.isEntitled()
            fragment.checkDownloadsToRemove(fragment.downloadList, isEntitled)
        }
    }

    internal suspend fun DownloadsFragment.loadDownloadsInBackground() {
        val newListDownloads =
            Launcher.withContext(DefaultsHolder.defaultStyle) {
                if (NetworkStateUtil.isNetworkOnline()) {
                    // A missing service or list gives an empty list. toMutableList makes a new
                    // list, so ExcludeUtil works on a copy rather than on the service's own list.
                    val res = DownloadManagerService.getInstance()?.downloadsList?.toMutableList() ?: mutableListOf()
                    ExcludeUtil.excludeDownloadIfProductExists(res)
                } else {
                    resolveOfflineDownloads()
                }
            }
        // The fragment may have detached while the suspending call ran, and the view updates below
        // need it to be attached.
        if (!isAdded || view == null) {
            return
        }
        // Update downloads list and check for downloads to remove
        downloadList = newListDownloads
        DraraTecPlusApplication.getInstance().storeDownloads(downloadList)
        setLimitedAccessOnDownload(downloadList)
        refreshDownloads(true)
        // The 2000 ms delay pushes the removal check until after the refresh above has been
        // posted.
        Handler(Looper.getMainLooper()).postDelayed({ runLoadedDownloadsCheck(this) }, 2000)

        updateStatus()
        // expandAll runs only when the edit button text contains "Edit" and the collapse text does
        // not already read "Expand All".
        if (editDoneText?.text.toString().contains("Edit")) {
            if (!collapseAllText?.text.toString().contains("Expand All")) {
                expandAll()
            }
        }
    }
}
