/*
 * Maps one market's currency, country id and plan list from config JSON; a missing plans key
 * leaves an empty list.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigMarket (
    @SerializedName(value = "currency") val currency: String? = null,
    @SerializedName(value = "country_id") val countryId: String? = null,
    @SerializedName(value = "plans") val plans: ArrayList<TTCConfigPlans> = arrayListOf()
)
