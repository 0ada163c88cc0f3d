package com.dorririx.greatcoursesplus.models.svodConfig

import unnamed.ch5

/**
 * The lists are non-null and default to empty, so callers can iterate without null checks.
 */
data class MiniSvodBrowseScreen(

    @ch5("formats") var formats: ArrayList<MiniSvodBrowseFormat> = arrayListOf(),
    @ch5("collections") var collections: ArrayList<MiniSvodBrowseCollection> = arrayListOf(),
    @ch5("subjects") var subjects: ArrayList<MiniSvodBrowseSubject> = arrayListOf()

)
