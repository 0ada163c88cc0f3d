/*
 * Gson model of one progress record tying a web user, course and lecture to an integer progress
 * value and an update time string.
 */
package com.dorririx.greatcoursesplus.models.lectureProgress

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves that field
 * null.
 */
data class TTCLectureProgressItem(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("webuser_id")
    var webuserId: String? = null,

    @SerializedName("course_id")
    var courseId: String? = null,

    @SerializedName("lecture_id")
    var lectureId: String? = null,

    @SerializedName("progress")
    var progress: Int? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = null
)
