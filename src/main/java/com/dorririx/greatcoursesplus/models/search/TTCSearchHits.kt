package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

/**
 * The serialized keys keep their leading underscore; Source defaults to an empty object, not null.
 */
data class TTCSearchHits(
    @SerializedName("_index")
    var Index: String? = null,

    @SerializedName("_type")
    var Type: String? = null,

    @SerializedName("_id")
    var Id: String? = null,

    @SerializedName("_score")
    var Score: Double? = null,

    @SerializedName("_source")
    var Source: TTCSearchSource? = TTCSearchSource()
)
