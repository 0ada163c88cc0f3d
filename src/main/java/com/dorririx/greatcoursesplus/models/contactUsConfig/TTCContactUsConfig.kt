/*
 * Holds settings parsed from JSON by Gson: topic and issue string lists, button labels, message,
 * success and failure texts, an endpoint and a query, each read from its capitalized key.
 */
package com.dorririx.greatcoursesplus.models.contactUsConfig

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON leave the lists empty and the strings null.
 */
data class TTCContactUsConfig(

    @SerializedName("Topics")
    private var topics: ArrayList<String> = ArrayList(),
    @SerializedName("Issues")
    private var issues: ArrayList<String> = ArrayList(),
    @SerializedName("Button_Text")
    private var buttonText: String? = null,
    @SerializedName("Success_Button_Text")
    private var successButtonText: String? = null,
    @SerializedName("Failure_Button_Text")
    private var failureButtonText: String? = null,
    @SerializedName("Message")
    private var message: String? = null,
    @SerializedName("Success")
    private var success: String? = null,
    @SerializedName("Failure")
    private var failure: String? = null,
    @SerializedName("Endpoint")
    private var endpoint: String? = null,
    @SerializedName("Query")
    private var query: String? = null
)
