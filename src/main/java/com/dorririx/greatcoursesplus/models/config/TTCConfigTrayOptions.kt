/*
 * Carries a single optional limitSize integer parsed from JSON through Gson.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigTrayOptions(

    @SerializedName("limitSize")
    private var limitSize: Int? = null
)
