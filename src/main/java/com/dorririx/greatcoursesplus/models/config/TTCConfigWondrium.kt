/*
 * Holds six optional text values parsed by Gson, with each JSON key mapped to its field through
 * @SerializedName.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * These private fields cannot be read from outside the class.
 */
data class TTCConfigWondrium(

  @SerializedName("title") private var title: String?=null,
  @SerializedName("message") private var message: String?=null,
  @SerializedName("sub") private var sub: String?=null,
  @SerializedName("privacy") private var privacy: String?=null,
  @SerializedName("tos") private var tos: String?=null,
  @SerializedName("smessage") private var smessage: String?=null
)
