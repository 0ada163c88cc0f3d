package com.dorririx.greatcoursesplus.models.config

import unnamed.ch5

/**
 * Holds a set of URL strings, each one a nullable var that defaults to null, so the class can be
 * built with no arguments. Any field never set stays null, and every reader has to handle that
 * case. Several annotation strings differ from their property names, for example "pRV2" on
 * postRegisterV2 and "login_host" on loginHost. Renaming a property leaves its annotation string
 * unchanged. Plain and V2 variants are separate fields, and setting one never fills the other. As
 * a data class with mutable fields, its equals and hashCode change whenever a field is reassigned.
 */
data class TTCConfigUrls(
    @ch5("wondriumAppPlan") var wondriumAppPlan: String? = null,
    @ch5("wondriumAppPlanV2") var wondriumAppPlanV2: String? = null,
    @ch5("wondriumMdlLogin") var wondriumMdlLogin: String? = null,
    @ch5("wondriumMdlLogout") var wondriumMdlLogout: String? = null,
    @ch5("wondriumHome") var wondriumHome: String? = null,
    @ch5("WondriumTraysOrder") var WondriumTraysOrder: String? = null,
    @ch5("wondriumProgram") var wondriumProgram: String? = null,
    @ch5("wondriumProductLite") var wondriumProductLite: String? = null,
    @ch5("wondriumProductLiteV2") var wondriumProductLiteV2: String? = null,
    @ch5("wondriumAllSubjects") var wondriumAllSubjects: String? = null,
    @ch5("wondriumSubject") var wondriumSubject: String? = null,
    @ch5("wondriumToken") var wondriumToken: String? = null,
    @ch5("wondriumEntitlement") var wondriumEntitlement: String? = null,
    @ch5("wondriumGlobalEntitlement") var wondriumGlobalEntitlement: String? = null,
    @ch5("wondriumCustomerInfo") var wondriumCustomerInfo: String? = null,
    @ch5("wondriumRegisterUser") var wondriumRegisterUser: String? = null,
    @ch5("wondriumSubjectChild") var wondriumSubjectChild: String? = null,
    @ch5("wondriumFormat") var wondriumFormat: String? = null,
    @ch5("wondriumFormatChild") var wondriumFormatChild: String? = null,
    @ch5("wondriumCollectionChild") var wondriumCollectionChild: String? = null,
    @ch5("wondriumCollectionSub") var wondriumCollectionSub: String? = null,
    @ch5("wondriumCollection") var wondriumCollection: String? = null,
    @ch5("wondriumGetWatchlistPrograms") var wondriumGetWatchlistPrograms: String? = null,
    @ch5("wondriumGetWatchlistEpisodes") var wondriumGetWatchlistEpisodes: String? = null,
    @ch5("wondriumGetWatchlist") var wondriumGetWatchlist: String? = null,
    @ch5("wondriumGetWatchlistV2") var wondriumGetWatchlistV2: String? = null,
    @ch5("wondriumAddWatchlist") var wondriumAddWatchlist: String? = null,
    @ch5("wondriumRemoveWatchlist") var wondriumRemoveWatchlist: String? = null,
    @ch5("wondriumGetProgress") var wondriumGetProgress: String? = null,
    @ch5("wondriumVideoConsumption") var wondriumVideoConsumption: String? = null,
    @ch5("wondriumReceiptToken") var wondriumReceiptToken: String? = null,
    @ch5("wondriumSearchCourses") var wondriumSearchCourses: String? = null,
    @ch5("wondriumSearchLectures") var wondriumSearchLectures: String? = null,
    @ch5("wondriumVideoUrl") var wondriumVideoUrl: String? = null,
    @ch5("wondriumSubscription") var wondriumSubscription: String? = null,
    @ch5("wondriumSubscriptionV2") var wondriumSubscriptionV2: String? = null,
    @ch5("wondriumPreflight") var wondriumPreflight: String? = null,
    @ch5("login_host") var loginHost: String? = null,
    @ch5("wondriumRegisterUserV2") var wondriumRegisterUserV2: String? = null,
    @ch5("wondriumTokenV2") var wondriumTokenV2: String? = null,
    @ch5("wondriumCustomerInfoV2") var wondriumCustomerInfoV2: String? = null,
    @ch5("wondriumGlobalEntitlementV2") var wondriumGlobalEntitlementV2: String? = null,
    @ch5("gooru_auth_url") var gooruAuthUrl: String? = null,
    @ch5("gooru_recommendation_url") var gooruRecommendationUrl: String? = null,
    @ch5("lectureProgressQuery") var lectureProgressQuery: String? = null,
    @ch5("lectureProgressSuppression") var lectureProgressSuppression: String? = null,
    @ch5("pRV2") var postRegisterV2: String? = null,
    @ch5("pTV2") var postTokenV2: String? = null,

)
