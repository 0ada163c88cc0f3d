package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.dorririx.greatcoursesplus.models.Product

import draratec.com.framework.models.response.LectureResponse

import java.util.ArrayList
import java.util.TreeSet

/**
 * Shows the continue-watching products once every lecture request has completed.
 */
class ContinueWatchingTaskHandler(private val fragment: DigitalLibraryFragment) : MultiTaskHandler() {
    private fun removeDuplicates(lectureResponses: ArrayList<Product>): ArrayList<Product> {
        // Equal lecture ids compare as 0, so TreeSet drops a new item matching a node it meets;
        // unequal ids always compare greater, keeping insertion order.
        val productTree = TreeSet<Product>(Comparator { item1, item2 -> hasSameLectureId(item1, item2) })
        productTree.addAll(lectureResponses)
        return ArrayList(productTree)
    }

    override fun onAllTasksCompleted() {
        val products = ArrayList<Product>()
        for (lectureResponse in DigitalLibraryFragment.Companion.continueWatchingItems!!) {
            // Every entry must be a LectureResponse; any other type throws ClassCastException.
            products.add((lectureResponse as LectureResponse).product)
        }
        // Sorting runs before deduplication, so the copy kept is the earlier one in sorted order.
        DigitalLibraryFragment.Companion.sortProductItems(products)
        val filteredItems = removeDuplicates(products)
        fragment.homeListAdapter!!.updateItems(filteredItems)
    }

    companion object {
        // Treats products with the same lecture id as equal; any other pair is ordered as greater
        private fun hasSameLectureId(item1: Product, item2: Product): Int {
            return if (item1.lectureId.equals(item2.lectureId)) {
                0
            } else {
                1
            }
        }
    }
}
