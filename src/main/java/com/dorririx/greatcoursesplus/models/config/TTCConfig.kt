/*
 * Holds the root of a JSON configuration that Gson maps into one nested section per top-level key.
 * Every property has a default, so Kotlin generates a no-argument constructor that Gson can use. A
 * key missing from the JSON therefore keeps its default section object or empty list rather than
 * becoming null.
 */
package com.dorririx.greatcoursesplus.models.config

import com.dorririx.greatcoursesplus.models.svodConfig.MiniSvodTheme

import com.google.gson.annotations.SerializedName
import unnamed.RelegationConfig

/**
 * Keys must match the JSON exactly, including case, and their styles differ: "Base_URLS", "urls"
 * and "market". Sections stay nullable because an explicit null in the JSON replaces the default.
 * For example, "SVOD": null leaves Svod null, while omitting "SVOD" leaves Svod().
 */
data class TTCConfig(
    @SerializedName("Base_URLS")
    val TTCConfigBaseURLS: TTCConfigBaseURLS? = TTCConfigBaseURLS(),
    @SerializedName("urls")
    val TTCConfigUrls: TTCConfigUrls? = TTCConfigUrls(),
    @SerializedName("ContinueWatchingRemovalEnabled")
    val continueWatchingRemovalEnabled: ContinueWatchingRemovalEnabled? = ContinueWatchingRemovalEnabled(),
    @SerializedName("Splash")
    val TTCConfigSplash: TTCConfigSplash? = TTCConfigSplash(),
    @SerializedName("MDL")
    val TTCConfigMDL: TTCConfigMDL? = TTCConfigMDL(),
    @SerializedName("TrayOptions")
    val TTCConfigTrayOptions: TTCConfigTrayOptions? = TTCConfigTrayOptions(),
    @SerializedName("AboutScreen")
    val AboutScreen: TTCConfigAboutScreen? = TTCConfigAboutScreen(),
    @SerializedName("Relegation")
    val Relegation: RelegationConfig? = RelegationConfig(),
    @SerializedName("CourseRecommendation")
    val CourseRecommendation: CourseRecommendation? = CourseRecommendation(),
    @SerializedName("Refresh")
    val Refresh: Refresh? = Refresh(),
    @SerializedName("SVOD")
    val Svod: Svod? = Svod(),
    @SerializedName("Forced_Upgrade")
    val TTCConfigForcedUpgrade: TTCConfigForcedUpgrade? = TTCConfigForcedUpgrade(),
    @SerializedName("Stone_Api_Urls")
    val StoneApiUrls: ArrayList<String> = ArrayList(),
    @SerializedName("market")
    val TTCConfigMarket: TTCConfigMarket? = TTCConfigMarket(),
    @SerializedName("Analytics")
    val TTCConfigAnalytics: TTCConfigAnalytics? = TTCConfigAnalytics(),
    @SerializedName("Recommendations")
    val TTCConfigRecommendations: TTCConfigRecommendations? = TTCConfigRecommendations(),
    @SerializedName("Browse_Screen")
    val TTCConfigBrowseScreen: TTCConfigBrowseScreen? = TTCConfigBrowseScreen(),
    @SerializedName("Purchase_Screen")
    val TTCConfigPurchaseScreen: TTCConfigPurchaseScreen? = TTCConfigPurchaseScreen(),
    @SerializedName("theme")
    val theme: MiniSvodTheme? = MiniSvodTheme()
)
