/*
 * Holds one account message and its subscription source as read from JSON by Gson; either stays
 * null when its key is missing.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TTCEntitlementMyAccountMessage(
    @SerializedName("subscription_source")
    val subscriptionSource: String ?= null,
    @SerializedName("message")
    val message: String ?= null
): Serializable
