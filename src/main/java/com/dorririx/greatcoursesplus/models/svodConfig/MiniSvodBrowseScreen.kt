/*
 * Groups the three browse-menu lists parsed from JSON: formats, collections and subjects.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to empty, so a missing key yields an empty list.
 */
data class MiniSvodBrowseScreen(

    @SerializedName("formats") var formats: ArrayList<MiniSvodBrowseFormat> = arrayListOf(),
    @SerializedName("collections") var collections: ArrayList<MiniSvodBrowseCollection> = arrayListOf(),
    @SerializedName("subjects") var subjects: ArrayList<MiniSvodBrowseSubject> = arrayListOf()

)
