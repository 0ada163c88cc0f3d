/*
 * Packages one deferred fragment callback and its arguments as a Runnable. Each constructor
 * records a kind code and fills the four shared slots. run() switches on that code, casts the
 * slots back to that constructor's parameter types and calls a static handler on
 * DigitalLibraryFragment, MainPresenterFragment or WatchLecturesFragment.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import kotlin.jvm.internal.Ref
import retrofit2.Response
import unnamed.ApiResponse

/** Runs one of four deferred fragment callbacks; the constructor used selects which. */
internal class FragmentDispatchRunnable : Runnable {

    /**
     * Set only by the constructors: 0 and 1 go to DigitalLibraryFragment handlers, 2 goes to
     * MainPresenterFragment and 3 goes to the watchlist handler.
     */
    val kind: Int
    /**
     * What each slot holds depends on kind; for example, value is a String for kinds 0, 2 and 3
     * but a Response for kind 1.
     */
    val owner: Any?
    val value: Any?
    val second: Any?
    val third: Any?

    constructor(owner: ApiResponse, second: WatchLecturesFragment, third: WatchLecturesFragment.OnAddToWatchlistRequest, value: String) {
        this.kind = 3; this.owner = owner; this.second = second; this.third = third; this.value = value
    }

    constructor(owner: DigitalLibraryFragment, value: String, second: String, third: DigitalLibraryFragment.OnTokenObserver) {
        this.kind = 0; this.owner = owner; this.value = value; this.second = second; this.third = third
    }

    constructor(owner: MainPresenterFragment.OnTokenObserver, second: Response<*>, value: String, third: AppStateInfo) {
        this.kind = 2; this.owner = owner; this.second = second; this.value = value; this.third = third
    }

    constructor(value: Response<*>, second: Ref.ObjectRef<*>, third: Ref.ObjectRef<*>, owner: DigitalLibraryFragment) {
        this.kind = 1; this.value = value; this.second = second; this.third = third; this.owner = owner
    }

    override fun run() {
        // Each cast matches the constructor that set kind, because the slots are vals. Any kind
        // other than 0, 1 or 2 reaches the watchlist branch.
        when (kind) {
            0 -> DigitalLibraryFragment.fetchBearerTokenCallback(
                owner as DigitalLibraryFragment,
                value as String,
                second as String,
                third as DigitalLibraryFragment.OnTokenObserver,
            )

            1 -> DigitalLibraryFragment.OnTokenObserver.handleTokenResponse(
                value as Response<*>,
                second as Ref.ObjectRef<*>,
                third as Ref.ObjectRef<*>,
                owner as DigitalLibraryFragment,
            )

            2 -> MainPresenterFragment.OnTokenObserver.handleTokenResponse(
                owner as MainPresenterFragment.OnTokenObserver,
                second as Response<*>,
                value as String,
                third as AppStateInfo,
            )

            else -> WatchLecturesFragment.OnAddToWatchlistRequest.handleAddResponse(
                owner as ApiResponse,
                second as WatchLecturesFragment,
                third as WatchLecturesFragment.OnAddToWatchlistRequest,
                value as String,
            )
        }
    }
}
