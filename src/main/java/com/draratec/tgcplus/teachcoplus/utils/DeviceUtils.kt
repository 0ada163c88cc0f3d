/*
 * Classifies the current device from its resource configuration, using orientation for landscape
 * and smallest screen width in dp for tablet size classes.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {
    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isSevenInchTablet(context: Context): Boolean {
        val size = context.getResources().getConfiguration().smallestScreenWidthDp
        // The upper bound is exclusive, so 600 to 719 qualifies. A width of 720 counts as a
        // ten-inch tablet only, never both sizes.
        return size in 600..<720
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean {
        val size = context.getResources().getConfiguration().smallestScreenWidthDp
        return size >= 600
    }

    @JvmStatic
    fun isTenInchTablet(context: Context): Boolean {
        val size = context.getResources().getConfiguration().smallestScreenWidthDp
        return size >= 720
    }
}
