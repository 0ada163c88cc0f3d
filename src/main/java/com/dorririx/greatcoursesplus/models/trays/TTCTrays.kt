/*
 * Gson model for a tray layout response, where each @SerializedName maps a snake_case JSON key
 * onto a private field.
 */
package com.dorririx.greatcoursesplus.models.trays

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep their defaults: null, or an empty trays list.
 */
data class TTCTrays(
    @SerializedName("access_id")
    private val accessId: String? = null,
    @SerializedName("layout_page")
    private val layoutPage: String? = null,
    @SerializedName("widget_title")
    private val widgetTitle: String? = null,
    @SerializedName("widget_description")
    private val widgetDescription: String? = null,
    @SerializedName("trays")
    private val trays: ArrayList<TTCTray> = arrayListOf()
)
