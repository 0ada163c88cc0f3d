/*
 * Gson model linking an id and user_id to a user_group, held as a plain string.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_group")
    val userGroup: String
)
