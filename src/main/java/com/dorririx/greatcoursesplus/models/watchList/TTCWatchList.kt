/*
 * Gson model for a watch-list response, with items and total_count read as separate JSON keys.
 */
package com.dorririx.greatcoursesplus.models.watchList

import com.google.gson.annotations.SerializedName

/**
 * Nothing here checks totalCount against items.size.
 */
data class TTCWatchList(
    @SerializedName("items")
    private val items: ArrayList<TTCWatchListItem> = arrayListOf(),
    @SerializedName("total_count")
    private val totalCount: Int? = null
)
