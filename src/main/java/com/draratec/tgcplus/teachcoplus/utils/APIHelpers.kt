/*
 * Fetches course data over HTTP and hands it to fragments, and also guards navigation, checks
 * picture-in-picture permission, builds a subscription link and tags player analytics. Most
 * fetches follow one path: a public function launches a coroutine on Dispatchers.IO, and a private
 * function runs a blocking AndroidNetworking GET with a bearer token and parses the JSON body with
 * Gson into a response model. The coroutine then switches to Dispatchers.Main and passes the
 * model, or null on any failure, to a fragment method, but only when the fragment has the expected
 * type. Values that must outlive the request, such as an index, scheme, product or sequence,
 * travel on the request as a header or tag and are read back after it completes. Each call creates
 * its own CoroutineScope and keeps no state between calls.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchLecturesFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment
import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import com.androidnetworking.AndroidNetworking as Networking
import com.androidnetworking.common.Priority as RequestPriority
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.LectureResponse
import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.models.response.WatchlistResponse
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavOptions as NavigationOptions
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.analytics

/**
 * Holds no instance state; every helper sits in the companion object, so callers use them as
 * APIHelpers.name without creating an instance.
 */
class APIHelpers {

    /**
     * Wraps either a value (Success.data) or an exception (Error.exception). The fetch helpers
     * below build a Success and immediately unwrap its data, so they return plain nullable models
     * rather than a Result.
     */
    sealed class Result<out R> {
        data class Success<out T>(val data: T) : Result<T>()
        data class Error(val exception: Exception) : Result<Nothing>()
    }

    /**
     * Groups the fetch, navigation, permission, link and analytics helpers as static members.
     */
    companion object Watch {

        /**
         * Reads an "items" array of lecture_id and progress pairs and sets progress on each
         * lecture whose SKU matches, using the first matching entry. Lectures are changed on an IO
         * thread; only a WatchLecturesFragment is told to publish afterwards, on the main thread.
         * Malformed JSON is treated as having no items.
         */
        fun addLectureProgressMarkers(
            progressArray: String,
            lectures: ArrayList<WatchlistItemsResponse>,
            fragment: Fragment
        ) {
            // Parsing and the loop both run off the main thread. Only the final publish call moves
            // to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val progressJson = try {
                    Json.decodeFromString(JsonObject.serializer(), progressArray)
                } catch (e: Exception) {
                    null
                }
                // A missing "items" key, a non-array value or a failed parse all leave
                // progressItems null. Every lecture then finds no match and keeps its progress.
                val progressItems = progressJson?.get("items")?.jsonArray
                for (item in lectures) {
                    // Matching compares the primitive's content, so a lecture_id of "ABC123" and a
                    // numeric 123 are both matched as text against the SKU string.
                    val progressLI = progressItems?.find { x ->
                        x.jsonObject["lecture_id"]?.jsonPrimitive?.content == item.getProductSku()
                    }
                    // When no item matches, progressLI is null and toString() gives the text
                    // "null"; a matched item with no "progress" key gives "null" as well.
                    val progress = progressLI?.jsonObject?.get("progress").toString()
                    if (progress !== "null") {
                        // Progress must be a bare JSON integer; a quoted or fractional value is
                        // skipped and the lecture keeps its current progress.
                        progress.toIntOrNull()?.let { item.setProgress(it) }
                    }
                }
                // Runs after the loop finishes, so the fragment publishes only once all lectures
                // have been updated.
                withContext(Dispatchers.Main) {
                    if (fragment is WatchLecturesFragment) {
                        fragment.publishLectureProgress()
                    }
                }
            }
        }

        /**
         * Navigates only when the controller is still at the destination the caller expects. For
         * example, expecting 5 while the controller is at 5 navigates; expecting 5 while it is at
         * 7 does nothing. This stops a second trigger from firing after the first has already
         * moved away. An IllegalArgumentException from navigate, raised when the id cannot be
         * resolved from the current destination, is swallowed, so the call then does nothing.
         */
        fun NavigationController.safeNavigate(
            currentDestinationId: Int,
            id: Int,
            args: Bundle? = null
        ) {
            val x = currentDestination
            if (x != null && currentDestinationId == x.id) {
                try {
                    navigate(
                        id,
                        args,
                        null
                    )
                } catch (e: IllegalArgumentException) {}
            }
        }

        /**
         * Follows the same guard and swallowing rules as the overload above, but also forwards the
         * caller's NavOptions to navigate.
         */
        fun NavigationController.safeNavigate(
            currentDestinationId: Int,
            id: Int,
            args: Bundle? = null,
            navoptions: NavigationOptions? = null
        ) {
            val x = currentDestination
            if (x != null && currentDestinationId == x.id) {
                try {
                    navigate(
                        id,
                        args,
                        navoptions
                    )
                } catch (e: IllegalArgumentException) {}
            }
        }

        /**
         * Runs synchronously on the caller's thread; under getCertona that is an IO thread. Any
         * exception from the request, the Gson parse or the casts lands in the catch and yields
         * null.
         */
        private fun getCertonaItem(
            url: String,
            scheme: String,
            index: Int,
            token: String,
            fragment: Fragment,
        ): WatchlistItemsResponse? {
            var result: WatchlistItemsResponse? = null
            // The index goes out as an "index" request header and the scheme as the request tag.
            // Both are read back from the built request after the response arrives, rather than
            // taken from the parameters.
            val request = Networking.get(url).apply {
                addHeaders("Accept", "application/json")
                addHeaders("Authorization", "Bearer " + token)
                addHeaders("index", index.toString())
                setPriority(RequestPriority.HIGH)
                setTag(scheme)
            }.build()
            try {
                val response = request.executeForJSONObject()
                val lecture = GsonBuilder().create().fromJson(
                    response.result.toString(), WatchlistItemsResponse::class.java
                ) as WatchlistItemsResponse
                val x = request.tag as String
                lecture.setScheme(x)
                // Reads the header back as text and parses it, so index 3 is sent as "3" and
                // becomes sequence 3 on the parsed lecture.
                lecture.setSequence(Integer.parseInt(request.getHeaders()["index"]!!))
                result = Result.Success(lecture).data
            } catch (e: Exception) {
                val exception = Exception("Network request failed")
                Result.Error(exception)
                result = null
                // On failure a DigitalLibraryFragment is told its task completed. This happens on
                // the thread running this function, before getCertona delivers the null result.
                if (fragment is DigitalLibraryFragment) {
                    fragment.taskComplete()
                }
            }
            return result
        }

        /**
         * Fetches one item off the main thread and hands it, or null on failure, to updateCertona
         * on the main thread. Fragments of any other type receive nothing.
         */
        fun getCertona(
            url: String,
            scheme: String,
            index: Int,
            token: String,
            fragment: Fragment,
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                val result = getCertonaItem(
                    url,
                    scheme,
                    index,
                    token,
                    fragment
                )
                withContext(Dispatchers.Main) {
                    if (fragment is DigitalLibraryFragment) {
                        fragment.updateCertona(result)
                    }
                }
                val elapsedTime = System.currentTimeMillis() - startTime
            }
        }

        /**
         * Mirrors getCertonaItem but parses a LectureResponse and returns null on failure without
         * notifying any fragment.
         */
        private fun getProducts(url: String, index: Int, product: Product, token: String): LectureResponse? {
            var result: LectureResponse? = null
            val request = Networking.get(url).apply {
                addHeaders("Accept", "application/json")
                addHeaders("Authorization", "Bearer " + token)
                addHeaders("index", index.toString())
                setTag(product)
                setPriority(RequestPriority.HIGH)
            }.build()
            try {
                val response = request.executeForJSONObject()
                val lecture = GsonBuilder().create().fromJson(
                    response.result.toString(),
                    LectureResponse::class.java
                ) as LectureResponse
                // The sequence comes from the request's own "index" header, so it always equals
                // the index argument.
                val currentSequence = request.getHeaders()["index"]
                lecture.setSequence(Integer.parseInt(currentSequence!!))
                // Takes the Product back from the request tag and overwrites three of its fields
                // from the response. courseLimitedAccessCount is set to the sequence, and name and
                // courseName to the lecture and course names. The product is then attached to the
                // lecture.
                val product = request.tag as Product
                product.courseLimitedAccessCount = lecture.getSequence()
                product.name = lecture.getLectureName()
                product.courseName = lecture.getCourseName()
                lecture.setProduct(product)
                result = Result.Success(lecture).data
            } catch (e: Exception) {
                val exception = Exception("Network request failed")
                Result.Error(exception)
                result = null
            }
            return result
        }

        /**
         * Fetches one lecture off the main thread and delivers it, or null, to
         * publishContinueWatching on the main thread, but only when the fragment is a
         * DigitalLibraryFragment.
         */
        fun getContinueWatching(
            url: String, index: Int, product: Product,
            token: String, fragment: Fragment
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                val result = getProducts(url, index, product, token)
                withContext(Dispatchers.Main) {
                    if (fragment is DigitalLibraryFragment) {
                        fragment.publishContinueWatching(result)
                    }
                }
                val elapsedTime = System.currentTimeMillis() - startTime
            }
        }

        /**
         * The sequence is carried as the request tag and read back as an Int after the response.
         * Failures return null and notify no one.
         */
        private fun getWatchlistItem(url: String, sequence: Int, token: String): WatchlistItemsResponse? {
            var result: WatchlistItemsResponse? = null
            val request = Networking.get(url).apply {
                addHeaders("Accept", "application/json")
                addHeaders("Authorization", "Bearer " + token)
                setPriority(RequestPriority.HIGH)
                setTag(sequence)
            }.build()
            try {
                val response = request.executeForJSONObject()
                val lecture = GsonBuilder().create().fromJson(
                    response.result.toString(), WatchlistItemsResponse::class.java
                ) as WatchlistItemsResponse
                val x = request.tag as Int
                lecture.setSequence(x)
                result = Result.Success(lecture).data
            } catch (e: Exception) {
                val exception = Exception("Network request failed")
                Result.Error(exception)
                result = null
            }
            return result
        }

        /**
         * Launches one child coroutine per watchlist item, so the requests run concurrently.
         * Results reach updateData in completion order, not list order, each tagged with its
         * item's sequence. A failed item still triggers updateData, with null. Each URL is the
         * watchlist base URL with the product id appended.
         */
        fun getHomeStreamLine(watchlistItemList: MutableList<WatchlistResponse.Item>,
                              token: String, fragment: Fragment) {
            val outerStartTime = System.currentTimeMillis()
            CoroutineScope(Dispatchers.IO).launch {
                for (index in watchlistItemList.indices) {
                    launch {
                        val startTime = System.currentTimeMillis()

                        val productId = watchlistItemList[index].getProductId()
                        val sequence = watchlistItemList[index].getSequence()

                        val relativeUrl = DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL
                        val fullUrl = relativeUrl + productId
                        val result = getWatchlistItem(fullUrl, sequence, token)
                        withContext(Dispatchers.Main) {
                            if (fragment is DigitalLibraryFragment) {
                                fragment.updateData(result)
                            }
                        }
                        val elapsedTime = System.currentTimeMillis() - startTime
                    }
                }
            }
        }

        /**
         * Returns the first tray whose widgetId equals widget_id, or null when the list is empty
         * or has no match.
         */
        fun getHomeTrayWithId(widget_id: Int, homeTrays: MutableList<Tray>): Tray? {
            return homeTrays.find { tray -> tray.widgetId == widget_id }
        }

        /**
         * Matches getHomeStreamLine step for step, except that results go to a WatchlistFragment
         * instead of a DigitalLibraryFragment.
         */
        fun getWatchStreamLine(watchlistItemList: MutableList<WatchlistResponse.Item>,
                               token: String, fragment: Fragment) {
            val outerStartTime = System.currentTimeMillis()
            CoroutineScope(Dispatchers.IO).launch {
                for (index in watchlistItemList.indices) {
                    launch {
                        val startTime = System.currentTimeMillis()

                        val productId = watchlistItemList[index].getProductId()
                        val sequence = watchlistItemList[index].getSequence()

                        val relativeUrl = DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL
                        val fullUrl = relativeUrl + productId
                        val result = getWatchlistItem(fullUrl, sequence, token)
                        withContext(Dispatchers.Main) {
                            if (fragment is WatchlistFragment) {
                                fragment.updateData(result)
                            }
                        }
                        val elapsedTime = System.currentTimeMillis() - startTime
                    }
                }
            }
        }

        /**
         * Returns true only when the picture-in-picture app op reports MODE_ALLOWED for this app's
         * uid and package. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all yield false. A missing
         * AppOpsManager is treated as MODE_IGNORED and so also gives false.
         */
        fun hasPNPPermission(context: Context): Boolean {
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            val mode: Int
            // API 29 and later use unsafeCheckOpNoThrow with the OPSTR constant. Older levels call
            // checkOpNoThrow with the op name written out as a string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = mAppOps?.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    context.applicationContext.packageName
                ) ?: AppOpsManager.MODE_IGNORED
            } else {
                mode = mAppOps?.checkOpNoThrow(
                    "android:picture_in_picture",
                    Process.myUid(),
                    context.applicationContext.packageName
                ) ?: AppOpsManager.MODE_IGNORED
            }
            return mode == AppOpsManager.MODE_ALLOWED
        }

        /**
         * Turns the first occurrence of str in the TextView's current text into a link to the
         * store's subscription management page. Precondition: str must occur in the text. If it
         * does not, indexOf returns -1 and setSpan is given a negative start.
         */
        fun makeTextLink(
            context: Context,
            textView: TextView,
            str: String,
            underlined: Boolean,
            color: Int?) {
            val spanned = SpannableString(textView.text)
            // Passing null for color makes the link keep the TextView's current text color.
            val textColor = color ?: textView.currentTextColor
            val clickableSpan = object : ClickableSpan()
            {
                override fun onClick(widget: View) {
                    // The URL is built when the link is clicked, so it uses the subscription SKU
                    // held by the app state at that moment, plus this app's package name.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=" +
                                    DraraTecPlusApplication.getInstance().getAppStateInfo().getSubscriptionSKU() + "&package=" +
                                    context.applicationContext.packageName)
                        )
                    )
                }
                // Overrides the link styling after the default draw state is applied, so
                // underlining follows the underlined flag and the color is textColor.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = underlined
                    ds.color = textColor
                }
            }

            // For example, with text "Manage your subscription" and str "subscription", x is 12
            // and the span covers 12 until 24.
            val x = spanned.indexOf(str)
            spanned.setSpan(clickableSpan, x, x + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spanned
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            // The transparent highlight hides the background that is otherwise drawn while the
            // link is pressed.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }

        /**
         * Opens the system picture-in-picture settings screen for this app, identified by a
         * "package:" URI built from the application's package name.
         */
        fun openAppSystemSettings(context: Context) {
            context.startActivity(
                Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    Uri.fromParts("package", context.applicationContext.packageName, null)
                )
            )
        }

        /**
         * Matches the four-parameter safeNavigate: it navigates with the given options only when
         * the current destination id equals currentDestinationId, and ignores
         * IllegalArgumentException.
         */
        fun NavigationController.safeOptionsNavigate(
            currentDestinationId: Int,
            id: Int,
            args: Bundle? = null,
            options: NavigationOptions? = null
        ) {
            val x = currentDestination
            if (x != null) {
                if (currentDestinationId == x.id) {
                    try {
                        navigate(
                            id,
                            args,
                            options
                        )
                    } catch (e: IllegalArgumentException) {}
                }
            }
        }

        /**
         * Writes playerSpeed into the first custom data slot of the player's current source, then
         * sends a custom data event with the source's custom data through the player's analytics.
         * Does nothing when the player has no source or the source has no analytics.
         */
        fun setCustomData1(player: Player, playerSpeed: String) {
            val source = player.source
            if (source != null) {
                val sourceAnalytics = source.analytics
                if (sourceAnalytics != null) {
                    // Replace the first custom data field with the playback speed, keeping all other fields.
                    sourceAnalytics.customData = sourceAnalytics.customData.copy(customData1 = playerSpeed)
                    // Sends the same customData object just assigned to the source, so the event
                    // carries the new speed. Nothing is sent when the player itself has no
                    // analytics.
                    player.analytics?.sendCustomDataEvent(sourceAnalytics.customData)
                }
            }
        }
    }
}
