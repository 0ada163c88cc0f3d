package com.dorririx.greatcoursesplus.models.config

import unnamed.ch5

/**
 * Frequencies are held as text, so readers must convert them and handle null or non-numeric
 * values.
 */
data class TTCConfigAnalytics(
    @ch5("analytics_url")
    val analyticsUrl: String? = null,
    @ch5("cpr_update_frequency")
    val cprUpdateFrequency: String? = null,
    @ch5("video_pixel_frequency")
    val videoPixelFrequency: String? = null
)
