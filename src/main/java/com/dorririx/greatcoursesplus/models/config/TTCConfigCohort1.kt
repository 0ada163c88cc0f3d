/*
 * Describes one widget configuration read from JSON: its endpoint, image type, sort order, ids,
 * page and enabled setting.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * All seven values, enabled and page included, are nullable Strings kept as the JSON gives them,
 * so enabled is text, not a Boolean.
 */
data class TTCConfigCohort1(
    @SerializedName("endpoint")
    private var endpoint: String? = null,
    @SerializedName("widget_image_type")
    private var widgetImageType: String? = null,
    @SerializedName("widget_sort_order")
    private var widgetSortOrder: String? = null,
    @SerializedName("widget_id")
    private var widgetId: String? = null,
    @SerializedName("page")
    private var page: String? = null,
    @SerializedName("enabled")
    private var enabled: String? = null,
    @SerializedName("query_id")
    private var queryId: String? = null
)
