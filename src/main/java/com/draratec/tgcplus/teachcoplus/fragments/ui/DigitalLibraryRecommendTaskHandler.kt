/*
 * Turns the shared static recommendedCertonaHomeItems list into recommended trays when
 * onAllTasksCompleted is called. The list is deduplicated by product SKU, written back, sorted in
 * place, passed through ExcludeUtil.excludeInWatchlistIfProductExists, and the result goes to
 * displayHomeRecommendedTrays.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil

import java.util.ArrayList

import kotlin.text.w

import draratec.com.framework.models.response.WatchlistItemsResponse

class DigitalLibraryRecommendTaskHandler(
    private val fragment: DigitalLibraryFragment
) : MultiTaskHandler() {

    override fun onAllTasksCompleted() {
        // The deduplicated copy replaces the static field, so the sort and display below both see
        // it; for example, SKUs A, B, A give A, B.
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
        // Keeps the first item of each product SKU, in their order
        val noDuplicates = ArrayList<WatchlistItemsResponse>()
        // Each item is checked against every kept item, so n items take up to n(n-1)/2
        // comparisons; a null input throws at the !! assertion.
        for (item in certonaItems!!) if (noDuplicates.none { compareByProductSku(item, it) == 0 }) noDuplicates.add(item)
        return noDuplicates
    }

    private companion object {
        /**
         * Only 0 or 1 is returned; removeDuplicates drops an item with a matching SKU on the 0
         * result.
         */
        private fun compareByProductSku(
            o1: WatchlistItemsResponse,
            o2: WatchlistItemsResponse
        ): Int = if (o1.productSku.w(o2.productSku)) 0 else 1
    }
}
