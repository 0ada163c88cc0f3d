package com.dorririx.greatcoursesplus.models.config

import com.dorririx.greatcoursesplus.models.svodConfig.MiniSvodTheme

import unnamed.ch5
import unnamed.RelegationConfig

/**
 * Every section defaults to a fresh instance, so TTCConfig() has no null sections, but the types
 * stay nullable because null can still be passed in, so readers must check. Only StoneApiUrls is
 * non-null, and it defaults to an empty list. copy() is shallow, so copies share nested sections
 * and that list.
 */
data class TTCConfig(
    @ch5("Base_URLS")
    val TTCConfigBaseURLS: TTCConfigBaseURLS? = TTCConfigBaseURLS(),
    @ch5("urls")
    val TTCConfigUrls: TTCConfigUrls? = TTCConfigUrls(),
    @ch5("ContinueWatchingRemovalEnabled")
    val continueWatchingRemovalEnabled: ContinueWatchingRemovalEnabled? = ContinueWatchingRemovalEnabled(),
    @ch5("Splash")
    val TTCConfigSplash: TTCConfigSplash? = TTCConfigSplash(),
    @ch5("MDL")
    val TTCConfigMDL: TTCConfigMDL? = TTCConfigMDL(),
    @ch5("TrayOptions")
    val TTCConfigTrayOptions: TTCConfigTrayOptions? = TTCConfigTrayOptions(),
    @ch5("AboutScreen")
    val AboutScreen: TTCConfigAboutScreen? = TTCConfigAboutScreen(),
    @ch5("Relegation")
    val Relegation: RelegationConfig? = RelegationConfig(),
    @ch5("CourseRecommendation")
    val CourseRecommendation: CourseRecommendation? = CourseRecommendation(),
    @ch5("Refresh")
    val Refresh: Refresh? = Refresh(),
    @ch5("SVOD")
    val Svod: Svod? = Svod(),
    @ch5("Forced_Upgrade")
    val TTCConfigForcedUpgrade: TTCConfigForcedUpgrade? = TTCConfigForcedUpgrade(),
    @ch5("Stone_Api_Urls")
    val StoneApiUrls: ArrayList<String> = ArrayList(),
    @ch5("market")
    val TTCConfigMarket: TTCConfigMarket? = TTCConfigMarket(),
    @ch5("Analytics")
    val TTCConfigAnalytics: TTCConfigAnalytics? = TTCConfigAnalytics(),
    @ch5("Recommendations")
    val TTCConfigRecommendations: TTCConfigRecommendations? = TTCConfigRecommendations(),
    @ch5("Browse_Screen")
    val TTCConfigBrowseScreen: TTCConfigBrowseScreen? = TTCConfigBrowseScreen(),
    @ch5("Purchase_Screen")
    val TTCConfigPurchaseScreen: TTCConfigPurchaseScreen? = TTCConfigPurchaseScreen(),
    @ch5("theme")
    val theme: MiniSvodTheme? = MiniSvodTheme()
)
