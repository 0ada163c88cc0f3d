// Stand-in for the not-served swipe-reveal-layout library (com.chauthai.swipereveallayout):
// only the members the app calls. The first child is the secondary view, fixed at the left edge;
// dragging the second (main) child to the right reveals it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final ViewDragHelper mDragHelper;
    private SwipeListener mListener;
    private boolean mLockDrag;
    private boolean mOpened;
    ViewBinderHelper mBinder;
    String mId;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag edge, mode and fling settings that the library reads from attrs are ignored
        // here, so the main view is always dragged from the left edge.
        mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !mLockDrag && child == getChildAt(1);
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getChildAt(0).getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft(), Math.min(left, getPaddingLeft() + getChildAt(0).getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int range = getChildAt(0).getWidth();
                // Any rightward release velocity opens and any leftward one closes here, while the
                // library needs a minimum fling velocity before a fling decides.
                boolean open = xvel > 0 || xvel == 0 && child.getLeft() - getPaddingLeft() > range / 2;
                mDragHelper.settleCapturedViewAt(getPaddingLeft() + (open ? range : 0), child.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (mListener != null && getChildAt(0).getWidth() > 0)
                    mListener.onSlide(SwipeRevealLayout.this, (left - getPaddingLeft()) / (float) getChildAt(0).getWidth());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                boolean opened = getChildAt(1).getLeft() > getPaddingLeft();
                if (state != ViewDragHelper.STATE_IDLE || opened == mOpened)
                    return;
                mOpened = opened;
                if (mBinder != null)
                    mBinder.setState(mId, opened);
                if (mListener != null) {
                    if (opened)
                        mListener.onOpened(SwipeRevealLayout.this);
                    else
                        mListener.onClosed(SwipeRevealLayout.this);
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animation) {
        move(true, animation);
    }

    public void close(boolean animation) {
        move(false, animation);
    }

    private void move(boolean open, boolean animation) {
        View main = getChildAt(1);
        int left = getPaddingLeft() + (open ? getChildAt(0).getWidth() : 0);
        if (animation && mDragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mDragHelper.abort();
            mOpened = open;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOpened)
            getChildAt(1).offsetLeftAndRight(getChildAt(0).getWidth());
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        return true;
    }
}
