/*
 * An auto-complete text field that applies a typeface loaded from the asset path in the
 * app-namespace type_face attribute, caching it in a static map shared by all instances. Outside
 * the layout editor it also attaches an ArrayAdapter over an empty list using the text_suggestions
 * row layout. The dropdown therefore offers nothing until entries are added through that adapter.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.draratec.tgcplus.teachcoplus.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class FontFaceAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private static Map<String, Typeface> mTypefaces;

    /**
     * Set only outside edit mode; stays null in the layout editor.
     */
    ArrayAdapter<String> adapter;
    public FontFaceAutoCompleteTextView(Context context) {
        // Passes null attributes, so the guard below yields no typeface path.
        this(context, null);
    }

    public FontFaceAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypefaces == null) {
            mTypefaces = new HashMap<String, Typeface>();
        }
        if (!this.isInEditMode()) {

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            if (array != null) {
                // The path is read as a raw attribute string; a null attribute set skips typeface
                // loading.
                final String typefaceAssetPath = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face") : null;
                if (typefaceAssetPath != null) {
                    try {
                        if (mTypefaces.containsKey(typefaceAssetPath)) {
                            setTypeface(mTypefaces.get(typefaceAssetPath));
                        } else {
                            Typeface typeface = Typeface.createFromAsset(context.getAssets(),typefaceAssetPath);
                            mTypefaces.put(typefaceAssetPath, typeface);
                            setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        // A failed asset load is only logged, and the default typeface stays.
                        e.printStackTrace();
                    }
                }
                array.recycle();
            }

            // The list is held only by the adapter, so suggestions must be added through adapter
            // rather than through this local.
            final List<String> items = new LinkedList<>();
            adapter = new ArrayAdapter<>(context, R.layout.text_suggestions, items);
            setAdapter(adapter);
        }
    }
}
