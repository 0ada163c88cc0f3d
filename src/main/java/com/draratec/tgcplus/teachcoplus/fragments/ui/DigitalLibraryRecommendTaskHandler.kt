package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil

import java.util.ArrayList
import java.util.TreeSet

import kotlin.text.w

import draratec.com.framework.models.response.WatchlistItemsResponse

/**
 * Runs once every recommendation task has finished and turns the shared static list into the home
 * trays.
 */
class DigitalLibraryRecommendTaskHandler(
    private val fragment: DigitalLibraryFragment
) : MultiTaskHandler() {

    override fun onAllTasksCompleted() {
        // The order matters: duplicates are removed, the list is sorted, and watchlist items are
        // excluded just before display.
        DigitalLibraryFragment.recommendedCertonaHomeItems =
            removeDuplicates(DigitalLibraryFragment.recommendedCertonaHomeItems)
        DigitalLibraryFragment.sortCertonaItems(DigitalLibraryFragment.recommendedCertonaHomeItems)
        fragment.displayHomeRecommendedTrays(
            ExcludeUtil.excludeInWatchlistIfProductExists(DigitalLibraryFragment.recommendedCertonaHomeItems)
        )
    }

    private fun removeDuplicates(
        certonaItems: ArrayList<WatchlistItemsResponse>?
    ): ArrayList<WatchlistItemsResponse> {
        // Items with the same product SKU compare as equal, so the set keeps only one of them
        val noDuplicates = TreeSet(Comparator<WatchlistItemsResponse> { o1, o2 -> compareByProductSku(o1, o2) })
        // certonaItems must not be null here, or this line throws.
        noDuplicates.addAll(certonaItems!!)
        return ArrayList(noDuplicates)
    }

    private companion object {
        /**
         * Only 0 or 1 is returned; the set depends on the 0 result alone to drop an item with a
         * matching SKU.
         */
        private fun compareByProductSku(
            o1: WatchlistItemsResponse,
            o2: WatchlistItemsResponse
        ): Int = if (o1.productSku.w(o2.productSku)) 0 else 1
    }
}
