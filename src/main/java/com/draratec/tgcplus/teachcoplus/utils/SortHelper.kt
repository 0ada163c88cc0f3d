/*
 * Sorts tray and product lists in place, ascending by their sort-order integers, with null entries
 * placed after all non-null ones.
 */
package com.draratec.tgcplus.teachcoplus.utils

import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import java.util.Collections

object SortHelper {
    /**
     * Example: widget orders 3, 1, null, 2 become 1, 2, 3, null.
     */
    fun sortTrays(items: MutableList<Tray>) {
        val comp = Comparator { first: Tray?, second: Tray? ->
            if (first == null && second == null) return@Comparator 0
            if (first == null && second != null) return@Comparator 1
            if (first != null && second == null) return@Comparator -1
            // The subtraction's sign decides the order; Collections.sort is stable, so equal
            // orders keep their relative positions.
            first!!.widgetSortOrder - second!!.widgetSortOrder
        }
        Collections.sort(items, comp)
    }

    fun sortProducts(items: MutableList<Product>) {
        val comp = Comparator { first: Product?, second: Product? ->
            if (first == null && second == null) return@Comparator 0
            if (first == null && second != null) return@Comparator 1
            if (first != null && second == null) return@Comparator -1
            first!!.sortOrder - second!!.sortOrder
        }
        Collections.sort(items, comp)
    }
}
