/*
 * Gson model for a course-recommendation widget: its id, title, access code and list of
 * recommended courses.
 */
package com.dorririx.greatcoursesplus.models.CourseRecommendation

import com.google.gson.annotations.SerializedName

data class CourseRec(
    @SerializedName("access_code")
    val accessCode: String,
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("course_ids")
    val courseIds: String,
    @SerializedName("courses")
    val courses: List<CourseItem>,
    @SerializedName("widget_id")
    val widgetId: String,
    @SerializedName("widget_title")
    val widgetTitle: String
)
