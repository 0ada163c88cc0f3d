/*
 * Gson maps a subscription plan JSON object onto eighteen string fields, with dates and statuses
 * kept as raw text rather than parsed. Only next_billing_date and gateway_cancel_date are declared
 * nullable, but the class has no no-argument constructor, so Gson builds it without running the
 * Kotlin constructor and any other missing key also ends up null despite its non-null type.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

/**
 * Keys match those of TTCCustomerInfo except sub_access_code and gateway_cancel_date, which only
 * this class reads.
 */
data class SubscriptionPlanInfo(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("web_user_id")
    val webUserId: String,
    @SerializedName("link_id")
    val linkId: String,
    @SerializedName("tgc_token")
    val tgcToken: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("reg_source")
    val regSource: String,
    @SerializedName("next_billing_date")
    val nextBillingDate: String?,
    @SerializedName("access_id")
    val accessId: String,
    @SerializedName("sub_access_code")
    val subAccessCode: String,
    @SerializedName("billing_period")
    val billingPeriod: String,
    @SerializedName("sub_status")
    val subStatus: String,
    @SerializedName("gateway_cancel_date")
    val gatewayCancelDate: String?,
    @SerializedName("user_pause_start_date")
    val userPauseStartDate: String,
    @SerializedName("user_pause_resume_date")
    val userPauseResumeDate: String,
    @SerializedName("gift_end_date")
    val giftEndDate: String,
    @SerializedName("gift_paused_plan")
    val giftPausedPlan: String,
    @SerializedName("subplan_name")
    val subplanName: String
)
