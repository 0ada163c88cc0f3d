package com.melvarel.sdk;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads one dimension attribute from a style; 0 when the style does not set it.
 */
class StyleHelper {
    public static int getAttributeDimension(Context context, int attribute, int style) {
        TypedArray a = context.obtainStyledAttributes(style, new int[]{attribute});
        int value = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return value;
    }
}
