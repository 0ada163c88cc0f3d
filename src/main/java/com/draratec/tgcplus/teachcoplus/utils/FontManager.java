/*
 * Loads a font resource through ResourcesCompat and falls back to Typeface.DEFAULT whenever
 * loading throws any Exception.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontManager {
    public static Typeface getTypeface(Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }
}
