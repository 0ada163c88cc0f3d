/*
 * Describes one format menu entry with its position, title, action, icon and type, mirroring
 * TTCConfigCollections but with type in place of the fullWidth flag.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigFormats(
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
