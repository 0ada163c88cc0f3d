/*
 * Gson model pairing a numeric collection_id and collection_title with a list of sku strings.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("collection_id")
    val collectionId: Int,
    @SerializedName("collection_title")
    val collectionTitle: String,
    @SerializedName("skus")
    val skus: List<String>
)
