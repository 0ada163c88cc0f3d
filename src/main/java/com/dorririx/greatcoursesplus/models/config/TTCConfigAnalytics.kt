/*
 * Holds analytics settings read from JSON. Each one stays null when its key is missing, and both
 * frequencies are kept as strings rather than numbers.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigAnalytics(
    @SerializedName("analytics_url")
    val analyticsUrl: String? = null,
    @SerializedName("cpr_update_frequency")
    val cprUpdateFrequency: String? = null,
    @SerializedName("video_pixel_frequency")
    val videoPixelFrequency: String? = null
)
