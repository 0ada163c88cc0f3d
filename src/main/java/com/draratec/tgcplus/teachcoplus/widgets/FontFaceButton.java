/*
 * A button that applies a typeface loaded from the asset path in the app-namespace type_face
 * attribute. Each path is loaded once and cached in a static map shared by all instances, so later
 * buttons using the same path reuse the same Typeface object. Nothing is loaded in the layout
 * editor or when no attribute set is given.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.draratec.tgcplus.teachcoplus.R;

import java.util.HashMap;
import java.util.Map;

public class FontFaceButton extends AppCompatButton {
    private static Map<String, Typeface> mTypefaces;

    public FontFaceButton(Context context) {
        // Passes null attributes, so the typeface step is skipped.
        this(context, null);
    }

    public FontFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }
        if (!this.isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            if (array != null) {
                // The path is read as a raw attribute string rather than through the styleable
                // array, which only gates this block.
                final String typefaceAssetPath = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face");
                if (typefaceAssetPath != null) {
                    try {
                        if (mTypefaces.containsKey(typefaceAssetPath)) {
                            setTypeface(mTypefaces.get(typefaceAssetPath));
                        } else {
                            // Only the first button to use a path reaches this load; later ones
                            // take the cached entry above.
                            Typeface typeface = Typeface.createFromAsset(context.getAssets(),typefaceAssetPath);
                            mTypefaces.put(typefaceAssetPath, typeface);
                            setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        // A load failure prints the stack trace and keeps the button's default
                        // typeface.
                        e.printStackTrace();
                    }
                }
                array.recycle();
            }
        }
    }
}
