/*
 * Binds a list of recommended products into cards in a RecyclerView. Each bind sets a click
 * handler, shows an ownership badge, loads a rounded poster through Coil, picks a brand badge
 * image, and decides whether to show a free or locked icon. Poster and lock loads finish
 * asynchronously, and the views may be recycled for another item before they finish. To handle
 * that, each load stamps a view tag before starting, and its callback drops the result if the tag
 * has changed. The poster uses a fresh token object, and the lock uses the course ID.
 */
package com.draratec.tgcplus.teachcoplus.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.dorririx.greatcoursesplus.models.Product
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.LectureResponse
import okhttp3.Response as ApiResponse
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import coil3.request.crossfade
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.RoundedCornersTransformation
import com.androidnetworking.AndroidNetworking
import coil3.Image as CanvasPainter
import unnamed.ConfigFlagUtil
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener
import com.androidnetworking.common.Priority as RequestPriority
import coil3.target.Target as TaskCallback
import java.util.Locale

/**
 * The type Recommendations adapter.
 */
class RecommendationsAdapter(private val recommendations: List<Product>, private val onItemClick: (Product, Int) -> Unit) :
    RecyclerView.Adapter<RecommendationsAdapter.ViewHolder>() {

    /**
     * Picks the brand badge by matching lowercased substrings against contentBrand, checked in
     * order, and the first match wins. A brand containing several listed phrases therefore gets
     * the earliest one. The first five matches fetch PNG badges and the rest fetch SVG badges. Any
     * exception is swallowed, so a failed lookup never stops the bind.
     */
    private fun placeBug(item: Product, bug: ImageView) {
        try {
            when {
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("wondrium") -> CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("wondrium"), bug)
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("the great courses") -> CoilHelper.fetchPng(
                    Tools.getCollectionBugPNGUrl(
                        "thegreatcourses"
                    ), bug
                )
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("craftsy") -> CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("craftsy"), bug)
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("magellantv") -> CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("magellantv"), bug)
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("kino lorber") -> CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("kinolorber"), bug)
                item.contentBrand.lowercase(
                    Locale.getDefault()
                ).contains("national geographic") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(
                        "nationalgeographic"
                    ), bug
                )
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("history") -> CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("historychannel"), bug)
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("smithsonian") -> CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("smithsonian"), bug)
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("scientific american") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(
                        "scientificamerican"
                    ), bug
                )
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("the mayo clinic") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(
                        "themayoclinic"
                    ), bug
                )
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("ymaa") -> CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("ymaa"), bug)
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("irest") -> CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("irest"), bug)
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("creative live") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(
                        "creativelive"
                    ), bug
                )
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("the culinary institute of america") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl("theculinaryinstituteofamerica"),
                    bug
                )
                item.contentBrand.lowercase(Locale.getDefault())
                    .contains("national baseball hall of fame") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl("nationalbaseballhalloffame"),
                    bug
                )
                // Fallback for unlisted brands with spaces: the lowercased brand with all spaces
                // removed becomes the SVG key, so "Some New Brand" becomes "somenewbrand". Brands
                // without spaces use the lowercased name unchanged in the else branch.
                item.contentBrand.contains(" ") -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(
                        item.contentBrand.lowercase(Locale.getDefault()).replace(" ".toRegex(), "")
                    ), bug
                )
                else -> CoilHelper.fetchSvg(
                    Tools.getCollectionBugSVGUrl(item.contentBrand.lowercase(Locale.getDefault())),
                    bug
                )
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Method that places the free lock.
     */
    private fun placeFreeLock(item: Product?, lock: ImageView) {
        // Stamping the course ID first lets the asynchronous product callback below tell whether
        // this view still shows the same item.
        lock.tag = item?.courseID
        // When the flag returns 1, the lock is always hidden and no entitlement checks run.
        if (ConfigFlagUtil.flag() == 1){
            lock.visibility = View.INVISIBLE
            return
        }
        try {
            // The global entitlement value under "card_icons" defaults to an empty string. The
            // icon is considered only when that value contains "lock-unlock" and the user has
            // limited access. Otherwise control falls through to hide the lock.
            val globalEntitlement: String =
                DraraTecPlusApplication.getInstance()
                    .getGlobalEntitlementContentValue("card_icons", "")
            if (globalEntitlement.contains("lock-unlock") && DraraTecPlusApplication.getInstance().hasLimitedAccess()) {
                // Owned courses never get a lock or unlock icon.
                val bShowFreeUnlockedIcon = !DraraTecPlusApplication.getInstance()
                    .isCourseOwned(item!!.courseID)
                if (bShowFreeUnlockedIcon) {
                    // The type is force-unwrapped, so a null type or null item throws here. The
                    // catch below then hides the lock.
                    if (item!!.type!!.contains("course") || item.type!!.contains("alsoby")) {
                        if (item.type!!.contains("alsoby")) {
                            // Items of type "alsoby" take a live lookup only when the network is
                            // online and the device is not a tablet. Otherwise they use the
                            // locally held numeric courseLimitedAccess, like plain courses.
                            if (NetworkStateUtil.isNetworkOnline() && !BaseActivity.bIsTablet) {
                                // The request URL is the product base URL with the course ID
                                // appended directly.
                                val getProductsCall = AndroidNetworking.get(
                                    DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + item.courseID
                                )
                                getProductsCall.addHeaders("Accept", "application/json")
                                getProductsCall.setPriority(RequestPriority.HIGH)
                                val liveJobStatusRequestObject = getProductsCall.build()
                                val typeToken: TypeToken<LectureResponse?> =
                                    object : TypeToken<LectureResponse?>() {}
                                // This call returns immediately. The code below then marks the
                                // lock VISIBLE while it still holds whatever drawable it had
                                // before, until the response arrives and replaces it.
                                liveJobStatusRequestObject.getAsOkHttpResponseAndParsed(
                                    typeToken,
                                    object : RequestListener<LectureResponse?> {
                                        override fun onResponse(
                                            okHttpResponse: ApiResponse,
                                            response: LectureResponse?
                                        ) {
                                            // Example: the view was bound to course A, then
                                            // recycled for course B before A's response returned.
                                            // The tag now holds B's ID, which does not equal A's,
                                            // so A's result is discarded.
                                            if (lock.tag != item.courseID) return
                                            // A null response or a null courseLimitedAccess
                                            // evaluates to false, which selects the locked icon.
                                            // Only a string containing "true" unlocks.
                                            val bFreeUnlock: Boolean =
                                                response?.courseLimitedAccess
                                                    ?.contains("true") == true
                                            if (bFreeUnlock) {
                                                lock.setImageResource(R.drawable.ic_free_unlock)
                                            } else {
                                                lock.setImageResource(R.drawable.ic_free_lock)
                                            }
                                            lock.invalidate()
                                        }

                                        // Errors are ignored, so the icon keeps its previous
                                        // drawable.
                                        override fun onError(anError: ANError) {
                                        }
                                    })
                            } else {
                                // Any positive count shows the unlocked icon, and zero or a
                                // negative count shows the locked one.
                                if (item.courseLimitedAccess > 0) {
                                    lock.setImageResource(R.drawable.ic_free_unlock)
                                } else {
                                    lock.setImageResource(R.drawable.ic_free_lock)
                                }
                            }
                        } else {
                            if (item.courseLimitedAccess > 0) {
                                lock.setImageResource(R.drawable.ic_free_unlock)
                            } else {
                                lock.setImageResource(R.drawable.ic_free_lock)
                            }
                        }
                    } else if (item.type!!.contains("lecture")) {
                        // Lectures are judged by their own lectureLimitedAccess count instead of
                        // the course count.
                        if (item.lectureLimitedAccess > 0) {
                            lock.setImageResource(R.drawable.ic_free_unlock)
                        } else {
                            lock.setImageResource(R.drawable.ic_free_lock)
                        }
                    } else {
                        // Types that are neither course, alsoby nor lecture get no icon.
                        lock.visibility = View.INVISIBLE
                        return
                    }
                    lock.visibility = View.VISIBLE
                    return
                }
            }
            // Reached when the entitlement value lacks "lock-unlock", access is not limited, or
            // the course is owned.
            lock.visibility = View.INVISIBLE
        } catch (e: Exception) {
            lock.visibility = View.INVISIBLE
        }
    }

    /**
     * Method that sets placeholder image
     */
    private fun setPlaceHolder(placeHolder: ViewHolder) {
        // Clearing the tag means any poster request still in flight fails its identity check and
        // cannot overwrite the placeholder.
        placeHolder.poster.tag = null
        placeHolder.poster.setImageResource(R.drawable.placeholder)
    }

    /**
     * Loads the poster image with rounded corners, falling back to the placeholder on error.
     */
    private fun loadPoster(url: String, holder: ViewHolder, cornerRadiusDp: Float) {
        val poster = holder.poster
        // A new object per call is unique by identity. A later loadPoster or setPlaceHolder on the
        // same holder replaces the tag, so older callbacks see a mismatch and return.
        val token = Any()
        poster.tag = token
        val requestBuilder = ImageRequestBuilder(DraraTecPlusApplication.getInstance())
        requestBuilder.data(url)
        // Hardware bitmaps are disabled because the result is converted with toBitmap and set
        // directly on the ImageView. RGB_565 uses 2 bytes per pixel instead of 4 and stores no
        // alpha.
        requestBuilder.allowHardware(false)
        requestBuilder.bitmapConfig(Bitmap.Config.RGB_565)
        // The dp radius is converted to pixels by UIUtil, and the same radius is passed for all
        // four corners.
        val cornerRadius = UIUtil.dpToPx(DraraTecPlusApplication.getInstance(), cornerRadiusDp)
        requestBuilder.transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        )
        requestBuilder.crossfade(false)
        requestBuilder.target(object : TaskCallback {
            override fun onError(error: CanvasPainter?) {
                if (poster.tag !== token) return
                setPlaceHolder(holder)
            }

            // Nothing happens on start, so the recycled view keeps its old image until success or
            // error.
            override fun onStart(placeholder: CanvasPainter?) {
            }

            override fun onSuccess(result: CanvasPainter) {
                if (poster.tag !== token) return
                val bitmap = result.toBitmap()
                poster.setImageBitmap(bitmap)
            }
        })
        val request: ImageRequest = requestBuilder.build()
        // The request is queued on the application-wide image loader, and the target callbacks
        // above deliver the result later.
        DraraTecPlusApplication.imageLoaderHelper.enqueue(request)
    }

    override fun getItemCount(): Int = recommendations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull returns null for a position outside the list, and that case shows only the
        // placeholder.
        val item = recommendations.getOrNull(position)
        val placeHolder = holder
        if (item == null) {
            setPlaceHolder(placeHolder)
            return
        }

        // The poster path repeats the course ID as folder and file name, so ID "123" gives
        // "123/123.jpg" under the image base URL.
        val posterUrl = Tools.getImageUrl(item.courseID + "/" + item.courseID + ".jpg")

        // The click passes the item and the position captured at this bind.
        holder.itemView.setOnClickListener {
            onItemClick(item, position)
        }

        // The ownership badge is visible only for owned courses. Its image comes from a URL string
        // resource, with the check-mark drawable passed for both fallback arguments.
        holder.purchasedView?.let { purchasedView ->
            val isCoursePurchased = DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)
            purchasedView.isVisible = isCoursePurchased
            if (isCoursePurchased) {
                purchasedView.loadRemoteImage(
                    purchasedView.context.getString(R.string.mdl_own_icon_url),
                    R.drawable.check_mark_circle,
                    R.drawable.check_mark_circle
                )
            }
        }

        // Course items load the poster without checking the URL first. The lecture, alsoby and
        // other branches below first require NetworkStateUtil to accept the URL and otherwise show
        // the placeholder. Every branch then places the brand badge and the lock icon.
        if (item.type?.contains("course") == true) {
            try {
                loadPoster(posterUrl, holder, 5f)
            } catch (ignored: java.lang.Exception){
                // catch any exceptions
                setPlaceHolder(holder)
            }
            placeBug(item, holder.bug)
            placeFreeLock(item, holder.freeLock)

        } else if (item.type?.contains("lecture") == true) {
            // An invalid URL never reaches the image loader, and the card keeps the placeholder.
            if (NetworkStateUtil.isValidUrl(posterUrl)) {
                // Check that we have a valid image to load first
                try {
                    loadPoster(posterUrl, holder, 5f)
                } catch (ignored: java.lang.Exception){
                    // catch any exceptions
                    setPlaceHolder(placeHolder)
                }
            } else {
                // use placeholder image since url is invalid
                setPlaceHolder(placeHolder)
            }
            placeBug(item, holder.bug)
            placeFreeLock(item, holder.freeLock)

        } else if (item.type?.contains("alsoby") == true) {
            if (NetworkStateUtil.isValidUrl(posterUrl)) {
                // Check that we have a valid image to load first
                try {
                    loadPoster(posterUrl, holder, 5f)
                } catch (ignored: java.lang.Exception){
                    // catch any exceptions
                    setPlaceHolder(placeHolder)
                }
            } else {
                // use placeholder image since url is invalid
                setPlaceHolder(placeHolder)
            }
            placeBug(item, holder.bug)
            placeFreeLock(item, holder.freeLock)

        } else {
            if (NetworkStateUtil.isValidUrl(posterUrl)) {

                // Check that we have a valid image to load first:
                try {
                    loadPoster(posterUrl, holder, 5f)
                } catch (ignored: java.lang.Exception){
                    setPlaceHolder(placeHolder)
                }
            } else {
                setPlaceHolder(placeHolder)
            }
            placeBug(item, holder.bug)
            placeFreeLock(item, holder.freeLock)
        }
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommendation, parent, false))

    /**
     * Looks up the poster, lock, brand badge and ownership badge views once per holder, so binds
     * reuse them without further findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = itemView.findViewById(R.id.poster)
        val freeLock: ImageView = itemView.findViewById(R.id.free_lock)
        val bug: ImageView = itemView.findViewById(R.id.bug)
        val purchasedView: ImageView  = itemView.findViewById(R.id.purchased)

    }
}
