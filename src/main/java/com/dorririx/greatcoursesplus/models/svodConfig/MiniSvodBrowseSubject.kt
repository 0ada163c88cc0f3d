/*
 * Gson model for a browse-menu subject entry, which adds integer chevron, text and icon offsets to
 * the action, title, icons and menu position.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave fields null.
 */
data class MiniSvodBrowseSubject(

    @SerializedName("action") var action: String? = null,
    @SerializedName("icon_focused") var iconFocused: String? = null,
    @SerializedName("menu_position") var menuPosition: Int? = null,
    @SerializedName("chevron_offset") var chevronOffset: Int? = null,
    @SerializedName("text_offset") var textOffset: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("icon_offset") var iconOffset: Int? = null,
    @SerializedName("icon") var icon: String? = null

)
