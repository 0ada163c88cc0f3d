/*
 * Holds a set of named endpoint strings that are filled from a JSON configuration object by Gson.
 * Each JSON key maps to one nullable string property through its SerializedName annotation. A key
 * that is absent from the JSON leaves its property null, so every reader must check for null
 * before building a request from it. Because every property is a var, code can overwrite a value
 * after parsing, for example to set baseUrl. As a data class, two instances compare equal when all
 * properties match, and copy can derive a variant with some values changed.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM; Gson can use it, and the null defaults then stay in place for missing keys. Some
 * property names differ from their JSON keys: wondriumRemoveProgress fills removeProgressUrl,
 * login_host fills loginHost, pRV2 fills postRegisterV2, pTV2 fills postTokenV2, and
 * wondriumAllWatchlistItems fills watchlistItemsUrl. A change to a property name therefore leaves
 * parsing as it is, but a change to an annotation string changes which key is read. baseUrl has no
 * annotation, so with Gson's default naming it is read from a key named baseUrl.
 */
data class TTCConfigUrls(
    @SerializedName("wondriumAppPlan") var wondriumAppPlan: String? = null,
    @SerializedName("wondriumAppPlanV2") var wondriumAppPlanV2: String? = null,
    @SerializedName("wondriumMdlLogin") var wondriumMdlLogin: String? = null,
    @SerializedName("wondriumMdlLogout") var wondriumMdlLogout: String? = null,
    @SerializedName("wondriumHome") var wondriumHome: String? = null,
    @SerializedName("WondriumTraysOrder") var WondriumTraysOrder: String? = null,
    @SerializedName("wondriumProgram") var wondriumProgram: String? = null,
    @SerializedName("wondriumProductLite") var wondriumProductLite: String? = null,
    @SerializedName("wondriumProductLiteV2") var wondriumProductLiteV2: String? = null,
    @SerializedName("wondriumAllSubjects") var wondriumAllSubjects: String? = null,
    @SerializedName("wondriumSubject") var wondriumSubject: String? = null,
    @SerializedName("wondriumToken") var wondriumToken: String? = null,
    @SerializedName("wondriumEntitlement") var wondriumEntitlement: String? = null,
    @SerializedName("wondriumGlobalEntitlement") var wondriumGlobalEntitlement: String? = null,
    @SerializedName("wondriumCustomerInfo") var wondriumCustomerInfo: String? = null,
    @SerializedName("wondriumRegisterUser") var wondriumRegisterUser: String? = null,
    @SerializedName("wondriumSubjectChild") var wondriumSubjectChild: String? = null,
    @SerializedName("wondriumFormat") var wondriumFormat: String? = null,
    @SerializedName("wondriumFormatChild") var wondriumFormatChild: String? = null,
    @SerializedName("wondriumCollectionChild") var wondriumCollectionChild: String? = null,
    @SerializedName("wondriumCollectionSub") var wondriumCollectionSub: String? = null,
    @SerializedName("wondriumCollection") var wondriumCollection: String? = null,
    @SerializedName("wondriumGetWatchlistPrograms") var wondriumGetWatchlistPrograms: String? = null,
    @SerializedName("wondriumGetWatchlistEpisodes") var wondriumGetWatchlistEpisodes: String? = null,
    @SerializedName("wondriumGetWatchlist") var wondriumGetWatchlist: String? = null,
    @SerializedName("wondriumGetWatchlistV2") var wondriumGetWatchlistV2: String? = null,
    @SerializedName("wondriumAddWatchlist") var wondriumAddWatchlist: String? = null,
    @SerializedName("wondriumRemoveWatchlist") var wondriumRemoveWatchlist: String? = null,
    @SerializedName("wondriumGetProgress") var wondriumGetProgress: String? = null,
    @SerializedName("wondriumRemoveProgress") var removeProgressUrl: String? = null,
    @SerializedName("wondriumVideoConsumption") var wondriumVideoConsumption: String? = null,
    @SerializedName("wondriumReceiptToken") var wondriumReceiptToken: String? = null,
    @SerializedName("wondriumSearchCourses") var wondriumSearchCourses: String? = null,
    @SerializedName("wondriumSearchLectures") var wondriumSearchLectures: String? = null,
    @SerializedName("wondriumVideoUrl") var wondriumVideoUrl: String? = null,
    @SerializedName("wondriumSubscription") var wondriumSubscription: String? = null,
    @SerializedName("wondriumSubscriptionV2") var wondriumSubscriptionV2: String? = null,
    @SerializedName("wondriumPreflight") var wondriumPreflight: String? = null,
    @SerializedName("login_host") var loginHost: String? = null,
    @SerializedName("wondriumRegisterUserV2") var wondriumRegisterUserV2: String? = null,
    @SerializedName("wondriumTokenV2") var wondriumTokenV2: String? = null,
    @SerializedName("wondriumCustomerInfoV2") var wondriumCustomerInfoV2: String? = null,
    @SerializedName("wondriumGlobalEntitlementV2") var wondriumGlobalEntitlementV2: String? = null,
    @SerializedName("gooru_auth_url") var gooruAuthUrl: String? = null,
    @SerializedName("gooru_recommendation_url") var gooruRecommendationUrl: String? = null,
    @SerializedName("lectureProgressQuery") var lectureProgressQuery: String? = null,
    @SerializedName("lectureProgressSuppression") var lectureProgressSuppression: String? = null,
    @SerializedName("pRV2") var postRegisterV2: String? = null,
    @SerializedName("pTV2") var postTokenV2: String? = null,
    var baseUrl: String? = null,
    @SerializedName("wondriumAllWatchlistItems") var watchlistItemsUrl: String? = null,

)
