/*
 * Gson model for a JSON block of base addresses and related string settings, each field bound to
 * its snake_case key by @SerializedName.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a key missing from the JSON leaves its field null; callers must
 * check each before use.
 */
data class MiniSvodBaseURLS(

    @SerializedName("m2web_base_url") var m2webBaseUrl: String? = null,
    @SerializedName("m2api_base_url") var m2apiBaseUrl: String? = null,
    @SerializedName("search") var search: String? = null,
    @SerializedName("search_config") var searchConfig: String? = null,
    @SerializedName("images_base_url") var imagesBaseUrl: String? = null,
    @SerializedName("video_streaming_base_url") var videoStreamingBaseUrl: String? = null,
    @SerializedName("akamai_download_base_url") var akamaiDownloadBaseUrl: String? = null,
    @SerializedName("legal_info") var legalInfo: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("gooru_client_id") var gooruClientId: String? = null,
    @SerializedName("gooru_client_sk") var gooruClientSecret: String? = null

)
