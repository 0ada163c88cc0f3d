/*
 * Sets a text view's typeface from a font asset path given in XML, caching each loaded Typeface in
 * a static map shared by every instance so later views with the same path reuse the cached object
 * instead of reading the asset again.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.draratec.tgcplus.teachcoplus.R;

import java.util.HashMap;
import java.util.Map;

public class FontFaceTextView extends AppCompatTextView {
    /**
     * Keyed by asset path; created by the first constructor call and never cleared.
     */
    private static Map<String,Typeface> mTypefaces;

    public FontFaceTextView(Context context) {
        this(context, null);
    }

    public FontFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypefaces == null)
            mTypefaces = new HashMap<String,Typeface>();

        // In the layout editor preview the view returns here and keeps the default typeface.
        if (isInEditMode())
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        if (a != null) {
            // The path is read as a raw attribute in the app namespace, not from the TypedArray,
            // so it is only found when the view is inflated with attrs.
            String typefaceAssetPath = attrs != null
                    ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face")
                    : null;
            if (typefaceAssetPath != null) {
                try {

                    if (mTypefaces.containsKey(typefaceAssetPath)) {
                        setTypeface(mTypefaces.get(typefaceAssetPath));
                    } else {
                        Typeface typeface;
                        typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                        mTypefaces.put(typefaceAssetPath, typeface);
                        setTypeface(typeface);
                    }
                } catch (Exception e) {
                    // On failure, such as a missing asset, the trace is printed, nothing is cached
                    // and the default typeface stays.
                    e.printStackTrace();
                }
            }
            a.recycle();
        }
    }
}
