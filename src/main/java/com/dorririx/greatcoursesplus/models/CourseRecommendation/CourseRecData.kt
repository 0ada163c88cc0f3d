package com.dorririx.greatcoursesplus.models.CourseRecommendation

import unnamed.SerializedName

/**
 * Wraps a response whose only key is "getCourserec".
 */
data class CourseRecData(
    @SerializedName("getCourserec")
    val getCourserec: CourseRec
)
