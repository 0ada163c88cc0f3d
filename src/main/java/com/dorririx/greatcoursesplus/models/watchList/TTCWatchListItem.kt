/*
 * Gson model for one watch-list entry, combining course, lecture and product fields from a single
 * JSON object. Keys missing from that object stay null, because Kotlin generates a parameterless
 * constructor when every parameter has a default.
 */
package com.dorririx.greatcoursesplus.models.watchList

import com.google.gson.annotations.SerializedName

/**
 * Only courseId, productSku, courseName and courseDescription are public, and the rest are
 * private. The limited-access and duration values stay as the raw Int? that Gson parsed, with no
 * conversion.
 */
data class TTCWatchListItem(
    @SerializedName("item_id")
    private val itemId: Int? = null,
    @SerializedName("sequence")
    private val sequence: Int? = null,
    @SerializedName("product_id")
    private val productId: Int? = null,
    @SerializedName("course_id")
    val courseId: Int? = null,
    @SerializedName("product_sku")
    val productSku: String? = null,
    @SerializedName("course_name")
    val courseName: String? = null,
    @SerializedName("course_description")
    val courseDescription: String? = null,
    @SerializedName("course_image_filename")
    private val courseImageFilename: String? = null,
    @SerializedName("lecture_image_filename")
    private val lectureImageFilename: String? = null,
    @SerializedName("lecture_name")
    private val lectureName: String? = null,
    @SerializedName("lecture_description")
    private val lectureDescription: String? = null,
    @SerializedName("format")
    private val format: String? = null,
    @SerializedName("content_brand")
    private val contentBrand: String? = null,
    @SerializedName("product_duration")
    private val productDuration: Int? = null,
    @SerializedName("course_limited_access")
    private val courseLimitedAccess: Int? = null,
    @SerializedName("lecture_limited_access")
    private val lectureLimitedAccess: Int? = null
)
