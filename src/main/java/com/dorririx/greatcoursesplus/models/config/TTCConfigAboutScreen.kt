/*
 * Holds the About screen's "wondrium" section and falls back to a default one when the key is
 * missing.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigAboutScreen(
    @SerializedName("wondrium")
    val TTCConfigWondrium: TTCConfigWondrium? = TTCConfigWondrium()
)
