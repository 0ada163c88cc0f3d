/*
 * Handles the global entitlement response after sign-in. It writes the user's entitlement and
 * access code into the shared app state, persists that state along with the global and account
 * content, and reports an analytics event. Every outcome ends by relaunching MainActivity as a
 * fresh task: success, HTTP failure or request error. Only success changes state, and for
 * non-subscribed users it also triggers a purchase token lookup and forwards the requested start
 * page.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Intent
import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.utils.IASHelper
import draratec.com.framework.models.response.GlobalEntitlementResponse
import okhttp3.Response as ApiResponse
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener

/**
 * subscribed decides whether the purchase token lookup and the start page forwarding happen.
 */
internal class GlobalEntitlementSignInListener(
    private val subscribed: Boolean,
    private val fragment: SignUpFragment
) : RequestListener<GlobalEntitlementResponse> {

    override fun onResponse(okHttpResponse: ApiResponse?, response: GlobalEntitlementResponse?) {
        // Non-null is asserted for the HTTP response, the shared app state and the parsed body.
        if (okHttpResponse!!.isSuccessful) {
            val appInfo = DraraTecPlusApplication.getInstance().appStateInfo
            appInfo!!.globalEntitlement = response!!.getUser().getGlobalEntitlement()
            appInfo.entitlement = response.getUser().getEntitlement()
            // entitled and localEntitlement both mirror whether global entitlement is 1; for
            // example, 0 clears both.
            if (response.getUser().getGlobalEntitlement() == 1) {
                DraraTecPlusApplication.getInstance().localEntitlement = true
                appInfo.entitled = true
            } else {
                appInfo.entitled = false
                DraraTecPlusApplication.getInstance().localEntitlement = false
            }
            appInfo.subAccessCode = response.getUser().getSubAccessCode()

            if (appInfo.subAccessCode != null && appInfo.subAccessCode.isNotEmpty()) {
                response.getUser().getEntitlement()
            }
            DraraTecPlusApplication.getInstance().saveAppStateInfo()
            // Both contents are stored as the toString() text of the response objects.
            DraraTecPlusApplication.getInstance()
                .storeGlobalEntitlementContent(response.getGlobalContent().toString())
            DraraTecPlusApplication.getInstance()
                .storeGlobalMyAccContent(response.getMyAccContent().toString())

            // Example: a global entitlement of 1 is reported as the string "1".
            var globalEntitlementNumber = response.getUser().getGlobalEntitlement().toString()
            var subAccessCodeValue: String? = null

            // The reported access code is "plus" unless entitlement is 1 and the user's code is
            // non-blank. Entitlement 1 with code "abc" reports "abc", while entitlement 0 with
            // "abc" reports "plus".
            if (response.getUser().getEntitlement() == 1) {
                if (response.getUser()?.getSubAccessCode() == null ||
                    response.getUser()?.getSubAccessCode()?.isBlank() == true
                ) {
                    subAccessCodeValue = "plus"
                } else {
                    subAccessCodeValue = response.getUser()?.getSubAccessCode()
                }
            } else {
                subAccessCodeValue = "plus"
            }

            val userInfo = HashMap<String, Any?>()
            // webUserID is read from state that this listener does not set.
            userInfo["usertoken"] = appInfo.webUserID
            userInfo["globalEntitlement"] = globalEntitlementNumber
            userInfo["subAccessCode"] = subAccessCodeValue

            OmnitureTracking.getInstance().trackCustomEvent(
                OmnitureEvents.GLOBAL_ENTITLEMENT_UPDATE,
                userInfo
            )

            if (!subscribed) {
                val appStateInfo =
                    DraraTecPlusApplication.getInstance().appStateInfo
                val helper = IASHelper(fragment.context)
                // Uses the entitlement values just saved above.
                helper.getPurchaseToken(
                    appStateInfo!!.globalEntitlement,
                    appStateInfo.entitlement
                )
                // Forward the requested start page to MainActivity
                val intActivityUse = fragment.baseActivity.intent
                // Falls back to page 0 when the launching intent has no such extra.
                val pageNoFromLandingPage: Int = intActivityUse.getIntExtra("defaultPageNo", 0)
                val startIntent = Intent(
                    fragment.baseActivity,
                    MainActivity::class.java
                )
                // CLEAR_TASK needs NEW_TASK and removes the existing task, so back does not return
                // to sign-in.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startIntent.putExtra(
                    "defaultPageNo",
                    pageNoFromLandingPage
                )
                fragment.baseActivity.startActivity(startIntent)
            } else {
                val startIntent = Intent(
                    fragment.baseActivity,
                    MainActivity::class.java
                )
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragment.baseActivity.startActivity(startIntent)
            }
        } else {
            val startIntent = Intent(
                fragment.baseActivity,
                MainActivity::class.java
            )
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            fragment.baseActivity.startActivity(startIntent)
        }
    }

    /**
     * Request errors also relaunch MainActivity without touching state.
     */
    override fun onError(error: ANError?) {
        val startIntent = Intent(
            fragment.baseActivity,
            MainActivity::class.java
        )
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        fragment.baseActivity.startActivity(startIntent)
    }
}
