/*
 * Loads remote images into views through the application-wide Coil loader. The requests built here
 * use the application instance as context and have either the ImageView itself or an inline Target
 * as destination. They are enqueued on DraraTecPlusApplication.imageLoaderHelper, so results
 * arrive after the call has returned. The PNG helpers set the drawable and switch visibility on
 * success or failure. The SVG helpers pass the work to the loadSvg extension, and the background
 * helpers put a loaded bitmap or a fixed resource on a layout's background.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.widgets.FadeLineSpan
import java.util.Objects
import coil3.Image as CanvasPainter
import androidx.appcompat.content.res.AppCompatResources
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.transform.RoundedCornersTransformation
import coil3.target.Target as TaskCallback
import coil3.request.allowHardware
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.toBitmap
import coil3.request.transformations

object CoilHelper {

    /** Loads a bitmap from [url] into [view]; the view is hidden if loading fails. */
    fun fetchPng(url: String?, placeholder: Int, view: ImageView?, onBitmapReady: ((Bitmap) -> Unit)? = null) {
        // A null view yields a null request, so nothing is enqueued. Inside the target callbacks
        // `it` still refers to this view, because the anonymous Target methods have no lambda
        // parameter of their own.
        val imageRequest = view?.let {
            // Objects.requireNonNull throws a NullPointerException if the application instance is
            // null, before any request is built.
            val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                .data(url)
                .placeholder(placeholder)
                .error(placeholder)
                .allowHardware(false)
                .target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {}

                    override fun onSuccess(result: CanvasPainter) {
                        val bitmap = result.toBitmap()
                        it.setImageDrawable(BitmapDrawable(it.resources, bitmap))
                        it.visibility = View.VISIBLE
                        // The callback runs only on success, after the view already shows the
                        // image, and receives the same bitmap instance the view draws.
                        onBitmapReady?.invoke(bitmap)
                    }

                    override fun onError(error: CanvasPainter?) {
                        // GONE also removes the view from layout, so surrounding views close the
                        // gap instead of leaving empty space.
                        it.visibility = View.GONE
                    }
                })
            builder.build()
        }

        imageRequest?.let { DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
    }

    /** Loads an SVG into [view] tinted with [colorFilter]; the view is hidden for an invalid url. */
    fun fetchSvg(url: String, view: ImageView, colorFilter: Int) {
        // A url rejected by isValidUrl never reaches the loader, and the view is hidden at once.
        if (isValidUrl(url)) {
            DraraTecPlusApplication.imageLoaderHelper.loadSvg(view, url)
            // The tint is applied right away, before the SVG finishes loading, and it stays on the
            // view for later loads too.
            view.setColorFilter(colorFilter)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    fun isValidUrl(urlString: String): Boolean {
        return !urlString.contains("/.")
    }

    /** Loads [url] into [imageView], optionally with 5dp rounded corners. */
    fun loadRoundedImage(
        imageView: ImageView?, url: String,
        roundedCornerTransformation: Boolean
    ) {
        val imageRequest = if (imageView != null) {
            if (roundedCornerTransformation) {
                // The same pixel radius, computed from 5f by UIUtil.dpToPx, is used for all four
                // corners.
                val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                    .data(url)
                    .allowHardware(false)
                    .transformations(
                        UIUtil.dpToPx(DraraTecPlusApplication.getInstance(), 5f).let { radius ->
                            RoundedCornersTransformation(radius, radius, radius, radius)
                        }
                    ).target(imageView)
                builder.build()
            } else {
                val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                    .data(url)
                    .allowHardware(false)
                    .target(imageView)
                builder.build()
            }
        } else {
            null
        }

        // Enqueue the ImageRequest
        imageRequest?.let { DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
    }

    /**
     * A null context or view leaves everything unchanged. Otherwise the color resource is wrapped
     * as a drawable and replaces any existing background.
     */
    fun setThemeBackground(context: Context?, view: View?) {
            if (context != null && view != null) {
                view.background = AppCompatResources.getDrawable(
                    context,
                    R.color.primaryBackground
                )
            }
    }

    /**
     * No image request is made here. A fixed drawable resource becomes the background, and a null
     * context or layout leaves the layout untouched.
     */
    fun fetchBackground(context: Context?, url: String?, layout: RelativeLayout?) {
                    if (context != null && layout != null) {
                        layout.background = AppCompatResources.getDrawable(
                            context,
                            R.drawable.create_account_background
                        )
                    }
    }

    fun fetchBackground(context: Context?, url: String?, layout: LinearLayout?) {
        // A null context or layout means no request, so nothing is enqueued.
        val imageRequest = if (context != null && layout != null) {
            val img = ImageView(context)
            val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                .data(url)
                .allowHardware(false)
                .target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {}
                    override fun onSuccess(result: CanvasPainter) {
                        val bitmap = result.toBitmap()
                        img.setImageBitmap(bitmap)
                        // The bitmap is wrapped with the application's resources and set as the
                        // background, which stretches it to the layout's bounds.
                        layout.background = BitmapDrawable(DraraTecPlusApplication.getInstance().resources, bitmap)
                    }
                    // On failure the layout keeps whatever background it already had.
                    override fun onError(error: CanvasPainter?) {}
                })
            builder.build()
        } else {
            null
        }

        // Enqueue the ImageRequest
        imageRequest?.let { DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
    }

    /**
     * Unlike the three-argument overload, this sets no tint, so any color filter set on the view
     * earlier still applies.
     */
    fun fetchSvg(url: String, view: ImageView) {
     if (isValidUrl(url)) {
         DraraTecPlusApplication.imageLoaderHelper.loadSvg(view, url)
         view.visibility = View.VISIBLE
     }
        else{
            view.visibility = View.GONE
     }
    }

    /**
     * Each call builds a new FadeLineSpan, so separate texts never share one span instance.
     */
    fun setFadingLineSpan() : FadeLineSpan {
        return FadeLineSpan(4, Color.parseColor("#22313C"))
    }

    /** Loads a bitmap from [url] into [view] without a placeholder; the view is hidden if loading fails. */
    fun fetchPng(url: String?, view: ImageView?, onBitmapReady: ((Bitmap) -> Unit)? = null) {
        // No placeholder is set, and onStart ignores its argument, so the view keeps its current
        // drawable until loading succeeds or fails.
        val imageRequest = view?.let {
            val builder = ImageRequestBuilder(Objects.requireNonNull(DraraTecPlusApplication.getInstance()))
                .data(url)
                .allowHardware(false)
                .target(object : TaskCallback {
                    override fun onStart(placeholder: CanvasPainter?) {}

                    override fun onSuccess(result: CanvasPainter) {
                        val bitmap = result.toBitmap()
                        it.setImageDrawable(BitmapDrawable(it.resources, bitmap))
                        it.visibility = View.VISIBLE
                        onBitmapReady?.invoke(bitmap)
                    }

                    override fun onError(error: CanvasPainter?) {
                        it.visibility = View.GONE
                    }
                })
            builder.build()
        }

        imageRequest?.let { DraraTecPlusApplication.imageLoaderHelper.enqueue(it) }
    }
}
