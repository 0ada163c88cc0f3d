package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError
import kotlin.jvm.internal.Ref

/** The failure half of SplashLandingFragment's global entitlement request; the state is left as it was. */
internal class GlobalEntitlementFailure(
    private val fragment: SplashLandingFragment,
    private val shouldSubscribe: Ref.BooleanRef
) : (ANError) -> Unit {
    override fun invoke(error: ANError) {
    }
}
