/*
 * Holds one hero entry that Gson fills from the JSON keys named in the annotations.
 */
package com.dorririx.greatcoursesplus.models.heroes

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an absent key stays null.
 */
data class TTCHero(
    @SerializedName("hero_image")
	private var heroImage: String? = null,

    @SerializedName("product_type")
	private var productType: String? = null,

    @SerializedName("product_sku")
	private var productSku: String? = null,

    @SerializedName("product_url")
	private var productUrl: String? = null
)
