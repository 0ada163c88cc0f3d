/*
 * Gives callers one shared tracker object through a lazily created static instance, with one
 * method per app event such as screens, searches, video playback, watchlist changes and downloads,
 * each taking the event's detail as a string or a list.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

import java.util.ArrayList;

import draratec.com.framework.models.response.WatchlistItemsResponse;

public class CertonaTracker {

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static CertonaTracker instance = null;

    public static CertonaTracker getInstance() {
        // Later calls find the field already set and return that same object.
        if (instance == null) {
            instance = new CertonaTracker();
        }
        return instance;
    }

    // Certona tracking is not implemented; these calls do nothing
    public void trackSplash() {

    }

    public void trackAccount() {

    }

    public void trackAllCategories() {

    }

    public void trackCategories(String category) {

    }

    public void trackCourse(String course) {

    }

    public void trackSearch(String search) {

    }

    public void trackWatchlist(ArrayList<WatchlistItemsResponse> responses) {

    }

    public void trackStartVideo(String videoId) {

    }

    public void trackFinishWatchingFullVideo(String videoId) {

    }

    public void trackAddCourseToWatchlistOnCategoryScreen(String course) {

    }

    public void trackAddToWatchlistOnCourseScreen(String course) {

    }

    public void trackDownload(String course) {

    }
}
