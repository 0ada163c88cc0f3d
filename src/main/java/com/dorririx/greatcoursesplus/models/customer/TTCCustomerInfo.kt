/*
 * Gson maps the same customer and plan JSON keys as SubscriptionPlanInfo onto nullable strings,
 * minus sub_access_code and gateway_cancel_date. Because every parameter has a default, Kotlin
 * emits a no-argument constructor that Gson calls, so keys absent from the JSON simply stay null.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

/**
 * Fields are vars, so callers can fill or change values after parsing, and data class equality and
 * copy cover all sixteen.
 */
data class TTCCustomerInfo(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("web_user_id")
    var webUserId: String? = null,
    @SerializedName("tgc_token")
    var tgcToken: String? = null,
    @SerializedName("link_id")
    var linkId: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("reg_source")
    var regSource: String? = null,
    @SerializedName("next_billing_date")
    var nextBillingDate: String? = null,
    @SerializedName("access_id")
    var accessId: String? = null,
    @SerializedName("billing_period")
    var billingPeriod: String? = null,
    @SerializedName("sub_status")
    var subStatus: String? = null,
    @SerializedName("user_pause_start_date")
    var userPauseStartDate: String? = null,
    @SerializedName("user_pause_resume_date")
    var userPauseResumeDate: String? = null,
    @SerializedName("gift_end_date")
    var giftEndDate: String? = null,
    @SerializedName("subplan_name")
    var subplanName: String? = null,
    @SerializedName("gift_paused_plan")
    var giftPausedPlan: String? = null,
)
