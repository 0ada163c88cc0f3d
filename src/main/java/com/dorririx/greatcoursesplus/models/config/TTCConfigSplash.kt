/*
 * Maps the splash headline and body text from config JSON; both default to null.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigSplash(
    @SerializedName(value = "headline") val headline: String? = null,
    @SerializedName(value = "body") val body: String? = null
)
