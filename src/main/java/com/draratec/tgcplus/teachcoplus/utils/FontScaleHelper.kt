/*
 * Builds a context whose configuration has a fixed font scale, so text sized through it ignores
 * the user's system font setting.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import android.content.res.Configuration
import kotlin.math.max
import kotlin.math.min

object FontScaleHelper {
    private const val MAX_FONT_SCALE: Float =
        1.00f // Maximum font scale (1.00 for 100%)

    fun wrapContext(context: Context): Context {
        val configuration: Configuration = Configuration(context.getResources().getConfiguration())
        val fontScale = configuration.fontScale


        // Every branch ends at MAX_FONT_SCALE: 0.85 is raised to 1.0 by max, and 1.3 is cut to 1.0
        // by min.
        if (fontScale < MAX_FONT_SCALE) {
            configuration.fontScale = max(fontScale, MAX_FONT_SCALE)
        } else if (fontScale == MAX_FONT_SCALE) {
            configuration.fontScale = MAX_FONT_SCALE
        } else {
            configuration.fontScale = min(fontScale, MAX_FONT_SCALE)
        }

        // The configuration copy made above leaves the source context's own configuration
        // untouched.
        return context.createConfigurationContext(configuration)
    }
}
