/*
 * A ProgressBar that, once constructed, tints its drawable with the colour from the custom color
 * attribute. SRC_IN keeps the drawable's shape and replaces its colour. The progress drawable is
 * preferred and the indeterminate one is used when it is absent, and nothing is tinted when the
 * attribute is missing or in the layout editor.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.draratec.tgcplus.teachcoplus.R;

public class ColorProgressBar extends ProgressBar {
    /**
     * Static, so it is shared across instances and overwritten by each constructor.
     */
    private static int mColor;

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomProgressColor);
        if (!isInEditMode()) {
            // -1 marks "not set"; opaque white is also -1 as an int, so a white value is treated
            // as unset.
            mColor = a.getColor(R.styleable.CustomProgressColor_color, -1);
            a.recycle();
            if (mColor != -1) {
                ProgressBar pb;
                pb = this;
                Drawable drawable = pb.getProgressDrawable();
                if (drawable == null) {
                    drawable = pb.getIndeterminateDrawable();
                }
                // The filter goes on the drawable object itself, so anything else sharing that
                // drawable also gets the tint.
                drawable.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }


}
