/*
 * Adds the next loadCount trays from homeTraysOrder, starting at the fragment's loadedCount,
 * running each addStage call on the main dispatcher.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.dorririx.greatcoursesplus.models.Tray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMoreTrays(
    loadCount: Int,
    fragment: DigitalLibraryFragment,
) {
    for (i in 0..loadCount - 1) {
        // loadedCount is not advanced here. With loadedCount 4 and loadCount 3, indexes 4, 5 and 6
        // are read, and an index past the end throws.
        val tray: Tray = DigitalLibraryFragment.Companion.homeTraysOrder!![fragment.loadedCount + i]
        withContext(Dispatchers.Main.immediate) {
            fragment.addStage(tray)
        }
    }
}
