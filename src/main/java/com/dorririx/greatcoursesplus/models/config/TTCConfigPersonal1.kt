/*
 * Maps the personal_1 recommendation settings from config JSON; every field, including the enabled
 * flag and ids, is a nullable string, so callers must parse or compare these values themselves.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigPersonal1 (
    @SerializedName(value = "endpoint") val endpoint: String? = null,
    @SerializedName(value = "widget_image_type")val widgetImageType: String? = null,
    @SerializedName(value = "widget_sort_order") val widgetSortOrder: String? = null,
    @SerializedName(value = "widget_id") val widgetId: String? = null,
    @SerializedName(value = "page") val page: String? = null,
    @SerializedName(value = "enabled") val enabled: String? = null,
    @SerializedName(value = "query_id") val queryId: String? = null
)
