/*
 * Gson model for one tray entry, mapping snake_case JSON keys onto nullable private fields.
 */
package com.dorririx.greatcoursesplus.models.traysOrder

import com.google.gson.annotations.SerializedName

/**
 * Because every field is private, outside code sees these values only through the generated
 * toString, equals and hashCode, and widgetSortOrder stays null when its key is absent.
 */
data class TTCTraysOrderTray(
    @SerializedName("widget_id")
    private val widgetId: String? = null,
    @SerializedName("widget_title")
    private val widgetTitle: String? = null,
    @SerializedName("widget_image_type")
    private val widgetImageType: String? = null,
    @SerializedName("widget_function")
    private val widgetFunction: String? = null,
    @SerializedName("widget_sort_order")
    private val widgetSortOrder: Int? = null
)
