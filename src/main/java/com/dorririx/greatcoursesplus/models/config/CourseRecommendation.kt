/*
 * Gson-mapped settings for course recommendations.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and keys missing from JSON
 * keep "", false or a null widgetID.
 */
data class CourseRecommendation(
    @SerializedName("endpoint")
    var endpoint: String? = "",
    @SerializedName("isCourseRecommendationEnabled")
    var isCourseRecommendationEnabled: Boolean? = false,
    @SerializedName("courseRecommendationName")
    var courseRecommendationName: String? = "",
    @SerializedName("widget_id")
    var widgetID: Int? = null,
    @SerializedName("query_id")
    var queryID: String? = ""
)
