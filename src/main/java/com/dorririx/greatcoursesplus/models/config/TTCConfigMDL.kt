/*
 * Carries the tgc_mdl_* and mdl_* settings of a config JSON object; when read with Gson, each
 * absent key keeps its constructor default.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Page sizes default to 20 and 2000, the image to "Course", and all the login and message texts to
 * null.
 */
data class TTCConfigMDL (
    @SerializedName(value = "tgc_mdl_url") val mdlUrl: String? = null,
    @SerializedName(value = "tgc_mdl_page_size") val mdlPageSize: Int? = 20,
    @SerializedName(value = "tgc_mdl_ids_page_size") val mdlIdsPageSize: Int? = 2000,
    @SerializedName(value = "tgc_mdl_image") val mdlPageImage: String? = "Course",
    @SerializedName(value = "mdl_login_text1") val mdlLoginText1: String? = null,
    @SerializedName(value = "mdl_login_text2") val mdlLoginText2: String? = null,
    @SerializedName(value = "mdl_message_text1") val mdlMessageText1: String? = null,
    @SerializedName(value = "mdl_message_text2") val mdlMessageText2: String? = null
)
