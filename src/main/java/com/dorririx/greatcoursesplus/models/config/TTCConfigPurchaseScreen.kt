/*
 * Wraps the categories array of the purchase-screen config; an absent key leaves an empty list.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigPurchaseScreen (
    @SerializedName(value = "categories") val TTCConfigCategories: ArrayList<TTCConfigCategories> = arrayListOf()
)
