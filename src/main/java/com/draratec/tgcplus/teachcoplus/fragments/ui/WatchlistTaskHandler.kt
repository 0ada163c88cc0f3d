/*
 * When all watchlist tasks are done, it deduplicates both shared watchlist lists by SKU, sorts
 * each one and pushes it into its adapter on the UI thread. It then sets header and row visibility
 * from whether each list is empty, and the fragment's isCoursesCleared and isLecturesCleared flags
 * override that by hiding the matching section. When neither flag is set, non-empty lists are
 * posted as sticky events on GlobalBus. Both flags are reset at the end, so a clear affects only
 * one completion.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.view.View

import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

import draratec.com.framework.models.response.WatchlistItemsResponse

import java.util.ArrayList

class WatchlistTaskHandler(private val fragment: DigitalLibraryFragment) : MultiTaskHandler() {
    private fun removeDuplicates(lectureResponses: ArrayList<WatchlistItemsResponse>?): ArrayList<WatchlistItemsResponse> {
        // Keeps the first item of each SKU, preserving insertion order.
        // A null list throws here, so both watchlist lists must exist before all tasks complete.
        return ArrayList(lectureResponses!!.distinctBy { it.productSku })
    }

    override fun onAllTasksCompleted() {
        // Both companion lists are replaced by new ArrayLists, so any reference still held to an
        // old list keeps its duplicates.
        DigitalLibraryFragment.Companion.watchListCourseItems = removeDuplicates(DigitalLibraryFragment.Companion.watchListCourseItems)
        DigitalLibraryFragment.Companion.watchListLectureItems = removeDuplicates(DigitalLibraryFragment.Companion.watchListLectureItems)

        // update the UI
        if (null != fragment.homeCourseWatchListAdapter) {
            // Sorting happens on this thread before the post, and only when the matching adapter
            // exists; otherwise the list stays unsorted.
            DigitalLibraryFragment.Companion.sortWatchlistItems(DigitalLibraryFragment.Companion.watchListCourseItems)
            // The posted runnable reads the companion list when it runs, not when it is posted.
            fragment.baseActivity.runOnUiThread { updateCourseAdapter(fragment) }
        }
        if (null != fragment.homeLectureWatchListAdapter) {
            DigitalLibraryFragment.Companion.sortWatchlistItems(DigitalLibraryFragment.Companion.watchListLectureItems)
            fragment.baseActivity.runOnUiThread { updateLectureAdapter(fragment) }
        }

        // don't show headers if the watchlist is empty
        if (DigitalLibraryFragment.Companion.watchListCourseItems == null || DigitalLibraryFragment.Companion.watchListCourseItems!!.size <= 0) {
            if (fragment.courseHeaderView != null) {
                fragment.courseHeaderView!!.visibility = View.GONE
            }
            if (fragment.courseTwoWayView != null) {
                fragment.courseTwoWayView!!.visibility = View.GONE
            }
        } else {
            if (fragment.courseHeaderView != null) {
                fragment.courseHeaderView!!.visibility = View.VISIBLE
            }
            if (fragment.courseTwoWayView != null) {
                fragment.courseTwoWayView!!.visibility = View.VISIBLE
            }
        }
        if (DigitalLibraryFragment.Companion.watchListLectureItems == null || DigitalLibraryFragment.Companion.watchListLectureItems!!.size <= 0) {
            if (fragment.lectureHeaderView != null) {
                fragment.lectureHeaderView!!.visibility = View.GONE
            }
            if (fragment.lectureTwoWayView != null) {
                fragment.lectureTwoWayView!!.visibility = View.GONE
            }
        } else {
            // Unlike the course branch, lecture views become visible only when both the header and
            // the row exist.
            if (fragment.lectureHeaderView != null && fragment.lectureTwoWayView != null) {
                fragment.lectureHeaderView!!.visibility = View.VISIBLE
                fragment.lectureTwoWayView!!.visibility = View.VISIBLE
            }
        }
        // The cleared flags are checked after the emptiness checks, so they hide a section even
        // when its list is non-empty.
        if (fragment.isLecturesCleared) {
            if (fragment.lectureHeaderView != null) {
                fragment.lectureHeaderView!!.visibility = View.GONE
            }
            if (fragment.lectureTwoWayView != null) {
                fragment.lectureTwoWayView!!.visibility = View.GONE
            }
        }
        if (fragment.isCoursesCleared) {
            if (fragment.courseHeaderView != null) {
                fragment.courseHeaderView!!.visibility = View.GONE
            }
            if (fragment.courseTwoWayView != null) {
                fragment.courseTwoWayView!!.visibility = View.GONE
            }
        }
        // If either section was cleared, neither list is posted, not even the one that wasn't
        // cleared.
        if (!fragment.isLecturesCleared && !fragment.isCoursesCleared) {
            // post the non-empty watchlists as sticky events
            if (DigitalLibraryFragment.Companion.watchListCourseItems != null && DigitalLibraryFragment.Companion.watchListCourseItems!!.size > 0) {
                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(DigitalLibraryFragment.Companion.watchListCourseItems))
            }
            if (DigitalLibraryFragment.Companion.watchListLectureItems != null && DigitalLibraryFragment.Companion.watchListLectureItems!!.size > 0) {
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(DigitalLibraryFragment.Companion.watchListLectureItems))
            }
        }
        // The flags are reset only after they have been used above, so the next completion behaves
        // normally.
        if (fragment.isCoursesCleared) {
            fragment.isCoursesCleared = false
        }
        if (fragment.isLecturesCleared) {
            fragment.isLecturesCleared = false
        }
    }

    companion object {
        /**
         * The adapter is cleared and then refilled from the current companion list, so items are
         * replaced rather than appended.
         */
        private fun updateCourseAdapter(fragment: DigitalLibraryFragment) {
            val courseAdapter = fragment.homeCourseWatchListAdapter
            courseAdapter!!.clear()
            fragment.homeCourseWatchListAdapter!!.updateItems(DigitalLibraryFragment.Companion.watchListCourseItems)
        }

        private fun updateLectureAdapter(fragment: DigitalLibraryFragment) {
            val lectureAdapter = fragment.homeLectureWatchListAdapter
            lectureAdapter!!.clear()
            fragment.homeLectureWatchListAdapter!!.updateItems(DigitalLibraryFragment.Companion.watchListLectureItems)
        }
    }
}
