/*
 * Gson model of a lecture progress response: per-lecture entries plus a total count; items starts
 * as an empty list rather than null.
 */
package com.dorririx.greatcoursesplus.models.lectureProgress

import com.google.gson.annotations.SerializedName

data class TTCLectureProgress(
    @SerializedName("items")
    var items: ArrayList<TTCLectureProgressItem> = ArrayList(),

    @SerializedName("total_count")
    var totalCount: Int? = null
)
