/*
 * Groups the browse screen's subject, format and collection entries into three lists that Gson
 * fills from JSON; each list defaults to empty, so an absent array leaves an empty list.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TTCConfigBrowseScreen(
    @SerializedName("subject")
    private var TTCConfigSubject: ArrayList<TTCConfigSubject> = ArrayList(),
    @SerializedName("formats")
    private var formats: ArrayList<TTCConfigFormats> = ArrayList(),
    @SerializedName("collections")
    private var collections: ArrayList<TTCConfigCollections> = ArrayList()
)
