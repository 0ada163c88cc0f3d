/*
 * Login request body for Gson, which writes the nullable token under the JSON key tgc_token.
 */
package com.dorririx.greatcoursesplus.networking.retrofitModels

import com.google.gson.annotations.SerializedName

data class TTCLoginBodyToken(
    val username: String,
    val password: String,
    @SerializedName("tgc_token")
    var tgcToken: String?,
    )
