/*
 * Gson wrapper holding the recommendation found under the getCourserec key.
 */
package com.dorririx.greatcoursesplus.models.CourseRecommendation

import com.google.gson.annotations.SerializedName

data class CourseRecData(
    @SerializedName("getCourserec")
    val getCourserec: CourseRec
)
