/*
 * Gson-mapped config entry holding one nullable "display" string.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class ContinueWatchingRemovalEnabled(
    @SerializedName("display")
    var display: String? = null,
)
