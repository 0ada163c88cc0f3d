/*
 * Holds a list of version strings under bad_versions and a message; the list defaults to empty.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TTCConfigForcedUpgrade(
    @SerializedName("bad_versions")
    private var badVersions: ArrayList<String> = ArrayList(),
    @SerializedName("message")
    private var message: String? = null
)
