/*
 * Gson model of a search response: timing, timeout flag, shard counts and hits; shards and hits
 * default to empty objects, not null.
 */
package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

data class TTCSearch(
    @SerializedName("took")
    var took: Int? = null,

    @SerializedName("timed_out")
    var timedOut: Boolean? = null,

    @SerializedName("_shards")
    var Shards: TTCSearchShards? = TTCSearchShards(),

    @SerializedName("hits")
    var hits: TTCSearchHits? = TTCSearchHits()
)
