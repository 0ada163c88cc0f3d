/*
 * Handles the global entitlement response during sign-up by copying the user's entitlement fields
 * into the application's shared app state, then continuing on the owning SignUpFragment. Success
 * saves that state and fetches the active subscription, and for non-subscribed users it requests
 * global entitlement again. Failure codes may clear entitlement and relaunch MainActivity as a
 * fresh task, and the error callback does nothing.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Intent
import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import draratec.com.framework.models.response.GlobalEntitlementResponse
import okhttp3.Response as ApiResponse
import unnamed.CommonUtils
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener

/**
 * subscribed decides whether entitlement is forced on after success and whether failures reset it.
 * appStateInfo is used only on the failure paths.
 */
internal class GlobalEntitlementListener(
    private val subscribed: Boolean,
    private val fragment: SignUpFragment,
    private val appStateInfo: AppStateInfo?
) : RequestListener<GlobalEntitlementResponse> {

    override fun onResponse(okHttpResponse: ApiResponse?, response: GlobalEntitlementResponse?) {
        // Non-null is asserted for the HTTP response, the shared app state and the parsed body.
        if (okHttpResponse!!.isSuccessful) {
            val appInfo = DraraTecPlusApplication.getInstance().appStateInfo
            appInfo!!.globalEntitlement = response!!.getUser().getGlobalEntitlement()
            appInfo.entitlement = response.getUser().getEntitlement()
            // A missing user id is stored as the literal four-character string "null", not as
            // null.
            if (response.getUser().getUserId() == null) {
                appInfo.webUserID = "null"
            } else {
                appInfo.webUserID = response.getUser().getUserId()
            }

            // Example: global entitlement 1 sets entitled true and any other value sets it false,
            // before the subscribed override below.
            if (response.getUser().getGlobalEntitlement() == 1) {
                appInfo.entitled = true
            } else {
                appInfo.entitled = false
            }
            if (subscribed) {
                DraraTecPlusApplication.getInstance().localEntitlement = true
                appInfo.entitled = true
            }
            appInfo.signatureCollection = false
            CommonUtils.setAnalyticsUserId(response.getUser().getUserId())
            DraraTecPlusApplication.getInstance().saveAppStateInfo()
            DraraTecPlusApplication.getInstance().localEntitlement =
                response.getUser().getGlobalEntitlement() == 1
            fragment.fetchActiveSub()
            // For non-subscribed users, another global entitlement request is made with false as
            // its argument.
            if (!subscribed) {
                fragment.fetchGlobalEntitlement(false)
            }
        } else {
            when (okHttpResponse.code) {
                // For 400 and 403, a non-subscribed user loses entitlement on the constructor's
                // app state and is sent to MainActivity. The active subscription is fetched in
                // every case.
                403, 400 -> {
                    if (!subscribed) {
                        appStateInfo!!.entitled = false
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        DraraTecPlusApplication.getInstance().localEntitlement = false
                        val startIntent = Intent(
                            fragment.baseActivity,
                            MainActivity::class.java
                        )
                        // NEW_TASK together with CLEAR_TASK discards the existing task, so back
                        // navigation cannot return to the sign-up screen.
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        fragment.baseActivity.startActivity(startIntent)
                    }
                    fragment.fetchActiveSub()
                }
                // A 404 relaunches MainActivity regardless of subscribed and leaves entitlement
                // untouched.
                404 -> {
                    fragment.fetchActiveSub()
                    val homeIntent = Intent(
                        fragment.baseActivity,
                        MainActivity::class.java
                    )
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    fragment.baseActivity.startActivity(homeIntent)
                }
                else -> {
                    if (!subscribed) {
                        // Unlike the 400/403 branch, a null app state is skipped here rather than
                        // asserted.
                        appStateInfo?.entitled = false
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        DraraTecPlusApplication.getInstance().localEntitlement = false
                        val startIntent = Intent(
                            fragment.baseActivity,
                            MainActivity::class.java
                        )
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        fragment.baseActivity.startActivity(startIntent)
                    }
                    fragment.fetchActiveSub()
                }
            }
        }
    }

    override fun onError(error: ANError?) {
    }
}
