/*
 * Describes one category menu entry: its title, category key and integer menu position, each null
 * when its key is absent.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigCategories(
    @SerializedName("menu_position")
    private var menuPosition: Int? = null,
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("category")
    private var category: String? = null
)
