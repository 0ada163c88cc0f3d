/*
 * Binds one product card in a recycler list: it loads the poster, shows the owned badge, the brand
 * badge in `bug`, the lock icon and the text overlay. `setItem` is the only entry point and drives
 * the other private methods in a fixed order. Poster loads run asynchronously through the
 * application's image loader. Each bind stamps a fresh token in `posterRequestKey`, so a bitmap
 * only lands if no later bind of the same recycled holder has replaced that token. The alsoby lock
 * state can also be filled in later by a network callback.
 */
package com.draratec.tgcplus.teachcoplus.models

import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.dorririx.greatcoursesplus.models.Product

import java.util.Locale
import java.util.Objects

import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.LectureResponse

import coil3.request.allowHardware
import coil3.request.bitmapConfig
import coil3.request.crossfade
import coil3.toBitmap
import com.androidnetworking.AndroidNetworking
import coil3.Image as CanvasPainter
import unnamed.ConfigFlagUtil
import okhttp3.Response as ApiResponse
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener
import com.androidnetworking.common.Priority as RequestPriority
import coil3.target.Target as TaskCallback

/**
 * `imageType` picks both the poster folder and the placeholder folder; values other than
 * "portrait", "portraittall" and "landscapelarge" fall through to the root folder.
 */
class ProductViewHolder(private val context: BaseActivity, var imageType: String, view: View) : RecyclerView.ViewHolder(view) {

    var poster: ImageView = view.findViewById(R.id.poster)
    var lectureTitle: TextView = view.findViewById(R.id.lecture_title)
    var courseTitle: TextView = view.findViewById(R.id.course_title)
    var resumeLecture: ImageView = view.findViewById(R.id.resume_lecture)
    var bug: ImageView = view.findViewById(R.id.bug)
    var lock: ImageView = view.findViewById(R.id.free_lock)
    var purchasedView: ImageView = view.findViewById(R.id.purchased)
    var layoverLayout: LinearLayout = view.findViewById(R.id.layover)
    /**
     * The bold face is applied to lecture titles in plain lecture rows, and the medium face
     * (`lightface`) to the centered "Resume Lecture" line.
     */
    var boldface: Typeface = FontManager.getTypeface(context, R.font.basier_circle_bold)
    var lightface: Typeface = FontManager.getTypeface(context, R.font.basier_circle_medium)
    /**
     * Computed once at construction from the initial `imageType`; assigning `imageType` later
     * changes the poster path built in `setItem` but not this placeholder.
     */
    var uriPlaceHolder: Uri = getPosterPlaceHolder(imageType)
    /**
     * Gravity from the inflated layout, kept so a lecture row can undo the CENTER gravity that a
     * resume row set on this same recycled view.
     */
    private val lectureTitleGravity: Int = lectureTitle.gravity
    /**
     * Identity token of the most recent bind; compared by reference in `setPoster`, so only the
     * newest request may set the image.
     */
    private var posterRequestKey: Any? = null

    /**
     * Drops the bitmap when `key` is not the current token, i.e. the holder was rebound before
     * this load finished, so an old poster never overwrites the new row.
     */
    private fun setPoster(key: Any, bmp: Bitmap) {
        if (key === posterRequestKey) poster.setImageBitmap(bmp)
    }


    /**
     * Maps the type to a placeholder image under the "plh" folder of the common image base URL,
     * e.g. "portrait" gives "plh/portrait/plh.jpg" and an unknown type gives "plh/plh.jpg".
     */
    private fun getPosterPlaceHolder(imageType: String) : Uri{
        return when(imageType){
            "portrait" -> {
                Uri.parse(Tools.getImageUrl("plh/portrait/plh.jpg"))
            }
            "portraittall" -> {
                Uri.parse(Tools.getImageUrl("plh/portraittall/plh.jpg"))
            }
            "landscapelarge" -> {
                Uri.parse(Tools.getImageUrl("plh/landscapelarge/plh.jpg"))
            }
            else ->{
                Uri.parse(Tools.getImageUrl("plh/plh.jpg"))
            }
        }
    }

    /**
     * Requires a non-null item (the `!!` throws otherwise). The three named types use the spec
     * image URL helper with a type subfolder; any other type uses the plain image URL helper with
     * no subfolder.
     */
    private fun getPosterURI(item: Product?, imageType: String) : Uri {
        return when{
        "portrait" == imageType -> {
            // Prefers the item's own image name and falls back to the course image name when it is
            // null or empty, e.g. courseID "123", imageName "a.jpg" gives "123/portrait/a.jpg",
            // and an empty imageName with courseImageName "c.jpg" gives "123/portrait/c.jpg".
            if (item!!.imageName != null && item.imageName != "") Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portrait/" + item.imageName)) else Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portrait/" + item.courseImageName))
        }
            "portraittall" == imageType -> {
                if (item!!.imageName != null && item.imageName != "") Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portraittall/" + item.imageName)) else Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portraittall/" + item.courseImageName))
            }
            "landscapelarge" == imageType -> {
                if (item!!.imageName != null && item.imageName != "") Uri.parse(Tools.getSpecImageUrl(item.courseID + "/landscapelarge/" + item.imageName)) else Uri.parse(Tools.getSpecImageUrl(item.courseID + "/landscapelarge/" + item.courseImageName))
            }
            else -> {
                if (item!!.imageName != null && item.imageName != "") Uri.parse(Tools.getImageUrl(item.courseID + "/" + item.imageName)) else Uri.parse(Tools.getImageUrl(item.courseID + "/" + item.courseImageName))
            }
        }
    }

    /**
     * Adds a leading zero below ten, so "5" becomes "05" and "12" stays "12". A non-numeric string
     * makes `parseInt` throw NumberFormatException.
     */
    private fun padNumber(s: String): String {
        return if (Integer.parseInt(s) < 10) {
            "0$s"
        } else s
    }

    /**
     * Matches the lowercased brand against known substrings in order, and the first match wins. So
     * a brand containing two keys uses the earlier one, and the generic "history" key claims any
     * brand with that word that no earlier key matched. Any exception is swallowed, leaving `bug`
     * as it was.
     */
    private fun placeBug(item: Product) {
        try {
            when {
                // The first five keys are fetched as PNG badges; every later branch, including
                // both fallbacks, fetches an SVG.
                item.contentBrand.lowercase(Locale.getDefault()).contains("wondrium") ->{
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("wondrium"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the great courses") ->{
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("thegreatcourses"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("craftsy") ->{
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("craftsy"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("magellantv") ->{
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("magellantv"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("kino lorber") ->{
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("kinolorber"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("national geographic") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("nationalgeographic"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("history") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("historychannel"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("smithsonian") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("smithsonian"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("scientific american") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("scientificamerican"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the mayo clinic") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("themayoclinic"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("ymaa") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("ymaa"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("irest") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("irest"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("creative live") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("creativelive"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the culinary institute of america") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("theculinaryinstituteofamerica"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("national baseball hall of fame") ->{
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("nationalbaseballhalloffame"), bug)
                }
                // Unknown brands with spaces have the spaces removed after lowercasing, e.g. "Some
                // Brand" requests the SVG key "somebrand". Only the space character is removed.
                item.contentBrand.contains(" ") -> {
                    val tempBrand = Regex(" ").replace(item.contentBrand.lowercase(Locale.getDefault()), "")
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl(tempBrand), bug)
                }
                else ->{
                    // Unknown single-word brands use the lowercased brand itself as the SVG key.
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl(item.contentBrand.lowercase(Locale.getDefault())), bug)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Decides whether the lock icon shows and whether it is the open or closed variant. Any
     * exception is swallowed, leaving the icon unchanged.
     */
    private fun placeFreeLock(item: Product) {
        try {
            val limitedAccess = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "")
            // The icon is hidden unless all three hold: the "card_icons" entitlement value is
            // exactly "lock-unlock", the user has limited access, and the course is not owned.
            if (limitedAccess != "lock-unlock" || !DraraTecPlusApplication.getInstance().hasLimitedAccess() || DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)) {
                lock.visibility = View.INVISIBLE
                return
            }
            if (item.type == "course" || item.type == "alsoby") {
                // A course or alsoby card in progress follows the lecture-level flag, not the
                // course-level one.
                if (item.continueWatching) {
                    lock.setImageResource(if (item.isLectureLimitedAccess) R.drawable.ic_free_unlock else R.drawable.ic_free_lock)
                    lock.visibility = View.VISIBLE
                } else if (item.type == "alsoby") {
                    // On an online phone, an alsoby card asks the product service for the course
                    // and sets the icon when the response arrives. Offline or on a tablet, it uses
                    // the item's own course flag.
                    if (NetworkStateUtil.isNetworkOnline() && !BaseActivity.bIsTablet) {
                        val request = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + item.courseID)
                        request.addHeaders("Accept", "application/json")
                        request.setPriority(RequestPriority.HIGH)
                        request.build().getAsOkHttpResponseAndParsed(object : TypeToken<LectureResponse>() {}, object : RequestListener<LectureResponse> {
                            override fun onResponse(response: ApiResponse, result: LectureResponse?) {
                                // Only the string "true" gives the open icon; any other value, or
                                // a null result, gives the closed one.
                                if (result?.courseLimitedAccess == "true") {
                                    lock.setImageResource(R.drawable.ic_free_unlock)
                                } else {
                                    lock.setImageResource(R.drawable.ic_free_lock)
                                }
                                lock.invalidate()
                            }

                            // A failed request changes nothing, so the icon keeps whatever image
                            // the view already had.
                            override fun onError(anError: ANError) {

                            }
                        })
                        // Shown at once, before the response arrives, so until the callback runs
                        // it displays the view's current image.
                        lock.visibility = View.VISIBLE
                    } else {
                        lock.setImageResource(if (item.isCourseLimitedAccess) R.drawable.ic_free_unlock else R.drawable.ic_free_lock)
                        lock.visibility = View.VISIBLE
                    }
                } else {
                    lock.setImageResource(if (item.isCourseLimitedAccess) R.drawable.ic_free_unlock else R.drawable.ic_free_lock)
                    lock.visibility = View.VISIBLE
                }
            } else if (item.type == "lecture") {
                lock.setImageResource(if (item.isLectureLimitedAccess) R.drawable.ic_free_unlock else R.drawable.ic_free_lock)
                lock.visibility = View.VISIBLE
            } else {
                lock.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Binds `item` to the recycled views. It must run on the main thread because it touches views
     * directly. Every visibility that any branch sets is set again on each bind, so state left
     * over from a previous item does not carry over.
     */
    fun setItem(item: Product) {
        val featureImageURL: Uri?

        if (itemView.visibility != View.VISIBLE){
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        featureImageURL = getPosterURI(item, imageType)
        // A fresh object per bind serves as the token; all callbacks below capture this local, not
        // the field.
        val requestKey = Any()
        posterRequestKey = requestKey
        // The tablet and phone branches are the same except that the tablet feature-image request
        // also asks for RGB_565.
        if (context.isTablet || context.isBigTablet){
            // A URL that fails the validity check skips the network image and loads the
            // placeholder straight away.
            if (NetworkStateUtil.isValidUrl(featureImageURL.toString())) {
                // `requireNonNull` throws if the application instance is not available.
                val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                qi.data(featureImageURL.toString())
                // Requests a software bitmap rather than a hardware one; every success handler
                // converts the result with `toBitmap` and hands it to `setPoster`.
                qi.allowHardware(false)
                // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which
                // halves poster memory on tablets.
                qi.bitmapConfig(Bitmap.Config.RGB_565)
                qi.crossfade(false)
                qi.target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {

                    }

                    override fun onSuccess(result: CanvasPainter) {
                        val bmp = result.toBitmap()
                        setPoster(requestKey, bmp)
                    }

                    // When the feature image fails, the placeholder is loaded with the same token,
                    // so it is still discarded if the holder has been rebound.
                    override fun onError(error: CanvasPainter?) {
                        val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                        qi.data(uriPlaceHolder.toString())
                        qi.allowHardware(false)
                        qi.crossfade(false)
                        qi.target(object : TaskCallback {
                            override fun onStart(placeholder: CanvasPainter?) {

                            }

                            override fun onSuccess(result: CanvasPainter) {
                                val bmp = result.toBitmap()
                                setPoster(requestKey, bmp)
                            }

                            // If the placeholder also fails, the poster keeps whatever bitmap it
                            // held before.
                            override fun onError(error: CanvasPainter?) {

                            }

                        })
                        // Enqueued requests run asynchronously, so `setItem` returns before any
                        // poster is set.
                        DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
                    }

                })
                DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
            } else{
                val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                qi.data(uriPlaceHolder.toString())
                qi.allowHardware(false)
                qi.crossfade(false)
                qi.target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {

                    }

                    override fun onSuccess(result: CanvasPainter) {
                        val bmp = result.toBitmap()
                        setPoster(requestKey, bmp)
                    }

                    override fun onError(error: CanvasPainter?) {

                    }

                })
                DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
            }
        }
        else{
            // Phone path: same flow as above with the default bitmap config.
            if (NetworkStateUtil.isValidUrl(featureImageURL.toString())) {
                val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                qi.data(featureImageURL.toString())
                qi.allowHardware(false)
                qi.crossfade(false)
                qi.target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {

                    }

                    override fun onSuccess(result: CanvasPainter) {
                        val bmp = result.toBitmap()
                        setPoster(requestKey, bmp)
                    }

                    override fun onError(error: CanvasPainter?) {
                        val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                        qi.data(uriPlaceHolder.toString())
                        qi.allowHardware(false)
                        qi.crossfade(false)
                        qi.target(object : TaskCallback {
                            override fun onStart(placeholder: CanvasPainter?) {

                            }

                            override fun onSuccess(result: CanvasPainter) {
                                val bmp = result.toBitmap()
                                setPoster(requestKey, bmp)
                            }

                            override fun onError(error: CanvasPainter?) {

                            }

                        })
                        DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
                    }

                })
                DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
            } else{
                val qi = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                qi.data(uriPlaceHolder.toString())
                qi.allowHardware(false)
                qi.crossfade(false)
                qi.target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {

                    }

                    override fun onSuccess(result: CanvasPainter) {
                        val bmp = result.toBitmap()
                        setPoster(requestKey, bmp)
                    }

                    override fun onError(error: CanvasPainter?) {

                    }

                })
                DraraTecPlusApplication.imageLoaderHelper.enqueue(qi.build())
            }
        }

        // The owned badge is loaded from a URL held in a string resource, with the check-mark
        // drawable passed for both drawable arguments; when the course is not owned the badge is
        // GONE and no load starts.
        val owned = DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)
        purchasedView.visibility = if (owned) View.VISIBLE else View.GONE
        if (owned) purchasedView.loadRemoteImage(
            purchasedView.context.getString(R.string.mdl_own_icon_url),
            R.drawable.check_mark_circle,
            R.drawable.check_mark_circle
        )

        placeBug(item)


        // When the flag returns 1, `placeFreeLock` is skipped and the lock view is not touched
        // during this bind.
        if (ConfigFlagUtil.flag() != 1) {
            placeFreeLock(item)
        }

        // The in-progress check comes before the type checks, so a course or lecture being watched
        // shows the resume overlay instead of its type layout.
        if (item.continueWatching) {
            layoverLayout.visibility = View.VISIBLE
            lectureTitle.visibility = View.VISIBLE
            lectureTitle.setTypeface(lightface, Typeface.NORMAL)
            resumeLecture.visibility = View.VISIBLE
            courseTitle.visibility = View.GONE
            // CENTER gravity here is undone only in the lecture branch, which restores the saved
            // layout gravity.
            lectureTitle.gravity = Gravity.CENTER
            // e.g. continueLectureNumber 3 gives "Resume Lecture 3", unpadded, unlike the lecture
            // branch.
            lectureTitle.text =
                "Resume Lecture ${item.continueLectureNumber}"

        } else if (item.type == "course") {
            layoverLayout.visibility = View.GONE
            lectureTitle.visibility = View.GONE
            courseTitle.visibility = View.GONE
            resumeLecture.visibility = View.GONE
        } else if (item.type == "lecture") {
            resumeLecture.visibility = View.GONE
            layoverLayout.visibility = View.VISIBLE
            lectureTitle.visibility = View.VISIBLE
            lectureTitle.setTypeface(boldface, Typeface.BOLD)
            lectureTitle.gravity = lectureTitleGravity
            // Requires a non-null lecture number; "5" with name "Intro" shows "05: Intro".
            lectureTitle.text = padNumber(item.lectureNumber!!) + ": " + item.name
            courseTitle.visibility = View.VISIBLE
            // The course title appears only on lecture cards, prefixed with "From: ".
            courseTitle.text = "From: " + item.courseName
        } else {
            // Types other than course and lecture hide the whole overlay, the same as a course
            // card.
            layoverLayout.visibility = View.GONE
            lectureTitle.visibility = View.GONE
            courseTitle.visibility = View.GONE
            resumeLecture.visibility = View.GONE
        }
    }
}
