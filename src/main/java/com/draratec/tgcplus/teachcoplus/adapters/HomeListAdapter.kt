/*
 * Turns a list of products into poster cards for an adapter view. The layout comes from the
 * configured image type, or from the item being an also-by entry. getView reuses cells through two
 * holder classes and first cancels the cell's previous poster load and shows a placeholder. It
 * then starts a rounded-corner image request and fills titles, brand bug, lock badge, purchase
 * checkmark and an accessibility description according to the item's kind. Lock badges for also-by
 * items can be corrected by a per-course network lookup, whose results live in two collections
 * shared by all rows and emptied by updateItems. setImageType and setLimit take effect from the
 * next getView or getCount, but a recycled cell keeps the layout it was inflated with.
 */
package com.draratec.tgcplus.teachcoplus.adapters

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.dorririx.greatcoursesplus.models.Product

import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.LectureResponse

import okhttp3.Response as ApiResponse
import coil3.Image as CanvasPainter
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.RoundedCornersTransformation
import com.androidnetworking.AndroidNetworking
import unnamed.ConfigFlagUtil
import coil3.request.Disposable
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener
import com.androidnetworking.common.Priority as RequestPriority
import coil3.target.Target as TaskCallback

class HomeListAdapter @JvmOverloads constructor(
    context: Context,
    products: List<Product>,
    private val onRemoveClick: ((Product) -> Unit)? = null // Invoked from the Continue Watching "more" button
) : ArrayAdapter<Product>(context, 0, ExcludeUtil.excludeIfProductExists(products)) {
    /**
     * Used for loading the typeface, converting dp to pixels for poster corners, and the
     * accessibility service lookup in init.
     */
    private val mContext: Context
    /**
     * Readable from outside but replaced only by updateItems. The init block fills it with its own
     * call to the exclusion filter on the constructor input.
     */
    var products: List<Product>
        private set
    /**
     * Bold font applied to the lecture title label in lecture and continue-watching cells.
     */
    private var face: Typeface
    /**
     * -1 means no cap on the row count; any other value caps getCount, including 0.
     */
    private var mLimit = -1
    private var uriPlaceHolder: Uri? = null
    /**
     * Empty by default, which selects the fallback layout, placeholder and URL path. It is matched
     * case-insensitively against portrait, portraittall and landscapelarge.
     */
    private var imageType = ""

    // Small in-memory caches to minimize network calls
    private val productLiteCache = HashMap<String, Boolean>()         // courseID -> limited = true/false
    /**
     * Course IDs whose lookup is still pending. An ID leaves this set on success and on failure,
     * but only success writes productLiteCache, so a failed course is requested again the next
     * time its row is bound.
     */
    private val productLiteInFlight = HashSet<String>()

    /**
     * Queried on every getView to find out whether a spoken-feedback service is enabled.
     */
    private var accessibilityManager: AccessibilityManager

    /**
     * Views of a regular card, stored in the row's tag so a recycled row skips findViewById. A
     * field stays null when the inflated layout lacks that id. request is the pending poster load,
     * disposed when the row is bound again.
     */
    class ViewHolder {
        var poster: ImageView? = null
        var purchasedView: ImageView? = null
        var bug: ImageView? = null
        var resumeLecture: ImageView? = null
        var lectureTitle: TextView? = null
        var courseTitle: TextView? = null
        var layoverLayout: LinearLayout? = null
        var cWMore: ImageView? = null
        var freeLock: ImageView? = null
        var request: Disposable? = null
    }

    /**
     * Holder for the also-by layout. It has only a poster, bug, checkmark and badge: no titles,
     * overlay, resume icon or more button.
     */
    class AlsoViewHolder {
        var poster: ImageView? = null
        var purchasedView: ImageView? = null
        var bug: ImageView? = null
        var freeLock: ImageView? = null
        var request: Disposable? = null
    }

    /**
     * Runs after the ArrayAdapter constructor has already received its own filtered list.
     */
    init {
        mContext = context
        this.products = ExcludeUtil.excludeIfProductExists(products)
        face = FontManager.getTypeface(mContext, R.font.basier_circle_bold)
        val service = mContext.getSystemService(Context.ACCESSIBILITY_SERVICE)
        accessibilityManager = service as AccessibilityManager
    }

    /**
     * Maps imageType to a remote placeholder path: one folder for each of the three known types,
     * and the root placeholder for anything else, including the empty default.
     */
    private fun getPosterPlaceHolder(imageType: String): Uri {
        return when {
            imageType.equals("portrait", ignoreCase = true) -> {
                Uri.parse(Tools.getImageUrl("plh/portrait/plh.jpg"))
            }
            imageType.equals("portraittall", ignoreCase = true) -> {
                Uri.parse(Tools.getImageUrl("plh/portraittall/plh.jpg"))
            }
            imageType.equals("landscapelarge", ignoreCase = true) -> {
                Uri.parse(Tools.getImageUrl("plh/landscapelarge/plh.jpg"))
            } else -> {
                Uri.parse(Tools.getImageUrl("plh/plh.jpg"))
            }
        }
    }

    /**
     * Builds the poster URL from imageType and the item. Categories are keyed by sku; other items
     * by courseID, with imageName when it is present and courseID.jpg otherwise. The three named
     * types go through getSpecImageUrl with the type as a folder; the fallback goes through
     * getImageUrl with no type folder. Example: type PORTRAIT and course C1 with no imageName
     * gives getSpecImageUrl of C1/portrait/C1.jpg.
     */
    private fun getPosterURI(item: Product, imageType: String): Uri {
        return when {
            imageType.equals("portrait", ignoreCase = true) -> {
                // The category test comes first, so a category's imageName is never used.
                if (item.type.equals("category", ignoreCase = true)) {
                    Uri.parse(Tools.getSpecImageUrl("${item.sku}/portrait/${item.sku}.jpg"))
                } else if (!item.imageName.isNullOrEmpty()) {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/portrait/${item.imageName}"))
                } else {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/portrait/${item.courseID}.jpg"))
                }
            }
            imageType.equals("portraittall", ignoreCase = true) -> {
                if (item.type.equals("category", ignoreCase = true)) {
                    Uri.parse(Tools.getSpecImageUrl("${item.sku}/portraittall/${item.sku}.jpg"))
                } else if (!item.imageName.isNullOrEmpty()) {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/portraittall/${item.imageName}"))
                } else {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/portraittall/${item.courseID}.jpg"))
                }
            }
            imageType.equals("landscapelarge", ignoreCase = true) -> {
                if (item.type.equals("category", ignoreCase = true)) {
                    Uri.parse(Tools.getSpecImageUrl("${item.sku}/landscapelarge/${item.sku}.jpg"))
                } else if (!item.imageName.isNullOrEmpty()) {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/landscapelarge/${item.imageName}"))
                } else {
                    Uri.parse(Tools.getSpecImageUrl("${item.courseID}/landscapelarge/${item.courseID}.jpg"))
                }
            }
            else -> {
                if (item.type.equals("category", ignoreCase = true)) {
                    Uri.parse(Tools.getImageUrl("${item.sku}/${item.sku}.jpg"))
                } else if (!item.imageName.isNullOrEmpty()) {
                    Uri.parse(Tools.getImageUrl("${item.courseID}/${item.imageName}"))
                } else {
                    Uri.parse(Tools.getImageUrl("${item.courseID}/${item.courseID}.jpg"))
                }
            }
        }
    }

    /**
     * Zero-pads to two digits: 7 gives 07, and 12 stays 12. The input must parse as an Int, or
     * Integer.parseInt throws NumberFormatException out of getView.
     */
    private fun padNumber(nbr: String): String {
        return if (Integer.parseInt(nbr) < 10) "0$nbr" else nbr
    }

    /**
     * Loads the brand bug for the item's content brand (PNG for some brands, SVG otherwise).
     */
    private fun placeBug(item: Product, bug: ImageView?) {
        // Brands are matched by lowercase substring in the order listed, so the first match wins
        // and later checks are skipped. Any exception, including a failed non-null assertion on
        // bug in the SVG branches, is swallowed by the catch at the end, and the bug view is left
        // as it was.
        try {
            when {
                // The first five brands load PNG art through fetchPng, which takes the nullable
                // view as is. Every later branch loads SVG art and asserts the view non-null.
                item.contentBrand.lowercase(Locale.getDefault()).contains("wondrium") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("wondrium"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the great courses") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("thegreatcourses"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("craftsy") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("craftsy"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("magellantv") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("magellantv"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("kino lorber") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugPNGUrl("kinolorber"), bug)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("national geographic") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("nationalgeographic"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("history") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("historychannel"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("smithsonian") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("smithsonian"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("scientific american") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("scientificamerican"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the mayo clinic") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("themayoclinic"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("ymaa") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("ymaa"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("irest") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("irest"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("creative live") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("creativelive"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("the culinary institute of america") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("theculinaryinstituteofamerica"), bug!!)
                }
                item.contentBrand.lowercase(Locale.getDefault()).contains("national baseball hall of fame") -> {
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl("nationalbaseballhalloffame"), bug!!)
                }
                // This space test runs on the original casing, while the removal runs on the
                // lowercased text. Example: an unlisted brand Foo Bar requests the SVG named
                // foobar.
                item.contentBrand.contains(" ") -> {
                    val brandWithoutSpaces = item.contentBrand.lowercase(Locale.getDefault()).replace(" ".toRegex(), "")
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl(brandWithoutSpaces), bug!!)
                }
                else -> {
                    // An unlisted single-word brand is only lowercased before the lookup.
                    CoilHelper.fetchSvg(Tools.getCollectionBugSVGUrl(item.contentBrand.lowercase(Locale.getDefault())), bug!!)
                }
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Sets a bundled drawable that matches imageType, with landscapelarge sharing the generic
     * placeholder. It is called before every load and again when a load fails or is skipped, so a
     * rebound cell does not keep the previous item's poster.
     */
    private fun setPlaceHolder(placeHolder: ViewHolder?) {
        when {
            imageType.equals("portraittall", ignoreCase = true) -> {
                placeHolder!!.poster!!.setImageResource(R.drawable.portraittall_plh)
            }
            imageType.equals("portrait", ignoreCase = true) -> {
                placeHolder!!.poster!!.setImageResource(R.drawable.portrait_plh)
            } else -> {
                placeHolder!!.poster!!.setImageResource(R.drawable.placeholder)
            }
        }
    }

    /**
     * Same mapping as setPlaceHolder, applied to also-by cells.
     */
    private fun setAlsoPlaceHolder(alsoPlaceHolder: AlsoViewHolder?) {
        when {
            imageType.equals("portraittall", ignoreCase = true) -> {
                alsoPlaceHolder!!.poster!!.setImageResource(R.drawable.portraittall_plh)
            }
            imageType.equals("portrait", ignoreCase = true) -> {
                alsoPlaceHolder!!.poster!!.setImageResource(R.drawable.portrait_plh)
            } else -> {
                alsoPlaceHolder!!.poster!!.setImageResource(R.drawable.placeholder)
            }
        }
    }

    /**
     * Decides the lock badge through a chain of early exits. A continue-watching item hides it
     * with GONE, a ConfigFlagUtil.flag() value of 1 hides it, and the app-wide entitlement check
     * can hide it too; only after those does the item type choose an icon. An exception inside the
     * try leaves the badge as it was.
     */
    private fun placeFreeLock(item: Product?, lock: ImageView?) {
        if (item == null || lock == null) return

        // Hidden on Continue Watching
        if (item.continueWatching) {
            lock.visibility = View.GONE
            return
        }

        // INVISIBLE, unlike GONE, keeps the badge's space in the layout, so the card's arrangement
        // does not shift.
        if (ConfigFlagUtil.flag() == 1) {
            lock.visibility = View.INVISIBLE
            return
        }

        try {
            // Entitlement flag controls icon visibility
            val iconControlValue = DraraTecPlusApplication.getInstance()
                .getGlobalEntitlementContentValue("card_icons", "")
            // Only the value lock-unlock, in any case, enables badges; the empty default returned
            // for a missing key turns them off.
            val showLock = iconControlValue.equals("lock-unlock", ignoreCase = true)

            // Past this check a badge appears only for a user with limited access looking at a
            // course they do not own.
            if (!showLock || !DraraTecPlusApplication.getInstance().hasLimitedAccess()
                || DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)) {
                lock.visibility = View.INVISIBLE
                return
            }

            // Courses and also-by items use the course flag (also-by may refresh it from ProductLite); lectures use the lecture flag
            when {
                // For courses and also-by items, a limited-access count above zero selects the
                // unlock drawable and zero or below selects the lock drawable. Example:
                // courseLimitedAccess 1 shows unlock, and 0 shows lock.
                item.type.equals("course", ignoreCase = true) || item.type.equals("alsoby", ignoreCase = true) -> {
                    if (item.continueWatching) {
                        lock.setImageResource(
                            if (item.lectureLimitedAccess > 0) R.drawable.ic_free_unlock
                            else R.drawable.ic_free_lock
                        )
                    } else if (item.type.equals("alsoby", ignoreCase = true)) {
                        // The lookup is skipped when offline, when BaseActivity.bIsTablet is set,
                        // or without a course ID; these cases keep the item's own
                        // courseLimitedAccess flag.
                        if (!NetworkStateUtil.isNetworkOnline() || BaseActivity.bIsTablet || item.courseID.isNullOrBlank()) {
                            lock.setImageResource(
                                if (item.courseLimitedAccess > 0) R.drawable.ic_free_unlock
                                else R.drawable.ic_free_lock
                            )
                        } else {
                            // Shows the item's own flag at once so the badge has an icon while the
                            // lookup runs; requestProductLiteOnce may then replace it.
                            setLockIcon(lock, item.courseLimitedAccess > 0)
                            requestProductLiteOnce(item.courseID!!, lock)
                        }
                    } else {
                        lock.setImageResource(
                            if (item.courseLimitedAccess > 0) R.drawable.ic_free_unlock
                            else R.drawable.ic_free_lock
                        )
                    }
                    // Reached by all three course and also-by paths, so the badge ends up visible
                    // whichever icon was chosen.
                    lock.visibility = View.VISIBLE
                }
                // Lectures use their own lectureLimitedAccess with the same above-zero rule and
                // are never looked up over the network.
                item.type.equals("lecture", ignoreCase = true) -> {
                    lock.setImageResource(
                        if (item.lectureLimitedAccess > 0) R.drawable.ic_free_unlock
                        else R.drawable.ic_free_lock
                    )
                    lock.visibility = View.VISIBLE
                }
                else -> {
                    // Other types: hidden
                    lock.visibility = View.INVISIBLE
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Kick off a ProductLite request ONCE per courseID; cache the bool and apply when present.
     */
    private fun requestProductLiteOnce(courseId: String, lock: ImageView) {
        // Already cached?
        productLiteCache[courseId]?.let { limited ->
            setLockIcon(lock, limited)
            // A cached answer is applied directly and ends the call. Each course therefore has at
            // most one successful fetch until updateItems empties the cache.
            return
        }

        // Avoid duplicate concurrent requests
        if (productLiteInFlight.contains(courseId)) return
        // Marked before the request starts. Another row for the same course bound while this one
        // is pending returns early and keeps the item's own flag.
        productLiteInFlight.add(courseId)

        // Tag to avoid cross-recycling issues
        lock.tag = courseId

        // The course ID is appended to the base URL as is, with no encoding.
        val url = DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + courseId
        val builder = AndroidNetworking.get(url).apply {
            addHeaders("Accept", "application/json")
            setPriority(RequestPriority.HIGH)
        }

        val request = builder.build()

        // The body is parsed into LectureResponse through the TypeToken; only its course
        // limited-access string is read.
        request.getAsOkHttpResponseAndParsed(object : TypeToken<LectureResponse>() {}, object : RequestListener<LectureResponse> {
            override fun onError(anError: ANError) {
                // Failure drops the in-flight mark without caching anything, so the badge keeps
                // its current icon and the course is requested again on a later bind.
                productLiteInFlight.remove(courseId)
            }

            override fun onResponse(okHttpResponse: ApiResponse, response: LectureResponse?) {
                productLiteInFlight.remove(courseId)
                // Only a case-insensitive true counts. A null response or any other string
                // compares as false through the nullable equals. Example: TRUE gives true and the
                // unlock drawable; null gives false and the lock drawable.
                val limited = response?.getCourseLimitedAccess().equals("true", ignoreCase = true)
                // Stored even when false, so later binds of this course skip the network.
                productLiteCache[courseId] = limited

                // Only apply if the view still represents same course
                if (lock.tag == courseId) {
                    // The tag is set before each new lookup, so a row rebound to another course's
                    // lookup no longer matches. A late answer then fills only the cache, not the
                    // new item's badge.
                    setLockIcon(lock, limited)
                }
            }
        })
    }

    /**
     * Shared by the immediate, cached and network paths. It always makes the badge visible, and
     * true picks the unlock drawable.
     */
    private fun setLockIcon(lock: ImageView, unlocked: Boolean) {
        lock.setImageResource(if (unlocked) R.drawable.ic_free_unlock else R.drawable.ic_free_lock)
        lock.visibility = View.VISIBLE
        lock.invalidate()
    }

    /**
     * Caps the row count at mLimit unless mLimit is -1. Examples: a limit of 10 with 25 items
     * gives 10, with 4 items gives 4; -1 with 25 items gives 25; 0 gives no rows.
     */
    override fun getCount(): Int {
        return if (super.getCount() > mLimit && mLimit != -1) mLimit else super.getCount()
    }

    /**
     * Binds one row in a fixed order. It picks or inflates a cell, cancels the old poster load and
     * shows a placeholder, then sets the checkmark and runs the branch for the item's kind. Last
     * it fixes up the more button, the checkmark and accessibility. The holder kind comes from the
     * current item's type, and the recycled row's tag is cast to that kind.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view: View
        val cell: ViewHolder?
        val alsoHolder: AlsoViewHolder?

        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            // Also-by items get their own layout whatever imageType is.
            if (item?.type.equals("alsoby", ignoreCase = true)) {
                // Inflated with a null parent, so the parent's layout params are not applied to
                // the root of the layout.
                view = inflater.inflate(R.layout.alsoby_item, null)
                alsoHolder = AlsoViewHolder()
                alsoHolder.poster = view.findViewById(R.id.poster)
                alsoHolder.bug = view.findViewById(R.id.bug)
                alsoHolder.purchasedView = view.findViewById(R.id.purchased)
                alsoHolder.freeLock = view.findViewById(R.id.free_lock)
                view.tag = alsoHolder

                cell = null
            } else {
                // The layout for other items follows imageType only when the view is created; a
                // recycled row keeps its layout even after setImageType changes.
                if (imageType.equals("portrait", ignoreCase = true)) {
                    view = inflater.inflate(R.layout.product_portrait_item, null)
                } else if (imageType.equals("portraittall", ignoreCase = true)) {
                    view = inflater.inflate(R.layout.product_portrait_large_item, null)
                } else if (imageType.equals("landscapelarge", ignoreCase = true)) {
                    view = inflater.inflate(R.layout.product_large_item, null)
                } else {
                    view = inflater.inflate(R.layout.product_item, null)
                }

                cell = ViewHolder()
                cell.poster = view.findViewById(R.id.poster)
                cell.bug = view.findViewById(R.id.bug)
                cell.resumeLecture = view.findViewById(R.id.resume_lecture)
                cell.lectureTitle = view.findViewById(R.id.lecture_title)
                cell.courseTitle = view.findViewById(R.id.course_title)
                cell.layoverLayout = view.findViewById(R.id.layover)
                cell.purchasedView = view.findViewById(R.id.purchased)
                cell.freeLock = view.findViewById(R.id.free_lock)
                cell.cWMore = view.findViewById(R.id.continue_watching_more)
                view.tag = cell

                alsoHolder = null
            }
        } else {
            // Reuse takes the holder from the tag and casts it to the kind the current item needs.
            if (item?.type.equals("alsoby", ignoreCase = true)) {
                alsoHolder = convertView.tag as AlsoViewHolder
                view = convertView
                cell = null
            } else {
                cell = convertView.tag as ViewHolder
                view = convertView
                alsoHolder = null
            }
        }

        // A recycled cell drops the poster request of the item it showed before, so that one can
        // no longer land here, and shows the placeholder until its own poster loads.
        cell?.request?.dispose()
        alsoHolder?.request?.dispose()
        if (cell?.poster != null) setPlaceHolder(cell)
        if (alsoHolder?.poster != null) setAlsoPlaceHolder(alsoHolder)

        // Computed for every item, but the continue-watching branch builds its own URI and does
        // not use this one.
        val posterURI = getPosterURI(item!!, imageType)
        uriPlaceHolder = getPosterPlaceHolder(imageType)
        // Purchased Checkmark
        if (cell != null) {
            // The checkmark shows only for an owned course. It loads its icon from a URL in string
            // resources, with the bundled check mark as both placeholder and error image.
            cell.purchasedView?.let { purchasedView ->
                val showCheckmark = DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)
                purchasedView.visibility = if (showCheckmark) View.VISIBLE else View.GONE

                if (showCheckmark) {
                    purchasedView.loadRemoteImage(
                        purchasedView.context.getString(R.string.mdl_own_icon_url),
                        R.drawable.check_mark_circle,
                        R.drawable.check_mark_circle
                    )
                }
            }
        }

        // Purchased Checkmark (also-by cell)
        if (alsoHolder != null) {
            alsoHolder.purchasedView?.let { purchasedView ->
                val showCheckmark = DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)
                purchasedView.visibility = if (showCheckmark) View.VISIBLE else View.GONE

                if (showCheckmark) {
                    purchasedView.loadRemoteImage(
                        purchasedView.context.getString(R.string.mdl_own_icon_url),
                        R.drawable.check_mark_circle,
                        R.drawable.check_mark_circle
                    )
                }
            }
        }

        when {
            // Continue-watching is tested before type, so such items take this branch whatever
            // their type, and they need a regular holder because cell is asserted non-null.
            item.continueWatching -> {
                val trailer = item.name
                val resume = cell!!
                // All labels start hidden and are shown again below only in the cases that fill
                // them.
                resume.resumeLecture!!.visibility = View.GONE
                resume.lectureTitle!!.visibility = View.GONE
                resume.courseTitle!!.visibility = View.GONE

                resume.lectureTitle!!.setTypeface(face, Typeface.BOLD)
                resume.purchasedView?.visibility = View.GONE
                if (item.courseName == null) {
                    // A missing course name leaves single-space texts, and both labels stay
                    // hidden.
                    resume.lectureTitle!!.text = " "
                    resume.courseTitle!!.text = " "
                } else {
                    // Text after the first L in lectureId becomes the number. Example: lectureId
                    // C12L3 with name Intro shows 3: Intro, not zero-padded, unlike the lecture
                    // branch. The overlay and title show only when the item has a name.
                    if (item.lectureId.contains("L")) {
                        var idx = item.lectureId.indexOf("L")
                        val displayTitle = item.lectureId.substring(++idx)
                        if (trailer != null) {
                            resume.lectureTitle!!.text = "$displayTitle: $trailer"
                            resume.layoverLayout!!.visibility = View.VISIBLE
                            resume.lectureTitle!!.visibility = View.VISIBLE
                        } else {
                            resume.layoverLayout!!.visibility = View.GONE
                            resume.lectureTitle!!.visibility = View.GONE
                        }
                        resume.courseTitle!!.visibility = View.GONE
                    } else {
                        // Without an L, the card is labeled Program Trailer, with the course name
                        // below it.
                        resume.layoverLayout!!.visibility = View.VISIBLE
                        resume.courseTitle!!.visibility = View.VISIBLE
                        resume.lectureTitle!!.text = "Program Trailer"
                        resume.courseTitle!!.text = "From: " + item.courseName
                    }
                }
                var posterURI: Uri?
                if (item.courseID!!.contains("ZA")) {
                    // For IDs containing ZA, the part after the first A is used. Example: ZA1234
                    // gives 1234, so the poster path is 1234/1234.jpg. Other IDs are used whole,
                    // and this URI ignores imageType and imageName.
                    var idx = item.courseID!!.indexOf("A")
                    val courseId = item.courseID!!.substring(++idx)
                    posterURI = Uri.parse(Tools.getImageUrl("$courseId/$courseId.jpg"))
                } else {
                    posterURI = Uri.parse(Tools.getImageUrl("${item.courseID}/${item.courseID}.jpg"))
                }
                // The poster is loaded, and bug, lock and the more button refreshed, only when the
                // item has a name.
                if (trailer != null) {
                    // A URL that fails isValidUrl gets no request and keeps the placeholder.
                    if (NetworkStateUtil.isValidUrl(posterURI.toString())) {
                        try {
                            // Same request recipe as the other branches. RGB_565 bitmaps take two
                            // bytes per pixel instead of four, and the corner radius is 5dp
                            // converted to pixels for this context.
                            val loaderBuilder = cell.poster?.let { poster ->
                                ImageRequestBuilder(DraraTecPlusApplication.getInstance()).apply {
                                    data(posterURI.toString())
                                    allowHardware(false)
                                    bitmapConfig(Bitmap.Config.RGB_565)
                                    val radiusPx = UIUtil.dpToPx(mContext, 5.0f)
                                    transformations(RoundedCornersTransformation(radiusPx, radiusPx, radiusPx, radiusPx))
                                    allowHardware(false)
                                    target(object : TaskCallback {
                                        override fun onStart(placeholder: CanvasPainter?) { }
                                        override fun onSuccess(result: CanvasPainter) {
                                            // Success sets the decoded bitmap on the poster
                                            // captured when the request was built. If the row is
                                            // bound again first, the request is disposed before it
                                            // can land.
                                            poster.setImageBitmap(result.toBitmap())
                                        }
                                        override fun onError(error: CanvasPainter?) {
                                            setPlaceHolder(resume)
                                        }
                                    })
                                }.build()
                            }
                            // The Disposable is kept on the holder so the next getView for this
                            // row can cancel it.
                            loaderBuilder?.let { cell.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
                        } catch (t: Exception) {
                            setPlaceHolder(resume)
                        }
                    } else {
                        setPlaceHolder(resume)
                    }

                    placeBug(item, cell.bug)
                    // placeFreeLock hides the badge for continue-watching items, and the line
                    // below hides it again.
                    placeFreeLock(item, cell.freeLock)
                    // The old listener is cleared and a new one captures this item, so a recycled
                    // more button reports the item it now shows.
                    cell.cWMore?.setOnClickListener(null)
                    cell.cWMore?.visibility = View.VISIBLE
                    cell.purchasedView?.visibility = View.GONE
                    cell.freeLock?.visibility = View.GONE
                    cell.cWMore?.isClickable = true
                    // Not focusable, so the button does not take focus away from the row while it
                    // stays clickable.
                    cell.cWMore?.isFocusable = false
                    cell.cWMore?.setOnClickListener { onRemoveClick?.invoke(item) }
                }
            }
            // Course cards show only poster, bug, badge and checkmark; every text, overlay and
            // resume view is hidden.
            item.type.equals("course", ignoreCase = true) -> {
                val course = cell!!
                course.layoverLayout!!.visibility = View.GONE
                course.lectureTitle!!.visibility = View.GONE
                course.courseTitle!!.visibility = View.GONE
                course.resumeLecture!!.visibility = View.GONE

                if (NetworkStateUtil.isValidUrl(posterURI.toString())) {
                    try {
                        val loaderBuilder = cell.poster?.let { poster ->
                            ImageRequestBuilder(DraraTecPlusApplication.getInstance()).apply {
                                data(posterURI.toString())
                                allowHardware(false)
                                bitmapConfig(Bitmap.Config.RGB_565)
                                val radiusPx = UIUtil.dpToPx(mContext, 5.0f)
                                transformations(RoundedCornersTransformation(radiusPx, radiusPx, radiusPx, radiusPx))
                                allowHardware(false)
                                target(object : TaskCallback {
                                    override fun onStart(placeholder: CanvasPainter?) { }
                                    override fun onSuccess(result: CanvasPainter) {
                                        poster.setImageBitmap(result.toBitmap())
                                    }
                                    override fun onError(error: CanvasPainter?) {
                                        setPlaceHolder(course)
                                    }
                                })
                            }.build()
                        }
                        loaderBuilder?.let { cell.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }


                    } catch (t: Exception) {
                        setPlaceHolder(course)
                    }
                } else {
                    setPlaceHolder(course)
                }

                placeBug(item, cell.bug)
                placeFreeLock(item, cell.freeLock)
            }
            // Lecture cards show the padded number, the name and a From line with the course name.
            // Example: lectureNumber 4, name Basics, course Art gives 04: Basics and From: Art.
            // lectureNumber must be non-null and numeric, because it is asserted and parsed.
            item.type.equals("lecture", ignoreCase = true) -> {
                val lecture = cell!!
                lecture.resumeLecture!!.visibility = View.GONE
                lecture.layoverLayout!!.visibility = View.VISIBLE
                lecture.lectureTitle!!.visibility = View.VISIBLE
                lecture.lectureTitle!!.setTypeface(face, Typeface.BOLD)
                // A missing name leaves just the number and the colon, for example 04: .
                val lec = item.name ?: ""
                val num = item.lectureNumber
                val nbr = padNumber(num!!)
                val title = StringBuilder().apply {
                    append(nbr)
                    append(": ")
                    append(lec)
                }.toString()
                lecture.lectureTitle!!.text = title
                lecture.courseTitle!!.visibility = View.VISIBLE
                lecture.courseTitle!!.text = "From: " + item.courseName
                if (NetworkStateUtil.isValidUrl(posterURI.toString())) {
                    try {
                        val loaderBuilder = cell.poster?.let { poster ->
                            ImageRequestBuilder(DraraTecPlusApplication.getInstance()).apply {
                                data(posterURI.toString())
                                allowHardware(false)
                                bitmapConfig(Bitmap.Config.RGB_565)
                                val radiusPx = UIUtil.dpToPx(mContext, 5.0f)
                                transformations(RoundedCornersTransformation(radiusPx, radiusPx, radiusPx, radiusPx))
                                allowHardware(false)
                                target(object : TaskCallback {
                                    override fun onStart(placeholder: CanvasPainter?) { }
                                    override fun onSuccess(result: CanvasPainter) {
                                        poster.setImageBitmap(result.toBitmap())
                                    }
                                    override fun onError(error: CanvasPainter?) {
                                        setPlaceHolder(lecture)
                                    }
                                })
                            }.build()
                        }
                        loaderBuilder?.let { cell.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
                    } catch (t: Exception) {
                        setPlaceHolder(lecture)
                    }
                } else {
                    setPlaceHolder(lecture)
                }

                placeBug(item, cell.bug)
                placeFreeLock(item, cell.freeLock)
            }
            // Also-by rows use the AlsoViewHolder, which is set only when the cell was inflated or
            // recycled for this type.
            item.type.equals("alsoby", ignoreCase = true) -> {
                val alsoby = alsoHolder
                if (NetworkStateUtil.isValidUrl(posterURI.toString())) {
                    try {
                        val loaderBuilder = alsoby?.poster?.let { poster ->
                            ImageRequestBuilder(DraraTecPlusApplication.getInstance()).apply {
                                data(posterURI.toString())
                                allowHardware(false)
                                bitmapConfig(Bitmap.Config.RGB_565)
                                val radiusPx = UIUtil.dpToPx(mContext, 5.0f)
                                transformations(RoundedCornersTransformation(radiusPx, radiusPx, radiusPx, radiusPx))
                                allowHardware(false)
                                target(object : TaskCallback {
                                    override fun onStart(placeholder: CanvasPainter?) { }
                                    override fun onSuccess(result: CanvasPainter) {
                                        poster.setImageBitmap(result.toBitmap())
                                    }
                                    override fun onError(error: CanvasPainter?) {
                                        setAlsoPlaceHolder(alsoby)
                                    }
                                })
                            }.build()
                        }
                        // Stored on the also-by holder so the next bind can cancel it.
                        loaderBuilder?.let { alsoby?.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }


                    } catch (t: Exception) {
                        setAlsoPlaceHolder(alsoby)
                    }
                } else {
                    setAlsoPlaceHolder(alsoby)
                }
                placeBug(item, alsoby!!.bug)
                placeFreeLock(item, alsoby.freeLock)
            }
            else -> {
                // Any other type, categories included, uses the regular card with every text and
                // overlay view hidden.
                val newListView = cell!!

                newListView.layoverLayout!!.visibility = View.GONE
                newListView.lectureTitle!!.visibility = View.GONE
                newListView.courseTitle!!.visibility = View.GONE
                newListView.resumeLecture!!.visibility = View.GONE

                if (NetworkStateUtil.isValidUrl(posterURI.toString())) {
                    try {
                        val loaderBuilder = cell.poster?.let { poster ->
                            ImageRequestBuilder(DraraTecPlusApplication.getInstance()).apply {
                                data(posterURI.toString())
                                allowHardware(false)

                                // Only this branch sets an explicit decode size.
                                size(417, 234)

                                bitmapConfig(Bitmap.Config.RGB_565)

                                val px = UIUtil.dpToPx(mContext, 5.0f)

                                transformations(RoundedCornersTransformation(px, px, px, px))

                                allowHardware(false)

                                target(object : TaskCallback {
                                    override fun onStart(placeholder: CanvasPainter?) { }
                                    override fun onSuccess(result: CanvasPainter) {
                                        poster.setImageBitmap(result.toBitmap())
                                    }
                                    override fun onError(error: CanvasPainter?) {
                                        setPlaceHolder(newListView)
                                    }
                                })
                            }.build()
                        }
                        loaderBuilder?.let { cell.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }


                    } catch (t: Exception) {
                        setPlaceHolder(newListView)
                    }
                } else {
                    setPlaceHolder(newListView)
                }
                placeBug(item, cell.bug)
                placeFreeLock(item, cell.freeLock)
            }
        }
        // Runs after the branch for every row that is not continue-watching. It hides and disables
        // a more button left over from a recycled continue-watching row, and its checkmark setting
        // is the final one for the row.
        if (!item.continueWatching) {
            cell?.cWMore?.visibility = View.GONE
            cell?.cWMore?.isClickable = false
            // Purchased Checkmark
            if (cell != null) {
                cell.purchasedView?.let { purchasedView ->
                    val showCheckmark = DraraTecPlusApplication.getInstance().isCourseOwned(item.courseID)
                    purchasedView.visibility = if (showCheckmark) View.VISIBLE else View.GONE

                    if (showCheckmark) {
                        purchasedView.loadRemoteImage(
                            purchasedView.context.getString(R.string.mdl_own_icon_url),
                            R.drawable.check_mark_circle,
                            R.drawable.check_mark_circle
                        )
                    }
                }
            }
        }
        // The accessibility description is built separately from the visible labels.
        var description = ""
        if (item.continueWatching) {
            // Course-level label (fallback name -> courseID)
            val course = item.courseName?.trim().orEmpty().ifEmpty {
                item.name ?: item.courseID ?: ""
            }

            // Lecture number: prefer the digits after 'L' in lectureId, else lectureNumber
            val lectureNbr = run {
                // substringAfter returns the whole string when there is no L, so an all-digit ID
                // is parsed directly and any other falls back to lectureNumber. Example: C12L3
                // gives 03, and 7 gives 07.
                item.lectureId
                    ?.substringAfter('L')
                    ?.takeIf { it.isNotBlank() }
                    ?.toIntOrNull()
                    ?.let { String.format("%02d", it) }
            } ?: item.lectureNumber?.toIntOrNull()
                ?.let { String.format("%02d", it) }

            val lectureTitle = item.name?.trim().orEmpty()

            val lectureLabel = when {
                lectureNbr != null && lectureTitle.isNotEmpty() -> "$lectureNbr: $lectureTitle"
                lectureNbr != null -> lectureNbr                      // just the number if no title
                lectureTitle.isNotEmpty() -> lectureTitle             // no number, just title
                else -> ""                                            // no lecture bit
            }

            // Blank parts are dropped and the rest are joined with a spaced em dash. Example:
            // course Art with lecture 03: Intro gives Art — 03: Intro; with no lecture part, just
            // Art.
            description = listOf(course, lectureLabel)
                .filter { it.isNotBlank() }
                .joinToString(" \u2014 ")
        } else if (item.type.equals("lecture", ignoreCase = true)) {
            // The padded number prefixes the title only when the title is non-blank; otherwise the
            // title alone is used, even if empty.
            val lectureNbr = item.lectureNumber
                ?.toIntOrNull()
                ?.let { String.format("%02d", it) }

            val lectureTitle = item.name ?: ""

            // Number prefix only when there is a title
            val lectureLabel = if (lectureNbr != null && lectureTitle.isNotBlank()) "$lectureNbr: $lectureTitle" else lectureTitle

            // Course hint
            val fromCourse = item.courseName?.let { "From: $it" }

            // Null and blank parts are dropped before joining with a space. Example: lectureNumber
            // 3, name Intro, course Art gives 03: Intro From: Art.
            description = listOf(lectureLabel, fromCourse)
                .filter { !it.isNullOrBlank() }
                .joinToString(" ")
        } else {
            // Courses / other
            description = when {
                // The first non-null of courseName, name and courseID. An empty result falls
                // through to the courseName fallback below.
                item.courseName != null -> item.courseName
                item.name != null -> item.name
                item.courseID != null -> item.courseID
                else -> ""
            }.orEmpty()
        }
        // A blank description falls back to courseName, which may itself be null and so clear the
        // description.
        view.contentDescription = if (description.isNotBlank()) description else item.courseName
        // With a spoken-feedback service enabled, the whole row becomes focusable and is announced
        // as one item with this description.
        if (accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()) {
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }
        // Child images of a regular card are hidden from accessibility so only the row's
        // description is read; also-by images are left unchanged.
        cell?.poster?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        cell?.purchasedView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        cell?.bug?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        cell?.freeLock?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        cell?.resumeLecture?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        return view
    }

    /**
     * Used from the next getView for URLs, placeholders and newly inflated layouts.
     */
    fun setImageType(imageType: String) {
        this.imageType = imageType
    }

    /**
     * -1 removes the cap; the new value is read the next time getCount is called.
     */
    fun setLimit(limit: Int) {
        this.mLimit = limit
    }

    /**
     * Replaces the rows with a filtered list and empties the lookup state so badges are fetched
     * again for the new data.
     */
    fun updateItems(productList: List<Product>?) {
        // Clear the ProductLite caches when data refreshes
        productLiteCache.clear()
        // Emptying the in-flight set lets a course still pending from the old data be requested
        // again, while the old request can still answer and write the cache.
        productLiteInFlight.clear()
        // A null list keeps the current products, but the caches are still cleared and the list is
        // still notified. The rows are read from the list given to ArrayAdapter, so it is refilled.
        productList?.let {
            this.products = ExcludeUtil.excludeIfProductExists(it)
            clear()
            addAll(this.products)
        }
        // clear and addAll already notify when notifyOnChange is on, which is the ArrayAdapter
        // default; this call also covers the null-list case.
        notifyDataSetChanged()
    }
}
