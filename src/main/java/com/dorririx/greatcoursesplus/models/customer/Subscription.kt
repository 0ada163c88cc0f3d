/*
 * Gson fills this from a JSON object's email and name keys, and data class equality compares all
 * three values.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String
)
