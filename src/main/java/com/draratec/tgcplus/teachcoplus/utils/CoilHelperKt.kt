@file:JvmName("CoilHelperKt")

package com.draratec.tgcplus.teachcoplus.utils

import android.widget.ImageView
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import java.util.Objects
import unnamed.ImageRequestBuilder
import unnamed.NamedItem
import unnamed.crossFade
import unnamed.error
import unnamed.placeholder
import unnamed.target
import unnamed.transformations

/**
 * Generates Java overloads for the trailing default parameters.
 */
@JvmOverloads
fun ImageView.loadRemoteImage(
    imageUrl: String?,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    crossFade: Boolean? = null,
    cornerRadiusPx: Float? = null
) {
    // No request is made for a null or empty url, and errorRes is not applied.
    if (imageUrl.isNullOrEmpty()) {
        // Nothing to load: show the placeholder, if any
        placeholderRes?.let { setImageResource(it) }
        return
    }
    val builder = ImageRequestBuilder(Objects.requireNonNull(context))
        .data(imageUrl)
    // Each option is applied only when non-null, otherwise the builder's default stays.
    placeholderRes?.let { builder.placeholder(it) }
    errorRes?.let { builder.error(it) }
    crossFade?.let { builder.crossFade(it) }
    cornerRadiusPx?.let { builder.transformations(NamedItem(it, it, it, it)) }
    val req = builder
        .target(this)
        .build()
    DraraTecPlusApplication.imageLoaderHelper.enqueue(req)
}
