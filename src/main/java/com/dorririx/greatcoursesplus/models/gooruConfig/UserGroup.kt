/*
 * Gson model of a named group and whether it has uses_gooru set.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class UserGroup(
    @SerializedName("name")
    val name: String,
    @SerializedName("uses_gooru")
    val usesGooru: Boolean
)
