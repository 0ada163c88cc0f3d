/*
 * Swaps the platform's static font map for one that maps a single font name to a typeface loaded
 * from the app's assets, using reflection on a private Typeface field.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypeFaceUtil {
    private static final String LOG_TAG = "Type Face Util";

    public static void overrideFont(Context context,String defaultFontNameToOverride,String childCustomFontAssetName)
    {
        try {
            final Map<String, Typeface> newMap = new HashMap<String, Typeface>();
            newMap.put(defaultFontNameToOverride, Typeface.createFromAsset(context.getAssets(), childCustomFontAssetName));
            final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
            staticField.setAccessible(true);
            // The new map holds only this one entry, so every other name in the previous map is
            // dropped.
            staticField.set(null, newMap);
        } catch (Exception e) {
            // Any failure, such as a missing asset or field, is only logged, and the map is left
            // unchanged.
            e.printStackTrace();
            Log.d(LOG_TAG,"Cannot set custom font " + childCustomFontAssetName + " " + e.getMessage());
        }
    }
}
