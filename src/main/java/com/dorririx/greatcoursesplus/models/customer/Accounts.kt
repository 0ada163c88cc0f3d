/*
 * Gson maps the three JSON sections "subscription", "transactional" and "logged_in_detail" onto
 * one nested typed object each.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

data class Accounts(
    @SerializedName("subscription")
    val subscription: Subscription,
    @SerializedName("transactional")
    val transactional: Transactional,
    @SerializedName("logged_in_detail")
    val loggedInDetail: LoggedInDetail
)
