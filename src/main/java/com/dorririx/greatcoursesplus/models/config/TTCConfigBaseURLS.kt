/*
 * Maps the base-URL block of a JSON config onto one object, with Gson binding each property to the
 * snake_case key in its SerializedName.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key stays null; only m2webBaseUrl and m2apiBaseUrl
 * are public, and the other eight are private.
 */
data class TTCConfigBaseURLS(
    @SerializedName("m2web_base_url")
    var m2webBaseUrl: String? = null,
    @SerializedName("m2api_base_url")
    var m2apiBaseUrl: String? = null,
    @SerializedName("search_config")
    private var searchConfig: String? = null,
    @SerializedName("images_base_url")
    private var imagesBaseUrl: String? = null,
    @SerializedName("video_streaming_base_url")
    private var videoStreamingBaseUrl: String? = null,
    @SerializedName("akamai_download_base_url")
    private var akamaiDownloadBaseUrl: String? = null,
    @SerializedName("legal_info")
    private var legalInfo: String? = null,
    @SerializedName("source")
    private var source: String? = null,
    @SerializedName("gooru_client_id")
    private var gooruClientId: String? = null,
    @SerializedName("gooru_client_sk")
    private var gooruClientSecret: String? = null
)
