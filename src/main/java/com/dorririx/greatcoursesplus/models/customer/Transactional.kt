/*
 * Gson model of a customer's email, first name and last name; the properties are private, so other
 * classes cannot read them directly.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

data class Transactional(
    @SerializedName("email")
    private val email: String,
    @SerializedName("first_name")
    private val firstName: String,
    @SerializedName("last_name")
    private val lastName: String,
)
