/*
 * An edit text that applies a typeface loaded from the asset path in the app-namespace type_face
 * attribute. Loaded typefaces are cached in a static map keyed by path and shared by all
 * instances, so each asset is read once per process. Loading is skipped in the layout editor and
 * when no attributes are supplied.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.draratec.tgcplus.teachcoplus.R;

import java.util.HashMap;
import java.util.Map;

public class FontFaceEditText extends AppCompatEditText {
    private static Map<String, Typeface> mTypefaces;

    public FontFaceEditText(Context context) {
        // Passes null attributes, so no typeface is loaded.
        this(context, null);
    }

    public FontFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }
        if (!this.isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            if (array != null) {
                // The path comes straight from the raw attribute set; the TypedArray only gates
                // this block and is recycled afterwards.
                final String typefaceAssetPath = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face") : null;
                if (typefaceAssetPath != null) {
                    try {
                        if (mTypefaces.containsKey(typefaceAssetPath)) {
                            setTypeface(mTypefaces.get(typefaceAssetPath));
                        } else {
                            // Reached only the first time a path is seen; the result is stored so
                            // later instances reuse it.
                            Typeface typeface = Typeface.createFromAsset(context.getAssets(),typefaceAssetPath);
                            mTypefaces.put(typefaceAssetPath, typeface);
                            setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        // On a failed load the stack trace is printed and the field keeps its
                        // default typeface.
                        e.printStackTrace();
                    }
                }
                array.recycle();
            }
        }
    }
}
