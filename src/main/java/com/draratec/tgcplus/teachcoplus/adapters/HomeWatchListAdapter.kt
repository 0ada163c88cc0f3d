/*
 * Feeds a grid of watchlist entries, each drawn as a poster cell. The constructor filters the
 * initial list through ExcludeUtil and keeps the result in its own mutable list, which getCount
 * and getItem read. updateItems replaces that list and addItem appends to it and re-sorts it, and
 * both then notify the grid. getView reuses cells through ViewHolder and picks a lecture layout or
 * a plain course layout by whether the item has a lecture name. It starts an asynchronous Coil
 * request for the rounded poster and keeps its Disposable in the holder, so the next bind of that
 * cell can cancel it. Each cell also gets an ownership mark and, through placeFreeLock, a lock or
 * unlock badge driven by application-wide entitlement state.
 */
package com.draratec.tgcplus.teachcoplus.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage

import java.util.Collections

import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.utils.StringUtil

import coil3.Image as CanvasPainter
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import coil3.request.crossfade
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.RoundedCornersTransformation
import unnamed.ConfigFlagUtil
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.target.Target as TaskCallback

/**
 * Passes resource 0 to ArrayAdapter because getView inflates product_item itself.
 */
class HomeWatchListAdapter(context: Context, watchlistItems: List<WatchlistItemsResponse>) :
    ArrayAdapter<WatchlistItemsResponse>(context, 0, watchlistItems) {

    private var uriPlaceHolder: Uri? = null
    /**
     * Bold font loaded once in init and applied to every lecture title.
     */
    private var face: Typeface
    /**
     * Filtered list that getCount, getItem, updateItems and addItem all work on.
     */
    private var watchlistItems: MutableList<WatchlistItemsResponse>
    /**
     * Kept for converting the poster corner radius from dp to pixels.
     */
    private val mContext: Context

    /**
     * Returns the place holder image URL where necessary.
     */
    private val posterPlaceHolder: Uri
        get() = Uri.parse(Tools.getImageUrl("plh/plh.jpg"))

    /**
     * The grid reads the filtered list that updateItems and addItem change, not the one passed to
     * ArrayAdapter.
     */
    override fun getCount(): Int = watchlistItems.size

    /**
     * Reads the same filtered list as getCount, so positions always match the reported count.
     */
    override fun getItem(position: Int): WatchlistItemsResponse = watchlistItems[position]

    /**
     * Returns the view used for the single grid cell
     */
    override fun getView(position: Int, cView: View?, parent: ViewGroup): View {
        var convertView = cView

        val watchlistItemsResponse = getItem(position)
        val holder: ViewHolder

        // On a cell's first use it is inflated with no parent and each child is looked up once.
        // The children are cached in a ViewHolder stored as the view's tag, and recycled cells
        // take the holder back from that tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_item, null)

            holder = ViewHolder()
            holder.poster = convertView!!.findViewById(R.id.poster)
            holder.resumeLecture = convertView.findViewById(R.id.resume_lecture)
            holder.lectureTitle = convertView.findViewById(R.id.lecture_title)
            holder.courseTitle = convertView.findViewById(R.id.course_title)
            holder.layoverLayout = convertView.findViewById(R.id.layover)
            holder.purchasedView = convertView.findViewById(R.id.purchased)
            holder.freeLock = convertView.findViewById(R.id.free_lock)

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // A recycled cell drops the poster request of the item it showed before, so that one can
        // no longer land here, and shows the placeholder until its own poster loads.
        holder.request?.dispose()
        holder.poster?.setImageResource(R.drawable.placeholder)

        uriPlaceHolder = posterPlaceHolder
        var request: ImageRequest? = null
        // Obtain the application singleton.
        val myApp = DraraTecPlusApplication.getInstance()

        var courseImage: Uri
        // Ownership is looked up by the course id as a string. It decides the purchased mark here
        // and also hides the lock badge in placeFreeLock.
        val ownedCourse = myApp.isCourseOwned(watchlistItemsResponse!!.courseId.toString())

        if (holder.purchasedView != null) {
            holder.purchasedView!!.visibility = if (ownedCourse) View.VISIBLE else View.GONE
        }
        if (ownedCourse) {
            if (holder.purchasedView != null) {
                // The icon URL comes from the mdl_own_icon_url string resource, with
                // check_mark_circle passed for both drawable arguments.
                holder.purchasedView!!.loadRemoteImage(
                    holder.purchasedView?.context?.getString(R.string.mdl_own_icon_url),
                    R.drawable.check_mark_circle,
                    R.drawable.check_mark_circle
                )
            }
        }
        // A non-empty lectureName marks a lecture entry, whose poster comes from
        // courseId/lectureImageFilename and which shows the title overlay. Any other entry is
        // treated as a whole course.
        if (!StringUtil.stringIsNullOrEmpty(watchlistItemsResponse.lectureName)) {
            courseImage = Uri.parse(
                Tools.getImageUrl(
                    StringBuilder()
                        .append(watchlistItemsResponse.courseId).append("/")
                        .append(watchlistItemsResponse.lectureImageFilename).toString()
                )
            )

            holder.resumeLecture!!.visibility = View.GONE
            holder.layoverLayout!!.visibility = View.VISIBLE

            holder.lectureTitle!!.visibility = View.VISIBLE
            holder.lectureTitle!!.setTypeface(face, Typeface.BOLD)
            // The title keeps whatever follows the first L in productSku, then adds the lecture
            // name. For SKU C120L7, indexOf gives 4, the substring starts at 5 and the text reads
            // "7: name". A SKU without L gives -1 + 1 = 0, so the whole SKU is kept. Flag 0 is the
            // legacy HTML mode, so markup in the name is rendered.
            val html = Html.fromHtml(
                StringBuilder().append(watchlistItemsResponse.productSku.substring(
                        watchlistItemsResponse.productSku.indexOf("L") + 1)).append(": ").append(watchlistItemsResponse.lectureName).toString(),
                0
            )
            holder.lectureTitle!!.text = html
            holder.courseTitle!!.visibility = View.VISIBLE
            holder.courseTitle!!.text = "From: " + watchlistItemsResponse.courseName
            // Only a URL that NetworkStateUtil accepts is requested; anything else shows the
            // placeholder.
            if (NetworkStateUtil.isValidUrl(courseImage.toString())) {
                try {
                    val poster = holder.poster
                    if (poster != null) {
                        // The request is built on the application context, not the cell's context.
                        val imageRequest = ImageRequestBuilder(DraraTecPlusApplication.getInstance()!!).apply {
                            data(courseImage.toString())
                            // Hardware bitmaps are turned off, and RGB_565 stores two bytes per
                            // pixel with no alpha channel. That is half the memory of ARGB_8888.
                            allowHardware(false)
                            bitmapConfig(Bitmap.Config.RGB_565)
                            // Five dp are converted to pixels for this display and applied equally
                            // to all four corners.
                            val cornerRadius = UIUtil.dpToPx(mContext, 5f)
                            this.transformations(RoundedCornersTransformation(
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                                )
                            )
                            crossfade(false)
                            // A custom target draws straight into the poster. onStart does
                            // nothing, so the placeholder set before the request stays until
                            // success or error.
                            target(object : TaskCallback {
                                override fun onError(error: CanvasPainter?) {
                                    holder.poster!!.setImageResource(R.drawable.placeholder)
                                }
                                override fun onSuccess(result: CanvasPainter) {
                                    val drawable = result.toBitmap()
                                    poster.setImageBitmap((drawable))
                                }
                                override fun onStart(placeholder: CanvasPainter?) {}
                            })
                        }
                        // The request stays null when the cell has no poster view, and then
                        // nothing is enqueued.
                        request = imageRequest.build()
                    }
                    if (request != null) {
                        // The returned Disposable is kept so that the next getView on this cell
                        // can cancel it.
                        holder.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(request)
                    }
                } catch (e: Exception) {
                    // Any exception while building or enqueueing falls back to the placeholder
                    // instead of failing the bind.
                    holder.poster!!.setImageResource(R.drawable.placeholder)
                }
            } else {
                holder.poster!!.setImageResource(R.drawable.placeholder)
            }

        } else {
            // Course entries use courseId/courseImageFilename and hide every overlay. The poster
            // request below is set up exactly like the lecture one.
            courseImage = Uri.parse(
                Tools.getImageUrl(
                    "${watchlistItemsResponse.courseId}/${watchlistItemsResponse.courseImageFilename}"
                )
            )
            holder.layoverLayout!!.visibility = View.GONE
            holder.lectureTitle!!.visibility = View.GONE
            holder.courseTitle!!.visibility = View.GONE
            holder.resumeLecture!!.visibility = View.GONE

            if (NetworkStateUtil.isValidUrl(courseImage.toString())) {
                try {
                    val poster = holder.poster
                    if (poster != null) {
                        val imageRequest = ImageRequestBuilder(DraraTecPlusApplication.getInstance()!!).apply {
                            data(courseImage.toString())
                            allowHardware(false)
                            bitmapConfig(Bitmap.Config.RGB_565)
                            val cornerRadius = UIUtil.dpToPx(mContext, 5f)
                            this.transformations(RoundedCornersTransformation(
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                                )
                            )
                            crossfade(false)
                            target(object : TaskCallback {
                                override fun onError(error: CanvasPainter?) {
                                    holder.poster!!.setImageResource(R.drawable.placeholder)
                                }
                                override fun onSuccess(result: CanvasPainter) {
                                    val drawable = result.toBitmap()
                                    poster.setImageBitmap((drawable))
                                }
                                override fun onStart(placeholder: CanvasPainter?) {}
                            })
                        }
                        request = imageRequest.build()
                    }
                    if (request != null) {
                        holder.request = DraraTecPlusApplication.imageLoaderHelper.enqueue(request)
                    }
                } catch (e: Exception) {
                    holder.poster!!.setImageResource(R.drawable.placeholder)
                }
            } else {
                holder.poster!!.setImageResource(R.drawable.placeholder)
            }
        }
        // Runs for both branches, after the poster request has been started.
        placeFreeLock(watchlistItemsResponse, holder.freeLock)
        return convertView
    }

    /**
     * Replaces the contents in place, using the same ExcludeUtil filter as the constructor. A null
     * argument leaves the grid empty.
     */
    fun updateItems(products: List<WatchlistItemsResponse>?) {
        watchlistItems.clear()
        if (products != null) {
            watchlistItems.addAll(
                ExcludeUtil.excludeInWatchlistIfProductExists(products)
            )
        }
        notifyDataSetChanged()
    }

    fun addItem(products: List<WatchlistItemsResponse>) {
        // Products are only added when the first one is not already in the list
        var alreadyListed = false
        for (item in watchlistItems) {
            // Only the first incoming product is compared by productId, so later products in the
            // batch are added even if already present. Unlike updateItems, these products skip the
            // ExcludeUtil filter. An empty batch adds nothing but still re-sorts and notifies.
            if (products.isNotEmpty() && item.productId == products[0].productId) {
                alreadyListed = true
                break
            }
        }
        if (!alreadyListed) {
            watchlistItems.addAll(products)
        }
        // The whole list is re-sorted after every call, highest sequence first.
        Collections.sort(
            watchlistItems,
            Comparator { o1: WatchlistItemsResponse, o2: WatchlistItemsResponse ->
                compareBySequence(o1, o2)
            })
        notifyDataSetChanged()
    }

    /**
     * Returns item2 minus item1, which gives descending order. Sequences 3 and 7 compare as 7 - 3
     * = 4, which is positive, so the item with 7 comes first. Equal sequences return 0, and
     * Collections.sort is stable, so those items keep their relative order.
     */
    private fun compareBySequence(item1: WatchlistItemsResponse, item2: WatchlistItemsResponse): Int {
        return item2.sequence - item1.sequence
    }

    /**
     * Caches one cell's child views and its pending poster request. The fields stay null until
     * getView fills them on inflation.
     */
    class ViewHolder {
        var poster: ImageView? = null
        var resumeLecture: ImageView? = null
        var lectureTitle: TextView? = null
        var courseTitle: TextView? = null
        var layoverLayout: LinearLayout? = null
        var purchasedView: ImageView? = null
        var freeLock: ImageView? = null
        var request: Disposable? = null
    }

    init {
        mContext = context
        // The constructor parameter is shadowed here, so the filtered result, not the raw list,
        // becomes the property the adapter reads.
        this.watchlistItems = ExcludeUtil.excludeInWatchlistIfProductExists(watchlistItems)
        face = FontManager.getTypeface(mContext, R.font.basier_circle_bold)
    }

    private fun placeFreeLock(
        element: WatchlistItemsResponse?,
        freeLock:  ImageView?
    ) {
        // When ConfigFlagUtil.flag() returns 1, the badge is hidden without checking entitlements.
        if (ConfigFlagUtil.flag() == 1) {
            freeLock!!.visibility = View.INVISIBLE
            return
        }
        try {
            // The badge can appear only when the card_icons entitlement value contains
            // lock-unlock, the user has limited access and the course is not owned.
            val unlocked: String = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "")
            if (unlocked.contains("lock-unlock") && DraraTecPlusApplication.getInstance().hasLimitedAccess()) {
                if (!DraraTecPlusApplication.getInstance().isCourseOwned(
                        element!!.courseId.toString()
                    )
                ) {
                    // Any content exists within free access duration
                    if (!StringUtil.stringIsNullOrEmpty(element.lectureName)) {
                        // Lecture entries are judged by lectureLimitedAccess and course entries by
                        // courseLimitedAccess. A positive value shows the unlock icon, zero or
                        // less shows the lock icon, and in both cases the badge is made visible.
                        if (element.lectureLimitedAccess!! > 0) {
                            freeLock!!.setImageResource(R.drawable.ic_free_unlock)
                        } else {
                            freeLock!!.setImageResource(R.drawable.ic_free_lock)
                        }
                        freeLock.visibility = View.VISIBLE
                        return
                    } else {
                        if (element.courseLimitedAccess!! > 0) {
                            freeLock!!.setImageResource(R.drawable.ic_free_unlock)
                        } else {
                            freeLock!!.setImageResource(R.drawable.ic_free_lock)
                        }
                        freeLock.visibility = View.VISIBLE
                        return
                    }
                }
            }
            // Every path that does not return above, owned courses included, hides the badge with
            // INVISIBLE, so the cell keeps its layout space.
            freeLock!!.visibility = View.INVISIBLE
        } catch (exception: java.lang.Exception) {
            // The lock icon is left unchanged on failure
        }
    }
}
