/*
 * Gson model of a config response listing user groups, users and widgets.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

/**
 * The JSON key sess_id is read into the property named token.
 */
data class TTCGooruConfig(
    @SerializedName("version")
    val version: String,
    @SerializedName("sess_id")
    val token: String,
    @SerializedName("user_groups")
    val userGroups: List<UserGroup>,
    @SerializedName("users")
    val users: List<User>,
    @SerializedName("widgets")
    val widgets: List<Widget>
)
