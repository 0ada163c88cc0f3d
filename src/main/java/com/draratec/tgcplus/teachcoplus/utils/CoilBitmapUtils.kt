/*
 * Loads an image from a URL through the application's shared image loader and reports the result
 * to a BitmapLoadCallback.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication

import kotlin.jvm.JvmStatic

import unnamed.ImageLoadError
import unnamed.ImageRequestBuilder
import unnamed.ImageRequestListener
import unnamed.qz5
import unnamed.tm2
import unnamed.toBitmap

object CoilBitmapUtils {
    @JvmStatic
    fun loadBitmap(context: Context, imageUrl: String, callback: BitmapLoadCallback) {
        val builder = ImageRequestBuilder(context)
        builder.data = imageUrl
        builder.listener = object :
            ImageRequestListener {
            // Start and cancel call nothing on the callback, so a cancelled request reports
            // neither success nor error.
            override fun onCancel(request: tm2) {}
            // The error details are dropped, and the callback only learns that loading failed.
            override fun onError(request: tm2, result: ImageLoadError) {
                callback.onError()
            }

            override fun onStart(request: tm2) {}
            override fun onSuccess(
                request: tm2,
                result: qz5
            ) {
                callback.onSuccess(result.a.toBitmap())
            }
        }
        DraraTecPlusApplication.imageLoaderHelper.enqueue(builder.build())
    }
}
