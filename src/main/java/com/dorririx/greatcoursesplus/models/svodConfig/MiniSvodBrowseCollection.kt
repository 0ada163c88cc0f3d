/*
 * Gson model for one browse-menu collection entry, holding its action, title, type, menu position
 * and icon data.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
data class MiniSvodBrowseCollection(

    @SerializedName("action") var action: String? = null,
    @SerializedName("menu_position") var menuPosition: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("icon_width") var iconWidth: Int? = null,
    @SerializedName("icon_collapsed") var iconCollapsed: String? = null,
    @SerializedName("icon_height") var iconHeight: Int? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("type") var type: String? = null

)
