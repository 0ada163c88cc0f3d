/*
 * Gson model for one browse-menu format entry; unlike a collection it carries a focused icon
 * instead of icon sizes.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null.
 */
data class MiniSvodBrowseFormat(

    @SerializedName("action") var action: String? = null,
    @SerializedName("menu_position") var menuPosition: Int? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("icon_focused") var iconFocused: String? = null

)
