/*
 * Gson-mapped home screen settings, each held as a nullable string that stays null when its JSON
 * key is missing.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class Svod(
    @SerializedName("home_screen")
    var homeScreen: String? = null,
    @SerializedName("trays_order")
    var traysOrder: String? = null,
    @SerializedName("subject")
    var subject: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("collection")
    var collection: String? = null,
)
