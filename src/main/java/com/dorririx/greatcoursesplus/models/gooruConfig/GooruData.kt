/*
 * Gson model for the data block of a Context: url, utc_time and page_title are required non-null
 * strings, while the remaining keys are optional.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

/**
 * The nullable fields default to null, so Kotlin callers building one only pass the keys that
 * apply.
 */
data class GooruData(
    @SerializedName("url")
    val url: String,
    @SerializedName("utc_time")
    val utcTime: String,
    @SerializedName("page_title")
    val pageTitle: String,
    @SerializedName("course_id")
    val courseId: String? = null,
    @SerializedName("tray_tracking")
    val trayTracking: String? = null,
    @SerializedName("internal_search_term")
    val internalSearchTerm: String? = null,
    @SerializedName("wondrium_marketing_subject")
    val wondriumMarketingSubject: String? = null,
    @SerializedName("plan_id")
    val planId: String? = null,
    @SerializedName("survey_response")
    val surveyResponse: String? = null
)
