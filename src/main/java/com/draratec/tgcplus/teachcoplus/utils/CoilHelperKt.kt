/*
 * Extension functions that start Coil image loads. loadRemoteImage turns its optional arguments
 * into request options built on the view's own context and enqueues the request on the shared
 * application loader. loadSvg enqueues a request on whatever ImageLoader it is called on, with an
 * inline decoder that renders the fetched bytes as an SVG picture.
 */
@file:JvmName("CoilHelperKt")

package com.draratec.tgcplus.teachcoplus.utils

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.fetch.SourceFetchResult
import coil3.request.ImageRequest
import coil3.request.Options
import com.caverock.androidsvg.SVG
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import java.util.Objects
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.transform.RoundedCornersTransformation
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations

/**
 * Java callers get generated overloads that drop trailing parameters from the right. For example,
 * loadRemoteImage(url, placeholderRes) leaves errorRes, crossFade and cornerRadiusPx null.
 */
@JvmOverloads
fun ImageView.loadRemoteImage(
    imageUrl: String?,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    crossFade: Boolean? = null,
    cornerRadiusPx: Float? = null
) {
    // For a null or empty url no request is made. Only the placeholder, if one is given, is set
    // directly.
    if (imageUrl.isNullOrEmpty()) {
        // Nothing to load: show the placeholder, if any
        placeholderRes?.let { setImageResource(it) }
        return
    }
    val builder = ImageRequestBuilder(Objects.requireNonNull(context))
        .data(imageUrl)
    // Each option is applied only when non-null, so Coil's defaults hold otherwise. For example,
    // passing only cornerRadiusPx = 8f rounds every corner by 8 px, with no placeholder and no
    // crossfade.
    placeholderRes?.let { builder.placeholder(it) }
    errorRes?.let { builder.error(it) }
    crossFade?.let { builder.crossfade(it) }
    cornerRadiusPx?.let { builder.transformations(RoundedCornersTransformation(it, it, it, it)) }
    val req = builder
        .target(this)
        .build()
    DraraTecPlusApplication.imageLoaderHelper.enqueue(req)
}

/** Loads the SVG at [url] into [view], rendered by AndroidSVG. */
fun ImageLoader.loadSvg(view: ImageView, url: String) {
    // The decoder factory given on the request is used for this request in place of the loader's
    // own decoders, so every fetched body is parsed as SVG whatever its type. A parse exception
    // thrown in decode ends the request as an error.
    enqueue(ImageRequest.Builder(view.context).data(url).target(view).decoderFactory(object : Decoder.Factory {
        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader) = object : Decoder {
            // The second DecodeResult argument, false, marks the image as not sampled down.
            override suspend fun decode() = DecodeResult(PictureDrawable(SVG.getFromInputStream(result.source.source().inputStream()).renderToPicture()).asImage(), false)
        }
    }).build())
}
