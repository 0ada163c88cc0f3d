/*
 * Reacts to connectivity changes for DigitalLibraryFragment. Each change posts a sticky
 * NetworkIsConnected event, and on connect it may start a continue-watching load. The fragment's
 * cwtLoading flag is shared state: onAvailable sets it before a load and returns early while it is
 * set, and onLost clears it. For a logged-in user, the load either fetches a bearer token from
 * stored credentials or requests the tray, each delayed on the main looper.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.StringHelper

class DigitalLibraryNetworkCallback(
    private val fragment: DigitalLibraryFragment
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        GlobalBus.getBus().postSticky(BusEvents.NetworkIsConnected(true))
        // Skips all work while a load is in flight; this class resets the flag only in onLost.
        if (!fragment.cwtLoading) {
            // No load starts while showHomeSubCategory returns true; the cast throws if
            // baseActivity is not a MainActivity.
            if (!(fragment.baseActivity as MainActivity).showHomeSubCategory()) {
                fragment.cwtLoading = true
                if (DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn) {
                    val token = DraraTecPlusApplication.getInstance().bearerToken
                    // A null or empty token means credentials are exchanged first. The preflight
                    // call is made only when tempKey or tempKeyId is empty, and the fetch is
                    // scheduled 1500 ms later in both cases.
                    if (token == null || token.isEmpty()) {
                        if (StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.tempKey) || StringHelper.isNullOrEmpty(
                                DraraTecPlusApplication.getInstance().appStateInfo.tempKeyId
                            )
                        ) {
                            AuthHelper.makePreflightRequest()
                        }
                        Handler(Looper.getMainLooper()).postDelayed({ fetchBearerTokenFromCredentials(fragment) }, 1500)
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({ refreshContinueWatchingTray(fragment) }, 1000)
                    }
                }
            }
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        fragment.cwtLoading = false
        GlobalBus.getBus().postSticky(BusEvents.NetworkIsConnected(false))
    }

    private companion object {
        private fun refreshContinueWatchingTray(fragment: DigitalLibraryFragment) {
            fragment.requestContinueWatchingTray(true, false)
        }

        private fun fetchBearerTokenFromCredentials(fragment: DigitalLibraryFragment) {
            val username = DraraTecPlusApplication.getInstance().appStateInfo.userLogin
            val password = DraraTecPlusApplication.getInstance().appStateInfo.userPassword
            fragment.fetchBearerToken(username, password)
        }
    }
}
