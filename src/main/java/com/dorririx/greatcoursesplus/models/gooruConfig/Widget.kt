/*
 * Gson model pairing a widget id with a collection_id, both kept as strings.
 */
package com.dorririx.greatcoursesplus.models.gooruConfig

import com.google.gson.annotations.SerializedName

data class Widget(
    @SerializedName("id")
    val id: String,
    @SerializedName("collection_id")
    val collectionId: String
)
