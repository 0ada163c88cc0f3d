/*
 * Holds nullable strings for the navbar logo, splash logo and more-screen footer images, null when
 * a key is missing.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

data class MiniSvodThemeImages(
    @SerializedName("navbar_logo") private val navbarLogo: String? = null,
    @SerializedName("splash_logo") private val splashLogo: String? = null,
    @SerializedName("more_screen_footer") private val moreScreenFooter: String? = null
)
