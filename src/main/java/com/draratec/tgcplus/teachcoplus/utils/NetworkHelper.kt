/*
 * Loads JSON tray pages over HTTP and hands the parsed models to UI fragments. Each page method
 * builds a URL from the base constant, a path segment and the device's country, passes the
 * "{svod}" placeholder through SvodUrlResolver, and then calls one of three blocking fetchers on
 * an IO coroutine. A fetcher sends a GET with a JSON Accept header, the application's shared
 * OkHttp client and high priority, runs it synchronously and maps the body with Gson; on any
 * exception it prints the stack trace and returns null. Back on the main thread, the result, null
 * included, goes to a publish method chosen by the fragment's runtime type.
 */
package com.draratec.tgcplus.teachcoplus.utils

import androidx.fragment.app.Fragment
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsChildFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsSubChildFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.FormatsFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectChildFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectSubChildFragment
import java.util.Locale
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.CollectionResponse
import draratec.com.framework.models.response.FormatResponse
import draratec.com.framework.models.response.SubjectResponse
import com.androidnetworking.AndroidNetworking as CombineFlows
import com.google.gson.GsonBuilder as JsonParserBuilder
import com.androidnetworking.common.Priority as RequestPriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkHelper {

    /**
     * Companion members are called as NetworkHelper.getSubjectPage(...) with no instance, so the
     * three cached results below are shared by the whole process.
     */
    companion object API {

        /**
         * Each field holds the last model its fetcher returned and is set back to null when that
         * fetcher fails.
         */
        private var subjectResult: SubjectResponse? = null
        private var collectionResult: CollectionResponse? = null
        private var formatResult: FormatResponse? = null

        /**
         * Blocking: the request runs on the calling thread, so callers must be off the main
         * thread, as the page methods are through Dispatchers.IO.
         */
        internal fun getProducts(url: String): SubjectResponse? {
            val builder = CombineFlows.get(url)
            builder.addHeaders("Accept", "application/json")
            builder.setOkHttpClient(DraraTecPlusApplication.okHttpClient)
            builder.setPriority(RequestPriority.HIGH)
            val request = builder.build()
            try {
                // The JSONObject result is turned back into text so that Gson can bind it to the
                // typed model.
                val response = request.executeForJSONObject()
                val jsonResponse = response.result.toString()
                val gson = JsonParserBuilder().create()
                // Gson binds JSON keys to fields by name; fields with no matching key keep their
                // defaults.
                val model = gson.fromJson(jsonResponse, SubjectResponse::class.java) as SubjectResponse
                // Wrapping in Success and reading data right away gives back the same model
                // object.
                val result = Result.Success(model).data
                subjectResult = result
                return result
            } catch (e : Exception) {
                e.printStackTrace()
                Result.Error(Exception("Network request failed"))
                subjectResult = null
            }
            return null
        }

        /**
         * Same steps as getProducts, but the body is bound to FormatResponse and cached in
         * formatResult.
         */
        internal fun getFormatProducts(url: String): FormatResponse? {
            val builder = CombineFlows.get(url)
            builder.addHeaders("Accept", "application/json")
            builder.setOkHttpClient(DraraTecPlusApplication.okHttpClient)
            builder.setPriority(RequestPriority.HIGH)
            val request = builder.build()
            try {
                val response = request.executeForJSONObject()
                val jsonResponse = response.result.toString()
                val gson = JsonParserBuilder().create()
                val model = gson.fromJson(jsonResponse, FormatResponse::class.java) as FormatResponse
                val result = Result.Success(model).data
                formatResult = result
                return result
            } catch (e : Exception) {
                e.printStackTrace()
                Result.Error(Exception("Network request failed"))
                formatResult = null
            }
            return null
        }

        /**
         * Same steps again for CollectionResponse; both getCollectionPage overloads share this
         * fetcher and its cache.
         */
        internal fun getCollectionProducts(url: String): CollectionResponse? {
            val builder = CombineFlows.get(url)
            builder.addHeaders("Accept", "application/json")
            builder.setOkHttpClient(DraraTecPlusApplication.okHttpClient)
            builder.setPriority(RequestPriority.HIGH)
            val request = builder.build()
            try {
                val response = request.executeForJSONObject()
                val jsonResponse = response.result.toString()
                val gson = JsonParserBuilder().create()
                val model = gson.fromJson(jsonResponse, CollectionResponse::class.java) as CollectionResponse
                val result = Result.Success(model).data
                collectionResult = result
                return result
            } catch (e : Exception) {
                e.printStackTrace()
                Result.Error(Exception("Network request failed"))
                collectionResult = null
            }
            return null
        }

        /**
         * Reads the country of the first locale in the device configuration, e.g. "US" for English
         * (United States).
         */
        fun getContentRestriction(): String? {
            return DraraTecPlusApplication.getInstance().resources.configuration.locales[0].country
        }

        fun getSubjectPage(subject: String, fragment: Fragment) {
            // Each call makes a new scope that is not tied to the fragment's lifecycle; the fetch
            // runs on the IO pool, and only the callback moves to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                // Example: subject "math" with country "US" gives base +
                // "/trays/{svod}/math/subject/US".
                var subjectSelectionUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE + "/trays/{svod}/" + subject + "/subject/" + getContentRestriction()

                // Because the literal segment "{svod}" contains "svod", this check holds for every
                // URL built above, so the resolver is always applied.
                if (subjectSelectionUrl.contains("svod")) subjectSelectionUrl = SvodUrlResolver.getResolvedUrl(subjectSelectionUrl)

                val subjectResponse = getProducts(subjectSelectionUrl)
                withContext(Dispatchers.Main) {
                    // Fragments of any other type get no callback; the three subject fragment
                    // types all receive the same response.
                    when(fragment) {
                        is SubjectFragment -> {
                            fragment.publishSubjectPage(subjectResponse)
                        }
                        is SubjectChildFragment -> {
                            fragment.publishSubjectPage(subjectResponse)
                        }
                        is SubjectSubChildFragment -> {
                            fragment.publishSubjectPage(subjectResponse)
                        }
                    }
                }
                val endTime = System.currentTimeMillis()
            }
        }

        fun getFormatPage(pageTitle: String, fragment: Fragment) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                // Example: title "lectures" with country "US" gives base +
                // "/trays/{svod}/lectures/format/US"; only FormatsFragment is served.
                var formatUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE + "/trays/{svod}/" + pageTitle + "/format/" + getContentRestriction()
                if (formatUrl.contains("svod")) formatUrl = SvodUrlResolver.getResolvedUrl(formatUrl)
                val formatResponse = getFormatProducts(formatUrl)
                withContext(Dispatchers.Main) {
                    when(fragment) {
                        is FormatsFragment -> {
                            fragment.publishFormatPage(formatResponse)
                        }
                    }
                }
                val endTime = System.currentTimeMillis()
            }
        }

        fun getCollectionPage(collection: String, fragment: Fragment) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                // Example: collection "history" with country "US" gives base +
                // "/trays/{svod}/history/collection/US".
                var collectionUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE + "/trays/{svod}/" + collection + "/collection/" + getContentRestriction()
                if (collectionUrl.contains("svod")) collectionUrl = SvodUrlResolver.getResolvedUrl(collectionUrl)
                val collectionResponse = getCollectionProducts(collectionUrl)
                withContext(Dispatchers.Main) {
                    when(fragment) {
                        is CollectionsFragment -> {
                            fragment.publishCollectionPage(collectionResponse)
                        }
                    }
                }
                val endTime = System.currentTimeMillis()
            }
        }

        /**
         * This overload has no fixed type segment; child "art" and collection "painting" with
         * country "US" give base + "/trays/{svod}/art/painting/US". Only child and sub-child
         * collection fragments are served.
         */
        fun getCollectionPage(child: String, collection: String, fragment: Fragment) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                var subChildUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE + "/trays/{svod}/" + child + "/" + collection + "/" + getContentRestriction()
                if (subChildUrl.contains("svod")) subChildUrl = SvodUrlResolver.getResolvedUrl(subChildUrl)
                // The response is parsed as a CollectionResponse, so this call overwrites the same
                // collectionResult cache as the one-argument overload.
                val children = getCollectionProducts(subChildUrl)
                withContext(Dispatchers.Main) {
                    when(fragment) {
                        is CollectionsChildFragment -> {
                            fragment.publishCollectionPage(children)
                        }
                        is CollectionsSubChildFragment -> {
                            fragment.publishCollectionPage(children)
                        }
                    }
                }
                val endTime = System.currentTimeMillis()
            }
        }

        /**
         * Unlike the other page methods, the country is lowercased with Locale.US, so "GB" becomes
         * "gb" whatever language the device uses.
         */
        fun getMoreSubjectsPage(fragment: Fragment) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                // Falls back to "us" when no country is available
                var moreSubjectsUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE + "/trays/{svod}/moresubjects/moresubjects/" + (getContentRestriction()?.lowercase(Locale.US) ?: "us")
                if (moreSubjectsUrl.contains("svod")) moreSubjectsUrl = SvodUrlResolver.getResolvedUrl(moreSubjectsUrl)
                // This call reuses getProducts, so its response replaces subjectResult, and it is
                // delivered to the same subject fragment types as getSubjectPage.
                val moreSubjectsResponse = getProducts(moreSubjectsUrl)
                withContext(Dispatchers.Main) {
                    when(fragment) {
                        is SubjectFragment -> {
                            fragment.publishSubjectPage(moreSubjectsResponse)
                        }
                        is SubjectChildFragment -> {
                            fragment.publishSubjectPage(moreSubjectsResponse)
                        }
                        is SubjectSubChildFragment -> {
                            fragment.publishSubjectPage(moreSubjectsResponse)
                        }
                    }
                }
                val endTime = System.currentTimeMillis()
            }
        }

    }

    /**
     * Success is covariant, so a Success<SubjectResponse> counts as a Result<SubjectResponse>;
     * Error extends Result<Nothing>, so it fits a Result of any type.
     */
    sealed class Result <out R> {
        data class Success <out T> (val data: T): Result<T>()
        data class Error (val exception: Exception): Result<Nothing>()
    }
}
