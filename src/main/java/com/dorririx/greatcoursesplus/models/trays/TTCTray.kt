/*
 * Holds one tray entry read from JSON by Gson, where each @SerializedName ties a snake_case key to
 * a property, along with the tray's nested list of products.
 */
package com.dorririx.greatcoursesplus.models.trays

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can call it,
 * leaving absent keys null and products an empty list rather than null.
 */
data class TTCTray(
    @SerializedName("widget_id")
    var widgetId: Int? = null,
    @SerializedName("widget_type")
    var widgetType: String? = null,
    @SerializedName("widget_title")
    var widgetTitle: String? = null,
    @SerializedName("widget_image_type")
    var widgetImageType: String? = null,
    @SerializedName("widget_display_mode")
    var widgetDisplayMode: String? = null,
    @SerializedName("widget_image_name")
    var widgetImageName: String? = null,
    @SerializedName("widget_function")
    var widgetFunction: String? = null,
    @SerializedName("widget_link_type")
    var widgetLinkType: String? = null,
    @SerializedName("widget_link_id")
    var widgetLinkId: String? = null,
    @SerializedName("widget_link_webview")
    var widgetLinkWebView: String? = null,
    @SerializedName("widget_description")
    var widgetDescription: String? = null,
    @SerializedName("widget_sort_order")
    var widgetSortOrder: Int? = null,
    @SerializedName("widget_view_all")
    var widgetViewAll: String? = null,

    @SerializedName("products")
    var products: ArrayList<TTCTrayProduct> = arrayListOf(),

    ) {
}
