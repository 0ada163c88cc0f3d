/*
 * Carries the theme's color values for backgrounds, buttons, text, links and navigation bars as
 * nullable strings read by Gson from snake_case JSON keys.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * Strings are stored unparsed and unchecked, so a bad value surfaces only where it is later
 * converted; an omitted key leaves null, and an absent colors key in the theme yields an instance
 * with every field null.
 */
data class MiniSvodThemeColors(
    @SerializedName("background") private val background: String? = null,
    @SerializedName("background_gradient_start") private val backgroundGradientStart: String? = null,
    @SerializedName("background_gradient_end") private val backgroundGradientEnd: String? = null,
    @SerializedName("button_background_primary") private val buttonBackgroundPrimary: String? = null,
    @SerializedName("button_background_secondary") private val buttonBackgroundSecondary: String? = null,
    @SerializedName("button_text") private val buttonText: String? = null,
    @SerializedName("text_primary") private val textPrimary: String? = null,
    @SerializedName("text_secondary") private val textSecondary: String? = null,
    @SerializedName("account_linking_background") private val accountLinkingBackground: String? = null,
    @SerializedName("link") private val link: String? = null,
    @SerializedName("navbar_background") private val navbarBackground: String? = null,
    @SerializedName("tabbar_background") private val tabbarBackground: String? = null,
    @SerializedName("navbar_text") private val navbarText: String? = null,
    @SerializedName("tabbar_text") private val tabbarText: String? = null,
    @SerializedName("tabbar_selected") private val tabbarSelected: String? = null
)
