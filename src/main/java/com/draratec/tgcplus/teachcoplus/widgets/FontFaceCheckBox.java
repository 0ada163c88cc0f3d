/*
 * A checkbox that applies a typeface loaded from the asset path in the app-namespace type_face
 * attribute. Each path is cached in a static map shared by all instances, so an asset is read once
 * and later checkboxes reuse it. It passes the checkboxStyle default style explicitly, so themed
 * checkbox styling still applies. Typeface loading is skipped in the layout editor and when no
 * attribute set is given.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dorririx.greatcoursesplus.R;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.widget.AppCompatCheckBox;

public class FontFaceCheckBox extends AppCompatCheckBox {
    private static Map<String, Typeface> mTypefaces;

    public FontFaceCheckBox(Context context) {
        // Passes null attributes, so only the default checkbox style applies.
        this(context, null);
    }

    public FontFaceCheckBox(Context context, AttributeSet attrs) {
        // The default style attribute comes from com.dorririx.greatcoursesplus.R, while the styleable
        // below comes from this package's R.
        super(context, attrs, R.attr.checkboxStyle);
        if (mTypefaces == null) {
            mTypefaces = new HashMap<String, Typeface>();
        }
        if (!this.isInEditMode()) {
            // Fully qualified because the plain R import in this file refers to the other package.
            TypedArray array = context.obtainStyledAttributes(attrs, com.draratec.tgcplus.teachcoplus.R.styleable.TypefaceTextView);
            if (array != null) {
                // A null attribute set yields no path, so nothing is loaded.
                final String typefaceAssetPath = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face") : null;
                if (typefaceAssetPath != null) {
                    try {
                        if (mTypefaces.containsKey(typefaceAssetPath)) {
                            setTypeface(mTypefaces.get(typefaceAssetPath));
                        } else {
                            // Loaded only on the first use of a path; later uses hit the cache
                            // check above.
                            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                            mTypefaces.put(typefaceAssetPath, typeface);
                            setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        // A load failure is only printed, and the default typeface remains.
                        e.printStackTrace();
                    }
                }
                array.recycle();
            }
        }
    }
}
