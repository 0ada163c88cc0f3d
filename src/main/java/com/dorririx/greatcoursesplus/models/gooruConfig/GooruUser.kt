/*
 * Gson model for a Context's user, mapping mixed camelCase and snake_case keys to properties.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

/**
 * Entitlement, login and access flags are Strings, not Booleans, so their text passes through as
 * is; only the utm fields are nullable, defaulting to null.
 */
data class GooruUser(
    @SerializedName("id")
    val id: String,
    @SerializedName("role")
    val role: String,
    @SerializedName("globalEntitlementId")
    val globalEntitlementId: String,
    @SerializedName("isCustomerEntitled")
    val isCustomerEntitled: String,
    @SerializedName("isCustomerLoggedIn")
    val isCustomerLoggedIn: String,
    @SerializedName("hasMdlAccess")
    val hasMdlAccess: String,
    @SerializedName("test_group")
    val testGroup: String,
    @SerializedName("tgc_country_code")
    val tgcCountryCode: String,
    @SerializedName("utm_campaign")
    val utmCampaign: String? = null,
    @SerializedName("utm_source")
    val utmSource: String? = null,
    @SerializedName("utm_medium")
    val utmMedium: String? = null
)
