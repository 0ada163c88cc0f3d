package com.dorririx.greatcoursesplus.models.svodConfig

import unnamed.ch5

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments and
 * each URL or client value must be null-checked before use.
 */
data class MiniSvodBaseURLS(

    @ch5("m2web_base_url") var m2webBaseUrl: String? = null,
    @ch5("m2api_base_url") var m2apiBaseUrl: String? = null,
    @ch5("search") var search: String? = null,
    @ch5("search_config") var searchConfig: String? = null,
    @ch5("images_base_url") var imagesBaseUrl: String? = null,
    @ch5("video_streaming_base_url") var videoStreamingBaseUrl: String? = null,
    @ch5("akamai_download_base_url") var akamaiDownloadBaseUrl: String? = null,
    @ch5("legal_info") var legalInfo: String? = null,
    @ch5("source") var source: String? = null,
    @ch5("gooru_client_id") var gooruClientId: String? = null,
    @ch5("gooru_client_sk") var gooruClientSecret: String? = null

)
