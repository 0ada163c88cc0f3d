/*
 * Reports the outcome of a bitmap load: the bitmap, or an error with no details.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.graphics.Bitmap

interface BitmapLoadCallback {
    fun onSuccess(bitmap: Bitmap)
    fun onError()
}
