/*
 * Top-level Gson tracking payload: version, client and app identifiers around one Context holding
 * user and event data.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class GooruTracking(
    @SerializedName("version")
    val version: String,
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("clientKey")
    val clientKey: String,
    @SerializedName("appId")
    val appId: String,
    @SerializedName("context")
    val context: Context
)
