/*
 * Fetches a tier-specific config JSON chosen from the user's lowercased subscription access code,
 * then merges selected parts of it into the in-memory main configuration and into the saved
 * prefConfig preferences. startMiniConfigOverride runs overrideMiniConfigIfNeeded on the IO
 * dispatcher, which waits on a network callback, parses the same body once as Configuration and
 * once as TTCConfig, and passes both to overrideMiniConfig. That method copies whole sections,
 * promotes the listed Plus URL keys, registers the merged configuration, rewrites prefConfig,
 * reloads service constants and stores the browse screen JSON. resolveSubAccessCodeForGE stands
 * apart and only maps a code and status to a usable code.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.dorririx.greatcoursesplus.models.config.TTCConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import draratec.com.framework.configs.Configuration
import draratec.com.framework.constants.DraratecServiceConstants
import com.androidnetworking.interfaces.OkHttpResponseListener as ApiCallback
import okhttp3.Response as ApiResponse
import com.google.gson.GsonBuilder as ConfigSerializer
import com.androidnetworking.AndroidNetworking as NetworkRequests
import com.google.gson.JsonObject as PlusUrlsConfig
import com.androidnetworking.common.Priority as RequestPriority

object MiniConfigOverrideUtil {

    /**
     * Overrides fields in [mainConfig] with values from [miniConfig] including TTC and Plus URLs.
     */
    private fun overrideMiniConfig(mainConfig: Configuration, miniConfig: Configuration, miniTtcConfig: TTCConfig) {
        // These sections are assigned outright from mini, not merged field by field.
        mainConfig.theme = miniConfig.theme
        mainConfig.browseScreen = miniConfig.browseScreen
        mainConfig.urls.searchConfig = miniConfig.urls.searchConfig
        mainConfig.courseRecommendation = miniConfig.courseRecommendation

        // Promotion runs before setConfiguration so the registered configuration already carries
        // the promoted Plus URLs.
        overrideSelectedUrls(mainConfig, miniConfig)
        DraraTecPlusApplication.setConfiguration(mainConfig)
        overrideTtcPrefsUrlsFromMini(miniConfig, miniTtcConfig)
        // The load call comes only after both the registered configuration and the saved
        // prefConfig have been updated.
        DraratecServiceConstants.load()

        // Only a non-null browse screen is serialized back to JSON and persisted through
        // AppLocalSvodStore.
        miniConfig.browseScreen?.let {
            val browseScreenJson = Gson().toJson(it)
            AppLocalSvodStore.saveBrowseScreenJson(DraraTecPlusApplication.getInstance(), browseScreenJson)
        }
    }

    /**
     * Promotes specific [draratecPlusUrls] entries from [mini] to [mainConfig].
     * Only promotes values that exist in the mini config.
     */
    private fun overrideSelectedUrls(mainConfig: Configuration, mini: Configuration) {
        // Only these five keys move from mini to main; any other Plus URL key in mini is ignored.
        val keysToPromote = listOf(
            "wondriumGetProgress",
            "wondriumProfessors",
            "wondriumAllWatchlistItems",
            "wondriumGetWatchlistPrograms",
            "wondriumGetWatchlistEpisodes"
        )

        val miniPlusUrls = mini.draratecPlusUrls ?: return // nothing to promote if mini lacks any
        // If main has no Plus URL object, a new empty JsonObject is used, so main then holds only
        // the promoted keys.
        val mainPlusUrls = mainConfig.draratecPlusUrls ?: PlusUrlsConfig()

        for (key in keysToPromote) {
            if (miniPlusUrls.has(key)) {
                // JsonObject.add replaces a member with the same key, so mini wins on conflict: if
                // main has wondriumProfessors=A and mini has B, the result is B.
                mainPlusUrls.add(key, miniPlusUrls.get(key))
            }
        }

        mainConfig.draratecPlusUrls = mainPlusUrls
        // The config field and Configuration's static Plus URL setter receive the same object.
        Configuration.setPlusUrls(mainPlusUrls)
    }

    /**
     * Overrides TTC/Plus URLs in saved prefConfig JSON with values from the mini-config.
     *
     * - TTCConfig fields updated from [miniTtc].ttcConfigUrls (e.g. baseUrl).
     * - Plus URLs updated from [miniConfig].draratecPlusUrls for selected watchlist-related keys.
     */
    private fun overrideTtcPrefsUrlsFromMini(miniConfig: Configuration, miniTtc: TTCConfig) {
        val prefs = DraraTecPlusApplication.getInstance()
            .getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE)

        val ttcPrefUrls = listOf(-2, 0, 2, 3, 8)

        val plusPrefUrls = listOf(-3, 1, 4, 5, 6, 7, 9)

        // If there is no saved prefConfig, or it parses to null or has no TTCConfigUrls, nothing
        // is written back.
        val json = prefs.getString("prefConfig", null) ?: return
        val gson = ConfigSerializer().create()
        val prefsConfig = gson.fromJson(json, TTCConfig::class.java) ?: return
        val prefsUrls = prefsConfig.TTCConfigUrls ?: return
        val miniPlusUrls = miniConfig.draratecPlusUrls

        // Override TTCConfig fields
        miniTtc.TTCConfigUrls?.baseUrl?.let { prefsUrls.baseUrl = it }
        // Each of these three watchlist URLs is copied only when mini has the key; otherwise the
        // saved value stays.
        miniPlusUrls?.get("wondriumAllWatchlistItems")?.asString?.let { prefsUrls.watchlistItemsUrl = it }
        miniPlusUrls?.get("wondriumGetWatchlistPrograms")?.asString?.let { prefsUrls.wondriumGetWatchlistPrograms = it }
        miniPlusUrls?.get("wondriumGetWatchlistEpisodes")?.asString?.let { prefsUrls.wondriumGetWatchlistEpisodes = it }

        // Save updated TTCConfig back to SharedPreferences
        val updatedJson = gson.toJson(prefsConfig)
        // apply() queues the write and returns without waiting for it to reach disk.
        prefs.edit().putString("prefConfig", updatedJson).apply()
    }

    @JvmStatic fun startMiniConfigOverride() {
        val context = Dispatchers.IO
        // A new scope is created for each call, and the launch returns at once, so callers get no
        // result or completion signal.
        CoroutineScope(context).launch {
            overrideMiniConfigIfNeeded()
        }
    }

    /**
     * Attempts to fetch and apply mini-config based on the current user's subscription access code.
     */
    suspend fun overrideMiniConfigIfNeeded() {
        val mainConfig = DraraTecPlusApplication.getConfiguration() ?: return
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        // Lowercasing makes the match case-insensitive, so "Living" selects living_config.json; a
        // null code returns with no change.
        val subAccessCode = appStateInfo.subAccessCode?.lowercase() ?: return

        val configFileName = when (subAccessCode) {
            "living" -> "living_config.json"
            "classics" -> "classic_config.json"
            "signature" -> "signature_config.json"
            else -> {
                // For any other code, for example "plus", svodType is cleared and saved, and no
                // fetch is made.
                appStateInfo.svodType = ""
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                return
            }
        }

        try {
            // The callback is bridged to suspension: onResponse resumes with the response, and
            // onError throws ANError, which the outer catch logs.
            val response = suspendCoroutine<ApiResponse> { cont ->
                val request = NetworkRequests.get(DraraTecPlusApplication.BASE_S3_URL + configFileName)
                request.setPriority(RequestPriority.MEDIUM)
                request.build()
                    .getAsOkHttpResponse(object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            cont.resume(response)
                        }

                        override fun onError(anError: ANError) {
                            cont.resumeWithException(anError)
                        }
                    })
            }

            if (response.isSuccessful) {
                // A null body returns silently without applying anything.
                val jsonString = response.body?.string() ?: return
                try {
                    // The same JSON is parsed into both models, so the Configuration and TTCConfig
                    // values come from one file.
                    val miniConfigObj = Gson().fromJson(jsonString, Configuration::class.java)
                    val ttcConfigObj  = Gson().fromJson(jsonString, TTCConfig::class.java)
                    overrideMiniConfig(mainConfig, miniConfigObj, ttcConfigObj)

                } catch (ex: Exception) {
                    Log.e("MINI_CONFIG_PARSE", "Parsing error: ${ex.message}")
                }
            } else {
                Log.e("MINI_CONFIG_PARSE", "HTTP error: ${response.code}")
                // On a non-2xx status the body is closed without being read.
                response.body?.close()
            }
        } catch (e: Exception) {
            Log.e("MINI_CONFIG_PARSE", "API error or other exception: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Resolves the subAccessCode to use, falling back to "plus" when it cannot be used.
     */
    fun resolveSubAccessCodeForGE(subAccessCode: String?, subStatus: String?): String {
        // Matching is case-sensitive: ("living","active") gives "living", ("living","paused")
        // gives "plus", and ("Living","active") gives "plus".
        val allowed = setOf("living", "plus", "classics", "signature")
        // If status is not active or code is invalid, fallback to "plus"
        return if (subAccessCode == null || subStatus == null || !allowed.contains(subAccessCode) || subStatus != "active") {
            "plus"
        } else {
            subAccessCode
        }
    }

}
