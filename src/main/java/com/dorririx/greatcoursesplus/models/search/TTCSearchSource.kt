/*
 * Holds one course record as Gson reads it from JSON, with each property bound to a snake_case key
 * through its SerializedName annotation. The class has no behaviour of its own, so callers only
 * read or change its mutable properties after deserialization. Several coded attributes come in
 * pairs: an Int field such as status or contentBrand sits next to a String field with the same key
 * plus "_value". The category position and name fields repeat per numeric category key and are
 * kept as plain strings. Year and price fields are also strings, so any arithmetic must parse them
 * first.
 */
package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for the class. When Gson builds the object through it, a key missing from the JSON leaves its
 * property at the default: null for most fields and an empty list for categoryIds. Being a data
 * class, two instances compare equal when all forty-three properties match.
 */
data class TTCSearchSource(
    @SerializedName("store_id") var storeId: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("status_value") var statusValue: String? = null,
    @SerializedName("visibility") var visibility: Int? = null,
    @SerializedName("content_classification") var contentClassification: Int? = null,
    @SerializedName("content_classification_value") var contentClassificationValue: String? = null,
    @SerializedName("content_brand") var contentBrand: Int? = null,
    @SerializedName("content_brand_value") var contentBrandValue: String? = null,
    @SerializedName("course_instructor_title") var courseInstructorTitle: Int? = null,
    @SerializedName("course_instructor_title_value") var courseInstructorTitleValue: String? = null,
    @SerializedName("course_limited_access") var courseLimitedAccess: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("url_key") var urlKey: String? = null,
    @SerializedName("content_restriction") var contentRestriction: String? = null,
    @SerializedName("content_blacklist") var contentBlacklist: String? = null,
    @SerializedName("year_published") var yearPublished: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("course_lecture_titles") var courseLectureTitles: String? = null,
    @SerializedName("wondrium_description") var wondriumDescription: String? = null,
    @SerializedName("category_ids") var categoryIds: ArrayList<Int> = arrayListOf(),
    @SerializedName("position_category_161") var positionCategory161: String? = null,
    @SerializedName("name_category_161") var nameCategory161: String? = null,
    @SerializedName("position_category_190") var positionCategory190: String? = null,
    @SerializedName("name_category_190") var nameCategory190: String? = null,
    @SerializedName("position_category_192") var positionCategory192: String? = null,
    @SerializedName("name_category_192") var nameCategory192: String? = null,
    @SerializedName("position_category_197") var positionCategory197: String? = null,
    @SerializedName("name_category_197") var nameCategory197: String? = null,
    @SerializedName("position_category_201") var positionCategory201: String? = null,
    @SerializedName("name_category_201") var nameCategory201: String? = null,
    @SerializedName("position_category_202") var positionCategory202: String? = null,
    @SerializedName("name_category_202") var nameCategory202: String? = null,
    @SerializedName("position_category_235") var positionCategory235: String? = null,
    @SerializedName("name_category_235") var nameCategory235: String? = null,
    @SerializedName("position_category_236") var positionCategory236: String? = null,
    @SerializedName("name_category_236") var nameCategory236: String? = null,
    @SerializedName("price_0_2") var price02: String? = null,
    @SerializedName("price_1_2") var price12: String? = null,
    @SerializedName("price_2_2") var price22: String? = null,
    @SerializedName("price_3_2") var price32: String? = null,
    @SerializedName("attribute_set_id") var attributeSetId: String? = null
)
