package com.dorririx.greatcoursesplus.models.config

import unnamed.SerializedName

/**
 * Interval defaults to null, so every reader must supply its own fallback.
 */
data class Refresh(
    @SerializedName("config_update_interval")
    var configUpdateInterval: Int? = null,
)
