/*
 * Handles the home-page request result for DigitalLibraryFragment. On success, it stores the
 * response through storeHomePage and then passes it to either updateHomePage or
 * clearUpdateHomePage, chosen by a Boolean read from the request builder. On error, it hides the
 * loading view and posts handleHomePageError to the main looper. That handler picks an error
 * dialog or the no-network message based on the connectivity state read when the error arrived.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil

import draratec.com.framework.models.response.HomeResponse

import unnamed.hd2
import unnamed.p
import unnamed.r25
import unnamed.uz3

class DigitalLibraryRequestHomePageListener(
    private val requestBuilder: p,
    private val fragment: DigitalLibraryFragment
) : uz3<HomeResponse> {

    override fun onError(error: ANError) {
        // With no attached MainActivity the error is dropped; connectivity is read now, before the
        // posted handler runs.
        val activity = fragment.activity as MainActivity? ?: return
        val isNetworkOnline = NetworkStateUtil.isNetworkOnline()
        Handler(Looper.getMainLooper()).post { handleHomePageError(isNetworkOnline, activity, fragment) }
        when (error.errorCode) {
            400, 401, 403 -> activity.showHideLoadingView("", false)

            else -> activity.showHideLoadingView("", false)
        }
    }

    override fun onResponse(
        okHttpResponse: r25,
        response: HomeResponse
    ) {
        // Nothing happens unless okHttpResponse.v is true and the fragment still has an activity.
        if (okHttpResponse.v && (fragment.activity as MainActivity?) != null) {
            // Storing is best effort: any exception here is swallowed, and the fragment still
            // receives the response below.
            try {
                val gsonBuilder = hd2().apply {
                    i = true
                }
                DraraTecPlusApplication.getInstance()
                    .storeHomePage(gsonBuilder.a().i(response))
            } catch (ignored: Exception) {
            }
            // The cast throws if requestBuilder.e is not a Boolean; false calls updateHomePage and
            // true calls clearUpdateHomePage.
            if (!(requestBuilder.e as Boolean)) {
                fragment.updateHomePage(response)
            } else {
                fragment.clearUpdateHomePage(response)
            }
        }
    }

    private companion object {
        private fun handleHomePageError(
            isNetworkOnline: Boolean,
            activity: MainActivity,
            fragment: DigitalLibraryFragment
        ) {
            // Online, this shows the network error text plus a default error dialog; offline, it
            // shows the no-network message.
            if (isNetworkOnline) {
                activity.showHideLoadingView(activity.getString(R.string.data_network_error), false)
                val errorDialogInfo = SimpleErrorDialogInfo()
                errorDialogInfo.message = activity.getString(R.string.em_default)
                (activity as BaseActivity).showErrorDialog(errorDialogInfo)
            } else {
                activity.showHideLoadingView("", false)
                activity.noNetworkMessage()
            }
        }
    }
}
