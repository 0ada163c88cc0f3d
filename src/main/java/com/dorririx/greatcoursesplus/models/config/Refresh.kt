/*
 * Gson-mapped refresh setting; configUpdateInterval stays null when its key is absent.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class Refresh(
    @SerializedName("config_update_interval")
    var configUpdateInterval: Int? = null,
)
