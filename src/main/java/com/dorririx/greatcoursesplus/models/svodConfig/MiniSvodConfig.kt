/*
 * Maps a configuration JSON object through Gson, using the SerializedName keys, into limits plus
 * nested URL, theme, browse screen and course recommendation objects.
 */
package com.dorririx.greatcoursesplus.models.svodConfig

import com.dorririx.greatcoursesplus.models.config.CourseRecommendation
import com.dorririx.greatcoursesplus.models.config.TTCConfigBaseURLS
import com.dorririx.greatcoursesplus.models.config.TTCConfigBrowseScreen
import com.dorririx.greatcoursesplus.models.config.TTCConfigUrls
import com.google.gson.annotations.SerializedName

/**
 * With defaults on every parameter, a missing key keeps its default object, yet an explicit JSON
 * null still stores null; the recommendation has no default object.
 */
data class MiniSvodConfig(
    @SerializedName("Tray_Limit") private val trayLimit: Int? = null,
    @SerializedName("lifetime") private val lifetime: Int? = null,
    @SerializedName("urls") private val TTCConfigUrls: TTCConfigUrls? = TTCConfigUrls(),
    @SerializedName("theme") private val theme: MiniSvodTheme? = MiniSvodTheme(),
    @SerializedName("Base_URLS") private val TTCConfigBaseURLS: TTCConfigBaseURLS? = TTCConfigBaseURLS(),
    @SerializedName("Browse_Screen") private val TTCConfigBrowseScreen: TTCConfigBrowseScreen? = TTCConfigBrowseScreen(),
    @SerializedName("CourseRecommendation") private val CourseRecommendation: CourseRecommendation? = null,
)
