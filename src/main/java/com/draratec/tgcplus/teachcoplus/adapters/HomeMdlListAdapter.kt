/*
 * Builds the grid or list rows for home-screen products, one view per product, recycling inflated
 * views through a ViewHolder kept in the view's tag. The image type given to setImageType picks
 * both the row layout at inflation time and the poster URL path, so it must be set before rows are
 * first drawn. Each row is either a "View All" card showing a local placeholder image, or a
 * product card whose poster is fetched with a Coil request through the application's shared image
 * loader. Product cards also show an ownership badge and get an accessibility description that
 * falls back from title to name to "Unknown".
 */
package com.draratec.tgcplus.teachcoplus.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage

import java.util.Objects

import draratec.com.framework.models.response.MdlResponse.mdlProduct

import coil3.Image as CanvasPainter
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import coil3.request.crossfade
import coil3.request.transformations
import coil3.size.Size
import coil3.toBitmap
import coil3.transform.RoundedCornersTransformation
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.target.Target as TaskCallback

// Render MDL items to display in the list.
class HomeMdlListAdapter internal constructor(private val mContext: Context, private var items: List<mdlProduct>) : ArrayAdapter<mdlProduct>(mContext, 0, items) {
    /**
     * Bold typeface loaded once in init from the font resource.
     */
    private var face: Typeface
    /**
     * Starts empty, which matches none of the named types, so rows use the default product_item
     * layout and the plain image URL until setImageType is called.
     */
    private var imageType = ""
    /**
     * Reassigned on every product row by getPosterPlaceHolder for the current image type.
     */
    private var uriPlaceHolder: Uri? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val course = getItem(position)
        val view: View
        // The layout is chosen only here, at inflation; a recycled convertView keeps whichever
        // layout it was inflated with.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            // Matching ignores case, so "Portrait" and "PORTRAIT" both pick the portrait layout;
            // any unrecognised value falls through to product_item.
            view = if (imageType.equals("portrait", ignoreCase = true)) {
                inflater.inflate(R.layout.product_portrait_item, null)
            } else if (imageType.equals("portraittall", ignoreCase = true)) {
                inflater.inflate(R.layout.product_portrait_large_item, null)
            } else if (imageType.equals("landscapelarge", ignoreCase = true)) {
                inflater.inflate(R.layout.product_large_item, null)
            } else {
                inflater.inflate(R.layout.product_item, null)
            }

            holder = ViewHolder()

            holder.poster = view.findViewById(R.id.poster)
            holder.resumeLecture = view.findViewById(R.id.resume_lecture)
            holder.lectureTitle = view.findViewById(R.id.lecture_title)
            holder.courseTitle = view.findViewById(R.id.course_title)
            holder.layoverLayout = view.findViewById(R.id.layover)
            holder.purchasedView = view.findViewById(R.id.purchased)
            holder.viewAll = view.findViewById(R.id.view_all)
            // Storing the holder in the tag lets the else branch reuse the looked-up children
            // without calling findViewById again.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        // Clearing the tag first means a callback from an earlier poster request for this recycled
        // view no longer matches and won't overwrite the new image.
        holder.poster!!.tag = null
        // View-all cards hide every product overlay and show only the poster and the view_all
        // label.
        if (course!!.isViewAllCard) {
            holder.purchasedView!!.visibility = View.GONE
            holder.layoverLayout!!.visibility = View.GONE
            holder.lectureTitle!!.visibility = View.GONE
            holder.courseTitle!!.visibility = View.GONE
            holder.resumeLecture!!.visibility = View.GONE
            holder.viewAll!!.visibility = View.VISIBLE
            holder.poster!!.visibility = View.VISIBLE
            holder.poster!!.setImageResource(R.drawable.tile_placeholder)

            try {
                val thumbNailList = holder.poster
                var imageRequest: ImageRequest? = null
                if (thumbNailList != null) {
                    // The request is built on the application context, and requireNonNull throws
                    // if the instance is missing, which lands in the catch and leaves the
                    // placeholder.
                    val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                    builder.data(R.drawable.tile_placeholder)
                    builder.allowHardware(false)
                    // The image is decoded at a fixed 417 by 234 pixels in RGB_565, with hardware
                    // bitmaps disabled so toBitmap can hand a software bitmap to setImageBitmap.
                    val size = Size(417, 234)
                    builder.size(size)
                    val config = Bitmap.Config.RGB_565
                    builder.bitmapConfig(config)
                    // A corner radius of 5 dp is converted to pixels for the current screen
                    // density and applied to all four corners.
                    val cornerSize = UIUtil.dpToPx(mContext, 5f)
                    builder.transformations(RoundedCornersTransformation(cornerSize, cornerSize, cornerSize, cornerSize))
                    builder.crossfade(false)

                    builder.target(object : TaskCallback {
                        override fun onSuccess(result: CanvasPainter) {
                            thumbNailList.setImageBitmap(result.toBitmap())
                        }

                        override fun onError(error: CanvasPainter?) {
                            holder.poster!!.setImageResource(R.drawable.tile_placeholder)
                        }

                        override fun onStart(placeholder: CanvasPainter?) {}
                    })
                    imageRequest = builder.build()
                }

                if (imageRequest != null) {
                    // Enqueue is asynchronous; the target callbacks run later and set the rounded
                    // image or the placeholder on the poster.
                    DraraTecPlusApplication.imageLoaderHelper.enqueue(imageRequest)
                }

                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                view.contentDescription = "View All"
            } catch (ex: Exception) {
                holder.poster!!.setImageResource(R.drawable.tile_placeholder)
            }
        } else {
            // Example: with courseID "ABC" and type "portrait", the poster path is
            // "ABC/portrait/ABC.jpg" passed to Tools.getSpecImageUrl.
            val posterUri = getPosterURI(course, imageType)
            uriPlaceHolder = getPosterPlaceHolder(imageType)

            // Ownership is looked up per bind, so the badge reflects the application's state at
            // the moment the row is drawn.
            val owned = DraraTecPlusApplication.getInstance().isCourseOwned(course.courseID)

            holder.purchasedView!!.visibility = if (owned) View.VISIBLE else View.GONE

            if (owned) {
                // The badge icon URL comes from a string resource, with the local check-mark
                // drawable passed for both fallback arguments.
                holder.purchasedView!!.loadRemoteImage(
                    holder.purchasedView!!.context.getString(R.string.mdl_own_icon_url),
                    R.drawable.check_mark_circle,
                    R.drawable.check_mark_circle
                )
            }

            holder.layoverLayout!!.visibility = View.GONE
            holder.lectureTitle!!.visibility = View.GONE
            holder.courseTitle!!.visibility = View.GONE
            holder.resumeLecture!!.visibility = View.GONE
            holder.viewAll!!.visibility = View.GONE

            holder.poster!!.visibility = View.VISIBLE

            // Only a URL that NetworkStateUtil accepts is requested; otherwise the tile
            // placeholder is shown directly with no network call.
            if (NetworkStateUtil.isValidUrl(posterUri.toString())) {
                try {
                    val thumbNailList = holder.poster
                    var imageRequest: ImageRequest? = null
                    if (thumbNailList != null) {
                        val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                        builder.data(posterUri.toString())
                        builder.allowHardware(false)
                        val size = Size(417, 234)
                        builder.size(size)
                        val config = Bitmap.Config.RGB_565
                        builder.bitmapConfig(config)
                        val cornerSize = UIUtil.dpToPx(mContext, 5f)
                        builder.transformations(RoundedCornersTransformation(cornerSize, cornerSize, cornerSize, cornerSize))
                        builder.crossfade(false)

                        // The poster's tag records which URL this bind expects, so results are
                        // applied only while the view still shows the same product.
                        thumbNailList.tag = posterUri.toString()
                        builder.target(object : TaskCallback {
                            override fun onSuccess(result: CanvasPainter) {
                                // If the view was recycled for another item before loading
                                // finished, its tag holds a different URL and this result is
                                // dropped.
                                if (thumbNailList.tag == posterUri.toString()) thumbNailList.setImageBitmap(result.toBitmap())
                            }

                            override fun onError(error: CanvasPainter?) {
                                if (thumbNailList.tag == posterUri.toString()) holder.poster!!.setImageResource(R.drawable.tile_placeholder)
                            }

                            override fun onStart(placeholder: CanvasPainter?) {}
                        })
                        imageRequest = builder.build()
                    }

                    if (imageRequest != null) {
                        DraraTecPlusApplication.imageLoaderHelper.enqueue(imageRequest)
                    }

                } catch (ex: Exception) {
                    holder.poster!!.setImageResource(R.drawable.tile_placeholder)
                }

            } else {
                holder.poster!!.setImageResource(R.drawable.tile_placeholder)
            }

            // The description starts null so that a title that throws, is null or is blank all
            // lead on to the same fallback checks.
            var description: String? = null

            try {
                description = course.courseTitle
            } catch (e: Throwable) {
            }

            // The trim predicate strips spaces and every character below a space, so a title of "
            // " counts as empty and courseName is tried next.
            if (description == null || description.trim { it <= ' ' }.length == 0) {
                try {
                    description = course.courseName
                } catch (e: Throwable) {
                }

            }

            // Example: title "  " and name null both fail, so the row is read aloud as "Unknown".
            if (description == null || description.trim { it <= ' ' }.length == 0) {
                description = "Unknown"
            }

            // Each product row is exposed to accessibility services with the chosen text as its
            // spoken label.
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            view.contentDescription = description
        }
        return view
    }

    /**
     * Example: courseID "ABC" with an unrecognised type gives Tools.getImageUrl("ABC/ABC.jpg"),
     * while the three named types use getSpecImageUrl with a type folder inserted.
     */
    private fun getPosterURI(item: mdlProduct, mImageType: String): Uri {
        return if (mImageType.equals("portrait", ignoreCase = true)) {
            Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portrait/" + item.courseID + ".jpg"))
        } else if (mImageType.equals("portraittall", ignoreCase = true)) {
            Uri.parse(Tools.getSpecImageUrl(item.courseID + "/portraittall/" + item.courseID + ".jpg"))
        } else if (mImageType.equals("landscapelarge", ignoreCase = true)) {
            Uri.parse(Tools.getSpecImageUrl(item.courseID + "/landscapelarge/" + item.courseID + ".jpg"))
        } else Uri.parse(Tools.getImageUrl(item.courseID + "/" + item.courseID + ".jpg"))

    }

    /**
     * Returns a shared placeholder URL under "plh/" for each image type, always built with
     * Tools.getImageUrl, whatever the course.
     */
    private fun getPosterPlaceHolder(mImageType: String): Uri {
        return if (mImageType.equals("portrait", ignoreCase = true)) {
            Uri.parse(Tools.getImageUrl("plh/portrait/plh.jpg"))
        } else if (mImageType.equals("portraittall", ignoreCase = true)) {
            Uri.parse(Tools.getImageUrl("plh/portraittall/plh.jpg"))
        } else if (mImageType.equals("landscapelarge", ignoreCase = true)) {
            Uri.parse(Tools.getImageUrl("plh/landscapelarge/plh.jpg"))
        } else
            Uri.parse(Tools.getImageUrl("plh/plh.jpg"))
    }

    // Selects the layout and poster variant used for the items.
    fun setImageType(imageType: String) {
        // Affects only views inflated after this call and poster URLs built on later binds.
        this.imageType = imageType

    }

    /**
     * Holds the child views of one row so recycled views skip repeated lookups; fields are null
     * until filled during inflation.
     */
    internal class ViewHolder {
        var poster: ImageView? = null
        var layoverLayout: LinearLayout? = null
        var lectureTitle: TextView? = null
        var courseTitle: TextView? = null
        var resumeLecture: ImageView? = null
        var purchasedView: ImageView? = null
        var viewAll: TextView? = null
    }

    init {
        // Runs after the property initialisers, which lets face be declared without an initial
        // value.
        face = FontManager.getTypeface(mContext, R.font.basier_circle_bold)
    }
}
