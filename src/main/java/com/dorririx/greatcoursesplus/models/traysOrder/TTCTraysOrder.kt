/*
 * Gson model holding access and layout strings plus a list of TTCTraysOrderTray entries, with
 * absent keys keeping their null or empty defaults.
 */
package com.dorririx.greatcoursesplus.models.traysOrder

import com.google.gson.annotations.SerializedName

data class TTCTraysOrder(
    @SerializedName("access_id")
    private val accessId: String? = null,
    @SerializedName("layout_page")
    private val layoutPage: String? = null,
    @SerializedName("trays")
    private val trays: ArrayList<TTCTraysOrderTray> = arrayListOf()
)
