package com.soldebex.pdf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK's page-sliding and view-transition state (obfuscated name), the one
 * PDFViewCtrl keeps in slideState: the slots and calls PDFViewCtrl uses. Page sliding and page turning
 * belong to the single-page presentation modes; the viewer screen shows the pages continuously,
 * where PDFViewCtrl leaves this state idle, so the transitions themselves are not written: the
 * calls keep the state idle (no slide, no turn, nothing pending).
 */
public class PageSlideState {
    public final PDFViewCtrl O;
    public final PDFViewCtrl ctrl;
    public final Handler handler = new Handler(Looper.getMainLooper());

    // transition flags and offsets
    public boolean a, b, c, e, f_2, B, C, D, F, G;
    public int s, o, t, u = -1, v, y, z, H, I, J, K, L;
    public float k;
    public float pageSpacing;
    public boolean active, isActive, traversalActive, followCenterPage, zooming, scrolling, flinging, animating;
    public boolean leftPageRequested, rightPageRequested, centerPageRequested;
    public int page, currentCanvas, offsetX, offsetY, deltaX, deltaY;
    // document loading state
    public Object source;
    public int currentIndex = -1;
    public boolean loading, complete;
    public final ArrayList pendingPages = new ArrayList();
    public long startTime;
    // page changes
    public int pendingPage = -1, pendingDestination, currentPage, targetPage, visiblePage, startPage;
    public boolean pendingPageChange, recentPageJump, changeState, wrapVertical, wrapHorizontal;
    public int flingOffsetX, flingOffsetY, offsetOverrideX, offsetOverrideY;
    // sliding
    public boolean enabled, sliding, snapped, slideCanvas, slidingDown, slidingRight, locked;
    public boolean movedPastPage, progressStarted, pinchStarted, snapEnabled, scaleHandled, scaleLocked;
    public int scrollX, scrollY, scrollOffsetX, scrollOffsetY, slidingScrollX, slidingScrollY;
    public int slideDistance, slideThreshold, slidePage, curPage, pageCount;
    public float lastX, lastY, downX, downY, edgeGap, scaleDelta, scaleThreshold;

    /** The animation time is the transitions', which are not written here. */
    public PageSlideState(PDFViewCtrl ctrl, int animationDuration) {
        this.O = ctrl;
        this.ctrl = ctrl;
    }

    public static void setRunning(PageSlideState state, boolean running) {
        state.active = running;
    }

    public void reset() {
        active = false;
        sliding = false;
        snapped = false;
        slideDistance = 0;
    }

    public void cancel() {
        reset();
        traversalActive = false;
        pendingPage = -1;
    }

    public void stop() {
        sliding = false;
    }

    public void snap() {
    }

    public void finishAnimation() {
        animating = false;
    }

    public boolean finishSlide(float velocityX, float velocityY) {
        boolean wasSliding = sliding;
        sliding = false;
        return wasSliding;
    }

    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    public void turnTo(int page, int animation) {
    }

    public void preparePage(int page) {
    }

    public int nextPage(int page) {
        return Math.min(page + 1, Math.max(1, O.getPageCount()));
    }

    public int previousPage(int page) {
        return Math.max(1, page - 1);
    }

    public int getNextCanvasId(int page) {
        return nextPage(page);
    }

    public int getPrevCanvasId(int page) {
        return previousPage(page);
    }

    public boolean needsNext(int current, int page) {
        return false;
    }

    public boolean needsPrevious(int current, int page) {
        return false;
    }

    public int loopForward(int page) {
        return page;
    }

    public int loopBackward(int page) {
        return page;
    }

    public boolean hasLeftPage(int page, int canvas) {
        return false;
    }

    public boolean hasRightPage(int page, int canvas) {
        return false;
    }

    public int getLeftPage(int page) {
        return previousPage(page);
    }

    public int getRightPage(int page) {
        return nextPage(page);
    }
}
