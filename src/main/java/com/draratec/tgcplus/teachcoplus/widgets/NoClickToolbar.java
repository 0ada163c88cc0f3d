/*
 * Toolbar that never consumes touches landing on its own area.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

public class NoClickToolbar extends Toolbar {
    public NoClickToolbar(Context context) {
        super(context);
    }

    public NoClickToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returning false leaves such touches for views behind it; children still receive theirs first
     * through dispatch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
