/*
 * Applies a watchlist response to DigitalLibraryFragment. A successful response rebuilds the
 * static course and lecture lists by splitting items on format. Both lists are then deduplicated,
 * and when the matching home adapter exists they are sorted and pushed to it on the UI thread.
 * Header, two-way view and tray-title visibility follow whether each list is empty and the
 * fragment's isCoursesCleared and isLecturesCleared flags, which are reset at the end. Sticky
 * PopulateCourses and PopulateLectures events carry the lists to subscribers; errors are ignored.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.adapters.TrayItem
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

import kotlin.text.w

import draratec.com.framework.models.response.WatchlistResponse

import unnamed.r25
import unnamed.uz3

class DigitalLibraryRequestWatchlistListener(
    private val fragment: DigitalLibraryFragment
) : uz3<WatchlistResponse> {

    override fun onError(error: ANError) {
    }

    override fun onResponse(
        okHttpResponse: r25,
        watchlistResponse: WatchlistResponse
    ) {
        var success = false
        if (okHttpResponse.v) {
            success = true
        }
        if (success) {
            val items = watchlistResponse.items
            // Fresh lists replace the old ones, so items absent from this response do not linger
            // from earlier responses.
            DigitalLibraryFragment.watchListCourseItems = ArrayList()
            DigitalLibraryFragment.watchListLectureItems = ArrayList()
            // An empty response resets both cleared flags, so the hide-on-cleared steps below are
            // skipped.
            if (items.size == 0) {
                fragment.isLecturesCleared = false
                fragment.isCoursesCleared = false
            }
            if (success && watchlistResponse.items != null) {
                for (response in watchlistResponse.items) {
                    // Items for which format.w("p") holds go to the course list; all other items
                    // go to the lecture list.
                    if (response.format.w("p")) {
                        DigitalLibraryFragment.watchListCourseItems!!.add(response)
                    } else {
                        DigitalLibraryFragment.watchListLectureItems!!.add(response)
                    }
                }
            }
            if (items.size == 0) {
                // With an empty response these events carry the two new empty lists, because the
                // later populate step fires only for non-empty lists.
                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(DigitalLibraryFragment.watchListCourseItems))
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(DigitalLibraryFragment.watchListLectureItems))
            }
        }
        // This also runs when the response was not successful, in which case it reprocesses the
        // lists left by an earlier response.
        DigitalLibraryFragment.watchListCourseItems =
            fragment.removeDuplicates(DigitalLibraryFragment.watchListCourseItems)
        DigitalLibraryFragment.watchListLectureItems =
            fragment.removeDuplicates(DigitalLibraryFragment.watchListLectureItems)
        if (fragment.homeCourseWatchListAdapter != null) {
            // Sorting happens only when the matching adapter exists, and before the UI-thread
            // refresh that reads the same static list.
            DigitalLibraryFragment.sortWatchlistItems(DigitalLibraryFragment.watchListCourseItems)
            fragment.baseActivity.runOnUiThread { refreshCourseWatchListAdapter(fragment) }
        }
        if (fragment.homeLectureWatchListAdapter != null) {
            DigitalLibraryFragment.sortWatchlistItems(DigitalLibraryFragment.watchListLectureItems)
            fragment.baseActivity.runOnUiThread { refreshLectureWatchListAdapter(fragment) }
        }
        // 8 is View.GONE and 0 is View.VISIBLE. An empty course list hides its header, row and
        // watchlist-program tray title; otherwise all three are shown.
        if (DigitalLibraryFragment.watchListCourseItems == null || DigitalLibraryFragment.watchListCourseItems!!.size <= 0) {
            fragment.courseHeaderView?.setVisibility(8)
            fragment.courseTwoWayView?.setVisibility(8)
            fragment.trayAdapter?.hideTrayTitle { isWatchlistProgramItem(it) }
        } else {
            fragment.courseHeaderView?.setVisibility(0)
            fragment.courseTwoWayView?.setVisibility(0)
            fragment.trayAdapter?.showTrayTitle { isWatchlistProgram(it) }
        }
        if (DigitalLibraryFragment.watchListLectureItems == null || DigitalLibraryFragment.watchListLectureItems!!.size <= 0) {
            fragment.lectureHeaderView?.setVisibility(8)
            fragment.lectureTwoWayView?.setVisibility(8)
            fragment.trayAdapter?.hideTrayTitle { isWatchlistEpisodeItem(it) }
        } else if (fragment.lectureHeaderView != null && fragment.lectureTwoWayView != null) {
            fragment.lectureHeaderView?.setVisibility(0)
            fragment.lectureTwoWayView?.setVisibility(0)
            fragment.trayAdapter?.showTrayTitle { isWatchlistEpisode(it) }
        }
        // A cleared flag hides its section even when the list has items, overriding the visibility
        // set above.
        if (fragment.isLecturesCleared) {
            fragment.lectureHeaderView?.setVisibility(8)
            fragment.lectureTwoWayView?.setVisibility(8)
            fragment.trayAdapter?.hideTrayTitle { isWatchlistEpisodeTray(it) }
        }
        if (fragment.isCoursesCleared) {
            fragment.courseHeaderView?.setVisibility(8)
            fragment.courseTwoWayView?.setVisibility(8)
            fragment.trayAdapter?.hideTrayTitle { isWatchlistProgramTray(it) }
        }
        // Populate events fire only when neither flag is set and only for non-empty lists; for
        // example, 2 courses and 0 lectures post PopulateCourses alone.
        if (!fragment.isLecturesCleared && !fragment.isCoursesCleared) {
            if (DigitalLibraryFragment.watchListCourseItems != null && DigitalLibraryFragment.watchListCourseItems!!.size > 0) {
                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(DigitalLibraryFragment.watchListCourseItems))
            }
            if (DigitalLibraryFragment.watchListLectureItems != null && DigitalLibraryFragment.watchListLectureItems!!.size > 0) {
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(DigitalLibraryFragment.watchListLectureItems))
            }
        }
        // Each flag affects one response only and is reset here for the next.
        if (fragment.isCoursesCleared) {
            fragment.isCoursesCleared = false
        }
        if (fragment.isLecturesCleared) {
            fragment.isLecturesCleared = false
        }
    }

    private companion object {
        /**
         * Clears and refills from whatever the static list holds when the runnable runs on the UI
         * thread.
         */
        private fun refreshLectureWatchListAdapter(fragment: DigitalLibraryFragment) {
            fragment.homeLectureWatchListAdapter!!.clear()
            fragment.homeLectureWatchListAdapter!!.updateItems(DigitalLibraryFragment.watchListLectureItems)
        }

        private fun refreshCourseWatchListAdapter(fragment: DigitalLibraryFragment) {
            fragment.homeCourseWatchListAdapter!!.clear()
            fragment.homeCourseWatchListAdapter!!.updateItems(DigitalLibraryFragment.watchListCourseItems)
        }

        /**
         * Three matchers test "watchlist-program" and three test "watchlist-episode"; each is
         * passed to showTrayTitle or hideTrayTitle to select trays.
         */
        private fun isWatchlistProgram(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-program"

        private fun isWatchlistEpisode(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-episode"

        private fun isWatchlistProgramItem(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-program"

        private fun isWatchlistProgramTray(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-program"

        private fun isWatchlistEpisodeItem(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-episode"

        private fun isWatchlistEpisodeTray(
            item: TrayItem
        ): Boolean = item.trayFunction == "watchlist-episode"
    }
}
