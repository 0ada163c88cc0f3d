/*
 * Keeps one flag that both touch hooks check first: while it is set they return false without
 * calling ViewPager, so a drag is neither intercepted from child views nor handled as a page
 * scroll.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages change only from code once disableScroll(true) is called: swipes are ignored. */
public class NoSwipeViewPager extends ViewPager {
    private boolean mScrollDisabled;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        // Takes effect from the next touch event; passing false restores normal swiping.
        mScrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mScrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mScrollDisabled && super.onTouchEvent(ev);
    }
}
