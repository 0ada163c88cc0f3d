/*
 * Holds one subject entry parsed from JSON by Gson, with each @SerializedName key filling a
 * nullable field.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Any field missing from the JSON stays null.
 */
data class TTCConfigSubject(

    @SerializedName("menu_position")
    private var menuPosition: Int? = null,
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("action")
    private var action: String? = null,
    @SerializedName("icon")
    private var icon: String? = null,
    @SerializedName("type")
    private var type: String? = null
)
