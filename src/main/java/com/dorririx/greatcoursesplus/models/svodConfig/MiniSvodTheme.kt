/*
 * Groups theme colors and images; each defaults to an empty instance when its JSON key is absent.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

data class MiniSvodTheme(
    @SerializedName("colors") private val colors: MiniSvodThemeColors? = MiniSvodThemeColors(),
    @SerializedName("images") private val images: MiniSvodThemeImages? = MiniSvodThemeImages()
)
