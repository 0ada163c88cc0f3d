/*
 * Shows one child view per adapter item in a single horizontal row that scrolls by drag and fling,
 * and reports taps through performItemClick. A data change or a new adapter sets mDataChanged, and
 * the next onMeasure then rebuilds the children through fill. onLayout places the children left to
 * right and records mContentWidth, and every scroll passes through scrollToX, which clamps against
 * that width. Touches reach the GestureDetector from onInterceptTouchEvent (down only) and from
 * onTouchEvent. Child index equals adapter position throughout.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * An AdapterView that lays out one view per adapter item in a row, scrolls and flings them
 * horizontally, and reports a tap on an item to the OnItemClickListener.
 */
public class HorizontalView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by the observer and by setAdapter, and cleared by fill. Views are rebuilt only on the
     * measure pass that follows.
     */
    private boolean mDataChanged;
    /**
     * Holds the view type of each current child, in order, so fill hands an old view back only to
     * an item of the same type.
     */
    private int[] mTypes = new int[0];
    /**
     * The full row width including horizontal padding, set in onLayout. The furthest scroll
     * position is this width minus the view width.
     */
    private int mContentWidth;
    private float mDownX;
    private final int mTouchSlop;
    private final OverScroller mScroller;
    private final GestureDetector mGestures;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A mostly sideways drag stops the parent, such as a vertical list, from taking
                // over the rest of the gesture.
                if (Math.abs(dx) > Math.abs(dy))
                    getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the previous position minus the current one, so moving the finger left
                // gives a positive dx and scrolls the content left.
                scrollToX(getScrollX() + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because the scroll position moves opposite to the
                // finger. The range runs from 0 to the content width minus the view width, never
                // below 0.
                mScroller.fling(getScrollX(), 0, (int) -vx, 0, 0, Math.max(0, mContentWidth - getWidth()), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the touch x to content coordinates. Child i is adapter position i,
                // because fill adds one child per item in order.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight())
                        return performItemClick(child, i, mAdapter.getItemId(i));
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        // Old views are removed here, so the next fill has none to reuse and every item gets a
        // fresh view.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Treats position as a child index; a position with no child does nothing.
        View child = getChildAt(position);
        if (child != null)
            scrollToX(child.getLeft());
    }

    private void scrollToX(int x) {
        // For example, content 632, width 400 and x 500 give 232. When the content is narrower
        // than the view, both bounds collapse to 0.
        scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), 0);
    }

    /** Rebuilds the row, handing each old view back to the adapter for an item of the same view type. */
    private void fill() {
        mDataChanged = false;
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++)
            old[i] = getChildAt(i);
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = mAdapter.getItemViewType(i);
            // The i < old.length test keeps mTypes from being read past the previous children.
            View convert = i < old.length && mTypes[i] == types[i] ? old[i] : null;
            View child = mAdapter.getView(i, convert, this);
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        mTypes = types;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged)
            fill();
        int vPad = getPaddingTop() + getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children are measured with an unspecified width so each takes its own width. Their
            // height follows the parent spec minus vertical padding.
            child.measure(getChildMeasureSpec(unspecified, 0, lp.width), getChildMeasureSpec(heightMeasureSpec, vPad, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // For example, children 100 and 120 tall with 8 padding top and bottom give 136, which is
        // then resolved against the height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height + vPad, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, three children 200 wide with 16 padding on each side give x = 616 and a
        // content width of 632.
        mContentWidth = x + getPaddingRight();
        // Re-clamps the scroll position so a row that has shrunk is not left scrolled past its
        // end.
        scrollToX(getScrollX());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth;
    }

    @Override
    public void computeScroll() {
        // Advances a running fling on each frame until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    /** Takes the touch from the items once it moves sideways further than the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // The detector sees only the down event here. That stops any fling and gives the
            // detector the starting point for the scroll events that follow once this view takes
            // over.
            mGestures.onTouchEvent(ev);
        }
        // Returning true routes the rest of the gesture to onTouchEvent and cancels it for the
        // touched child.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onDown returns true, so a touch that no child consumes still delivers the whole gesture
        // here.
        return mGestures.onTouchEvent(ev);
    }
}
