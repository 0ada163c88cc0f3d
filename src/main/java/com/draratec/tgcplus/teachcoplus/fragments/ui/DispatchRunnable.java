/*
 * Holds three untyped objects and a type code so that one of four static callbacks runs later,
 * when run is called. What each field means and which class it must be depends on the type.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.SharedPreferences;

import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;

import retrofit2.Response;

import unnamed.ApiResponse;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object token;
    public final Object response;
    public final Object activity;

    /**
     * The type comes last in the constructor. Callers must pass objects whose classes fit that
     * type, because run casts them without checking.
     */
    public DispatchRunnable(Object token, Object response, Object activity, int type) {
        this.type = type;
        this.token = token;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Types 0, 1 and 2 each pick their own handler, and any other value goes to the lectures
        // dialog. The field names don't fix the roles: type 2, for example, casts token to
        // ApiResponse, response to WatchCoursesFragment and activity to the request.
        switch (this.type) {
            case 0:
                MainPresenterFragment.OnTokenConnectivityObserver.handleTokenResponse(
                        ((Response) this.token), ((String) this.response), (AppStateInfo) this.activity);
                break;
            case 1:
                WatchCoursesFragment.OnAddToWatchlistRequest.showConfirmDialog(
                        ((WatchCoursesFragment) this.token), ((WatchCoursesFragment.OnAddToWatchlistRequest) this.response), (SharedPreferences) this.activity);
                break;
            case 2:
                WatchCoursesFragment.OnAddToWatchlistRequest.handleAddResponse(
                        ((ApiResponse) this.token), ((WatchCoursesFragment) this.response), (WatchCoursesFragment.OnAddToWatchlistRequest) this.activity);
                break;
            default:
                WatchLecturesFragment.OnAddToWatchlistRequest.showAddConfirmDialog(((WatchLecturesFragment) this.token), ((WatchLecturesFragment.OnAddToWatchlistRequest) this.response), (SharedPreferences) this.activity);
                break;
        }
    }
}
