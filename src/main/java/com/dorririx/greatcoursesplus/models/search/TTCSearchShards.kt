/*
 * Gson model of a search response's _shards object, holding shard counts that stay null when a key
 * is absent.
 */
package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

data class TTCSearchShards(
    @SerializedName("total")
    var total: Int? = null,

    @SerializedName("successful")
    var successful: Int? = null,

    @SerializedName("skipped")
    var skipped: Int? = null,

    @SerializedName("failed")
    var failed: Int? = null
)
