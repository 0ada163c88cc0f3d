/*
 * Carries the signed-in user's email and names, plus a separate "linked_email" value, as Gson
 * reads them from a JSON object.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

data class LoggedInDetail(
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("linked_email")
    val linkedEmail: String
)
