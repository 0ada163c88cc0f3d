/*
 * Stores a successful global entitlement answer in the shared app state: the user's global
 * entitlement, entitlement and web user id are set, then the state is saved.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import draratec.com.framework.models.response.GlobalEntitlementResponse

/** Keeps the global entitlement that the server answered in the app state (SplashLandingFragment). */
internal class GlobalEntitlementSuccess : (GlobalEntitlementResponse?) -> Unit {
    override fun invoke(response: GlobalEntitlementResponse?) {
        // A null answer, or one without a user, leaves the state untouched.
        val user = response?.user ?: return
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        appStateInfo.setGlobalEntitlement(user.globalEntitlement)
        appStateInfo.setEntitlement(user.entitlement)
        appStateInfo.setWebUserID(user.userId)
        DraraTecPlusApplication.getInstance().saveAppStateInfo()
    }
}
