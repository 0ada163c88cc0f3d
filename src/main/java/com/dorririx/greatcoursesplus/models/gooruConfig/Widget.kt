package com.dorririx.greatcoursesplus.models.gooruConfig

import unnamed.SerializedName

/**
 * collectionId is a String here, unlike the Int in Data.
 */
data class Widget(
    @SerializedName("id")
    val id: String,
    @SerializedName("collection_id")
    val collectionId: String
)
