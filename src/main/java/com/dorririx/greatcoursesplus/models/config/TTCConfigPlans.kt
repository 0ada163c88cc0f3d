/*
 * Maps one purchasable plan from config JSON: receipt and SKU ids, names, price, description,
 * feature list and button text.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable string, price included, except planFeatures, which stays an empty list
 * when its key is absent.
 */
data class TTCConfigPlans (
    @SerializedName(value = "receipt_id") val receiptId: String? = null,
    @SerializedName(value = "subplan_name") val subplanName: String? = null,
    @SerializedName(value = "name") val name: String? = null,
    @SerializedName(value = "price") val price: String? = null,
    @SerializedName(value = "description") val description: String? = null,
    @SerializedName(value = "plan_features") val planFeatures: ArrayList<String> = arrayListOf(),
    @SerializedName(value = "button_text") val buttonText: String? = null,
    @SerializedName(value = "sku") val sku: String? = null
)
