package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

/**
 * One class serves both levels: the top-level "hits" object fills total and hits, and each entry of its hits array
 * fills the keys with a leading underscore. Source defaults to an empty object, not null.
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
    var Source: TTCSearchSource? = TTCSearchSource(),

    @SerializedName("total")
    var total: TTCSearchTotal? = null,

    @SerializedName("hits")
    var hits: ArrayList<TTCSearchHits> = arrayListOf()
)
