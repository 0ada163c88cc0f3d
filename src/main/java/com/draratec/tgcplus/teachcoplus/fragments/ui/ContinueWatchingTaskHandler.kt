/*
 * When every continue-watching task has finished, it converts the shared continueWatchingItems
 * into Products, sorts them with the companion's sortProductItems, drops repeated lecture ids and
 * hands the result to homeListAdapter.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.dorririx.greatcoursesplus.models.Product

import draratec.com.framework.models.response.LectureResponse

import java.util.ArrayList

class ContinueWatchingTaskHandler(private val fragment: DigitalLibraryFragment) : MultiTaskHandler() {
    private fun removeDuplicates(lectureResponses: ArrayList<Product>): ArrayList<Product> {
        // Keeps the first product for each lecture id, preserving insertion order.
        return ArrayList(lectureResponses.distinctBy { it.lectureId })
    }

    override fun onAllTasksCompleted() {
        val products = ArrayList<Product>()
        // Each entry must be a LectureResponse; any other type throws ClassCastException.
        for (lectureResponse in DigitalLibraryFragment.Companion.continueWatchingItems!!) {
            products.add((lectureResponse as LectureResponse).product)
        }
        DigitalLibraryFragment.Companion.sortProductItems(products)
        // Sorting before dedup means the copy kept for a lecture id is the one that sorts first.
        val filteredItems = removeDuplicates(products)
        fragment.homeListAdapter!!.updateItems(filteredItems)
    }
}
