/*
 * Holds account-page entitlement settings parsed by Gson: four optional strings plus a
 * TTCEntitlementMyAccountMessage list, kept in private properties.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Gson builds through the no-argument constructor, and a missing
 * my_account_message key yields an empty list.
 */
data class TTCEntitlementMyAccount(
    @SerializedName("my_account_membership_current")
    private var myAccountMembershipCurrent: String? = null,
    @SerializedName("my_account_nbd_current")
    private var myAccountNbdCurrent: String? = null,
    @SerializedName("my_account_nba_web")
    private var myAccountNbaWeb: String? = null,
    @SerializedName("my_account_gift_paused_plan")
    private var myAccountGiftPausedPlan: String? = null,
    @SerializedName("my_account_message")
    private var myAccountMessage: ArrayList<TTCEntitlementMyAccountMessage> = arrayListOf()
) : Serializable
