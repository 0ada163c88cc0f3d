/*
 * Gson model for one recommended course, mapping course_id and course_name.
 */
package com.dorririx.greatcoursesplus.models.CourseRecommendation

import com.google.gson.annotations.SerializedName

data class CourseItem(
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("course_name")
    val courseName: String
)
