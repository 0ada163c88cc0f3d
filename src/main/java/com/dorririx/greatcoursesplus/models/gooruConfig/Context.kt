/*
 * Gson model of a context object: action and type strings plus a nested GooruUser and GooruData.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class Context(
    @SerializedName("action")
    val action: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("user")
    val user: GooruUser,
    @SerializedName("data")
    val data: GooruData
)
