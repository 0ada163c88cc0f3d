/*
 * Describes one collection menu entry with its position, title, icon, action and a fullWidth flag;
 * unlike the fields in TTCConfigCohort1, this flag is parsed as a nullable Boolean.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigCollections(
    @SerializedName("menu_position")
    private var menuPosition: Int? = null,
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("icon")
    private var icon: String? = null,
    @SerializedName("action")
    private var action: String? = null,
    @SerializedName("full_width")
    private var fullWidth: Boolean? = null
)
