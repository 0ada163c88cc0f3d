package com.dorririx.greatcoursesplus.models.config

import unnamed.SerializedName

/**
 * The property shares its name with its element type and defaults to an empty list.
 */
data class TTCConfigPurchaseScreen (
    @SerializedName(value = "categories") val TTCConfigCategories: ArrayList<TTCConfigCategories> = arrayListOf()
)
