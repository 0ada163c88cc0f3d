package com.soldebex.pdf;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.DialogHost;
import unnamed.ExceptionThrower;
import unnamed.GestureTracker;
import unnamed.RenderTile;
import unnamed.ScrollOffsetListener;
import unnamed.TileManager;

public class PDFViewCtrl extends ViewGroup {
    public static boolean debugDrawTiles;
    /**
     * UNKNOWN until two-finger movement is classified.
     */
    public GestureType2 multiTouchGesture;
    /**
     * Two-finger travel gathered while the gesture is still UNKNOWN; reset on an axis when the
     * fingers do not move together.
     */
    public float twoFingerDistanceY;
    public int anchorPageNum;
    public float twoFingerDistanceX;
    public float anchorPagePtX;
    public float anchorPagePtY;
    public boolean scrollStartPending;
    public CopyOnWriteArrayList eventListeners;
    public ArrayList layoutListeners;
    public ArrayList scrollOffsetListeners;
    public float pinchScale;
    public ToolManager toolManager;
    public int renderState;
    public float pinchFocusX;
    public boolean zoomLocked;
    public float pinchFocusY;
    public int viewWidth;
    public int viewHeight;
    public int canvasWidth;
    public int slidingCanvasWidth;
    public int pageOffsetX;
    public int slideOffsetX;
    public int canvasHeight;
    public int slidingCanvasHeight;
    public int pageOffsetY;
    public int slideOffsetY;
    public final RectF visibleRectF;
    public final SparseArray pageStates;
    public final ReentrantLock renderLock;
    public boolean directionalLockEnabled;
    public ScrollDirection scrollDirection;
    public boolean continuousSliding;
    public final RectF pageRectF;
    public float lastFinger0X;
    public float lastFinger1X;
    public float lastFinger0Y;
    public float lastFinger1Y;
    public final RenderHandler renderHandler;
    public boolean toolManagerReady;
    public final boolean configFlag;
    public boolean twoFingerScrollBlocked;
    public boolean docChanged;
    public boolean pendingRelayout;
    public final int touchSlop;
    public int pendingPageNum;
    public ProgressState progressState;
    public DialogHost dialogHost;
    public double savedZoom;
    public PagePresentationMode pagePresentationMode;
    public final Paint tilePaint;
    public int backgroundColor;
    public final Paint backgroundPaint;
    public PDFDoc doc;
    public final TileManager tileManager;
    public final OverScroller horizontalScroller;
    public final OverScroller verticalScroller;
    public boolean pageSlidingEnabled;
    public final PageSlider pageSlider;
    public final GestureTracker gestureTracker;
    public boolean rightToLeft;
    public final EdgePullState edgePullState;
    public long nativeView;

    public enum PdfxMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        private PdfxMode(int value) {
            this.value = value;
        }

        public final int getValue() { return value; }
    }

    public enum GestureType {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        /**
         * OTHER has value 0 but the last ordinal, so convert with getValue, never ordinal().
         */
        OTHER(0);

        private final int value;

        GestureType(int value) { this.value = value; }

        public final int getValue() { return value; }
    }

    public enum ZoomLimitType {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        private ZoomLimitType(int value) { this.value = value; }

        public final int getValue() { return value; }
    }

    public enum SearchResult {
        NOT_FOUND(0),
        FOUND(1),
        /**
         * CANCELED is -1 and INVALID_INPUT is 2, so values do not follow declaration order.
         */
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        SearchResult(int value) { this.value = value; }

        public final int getValue() { return value; }
    }

    public enum DocLoadStage {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private static SparseArray<DocLoadStage> lookup = new SparseArray<>(7);
        private final int value;

        static {
            DocLoadStage[] stages = values();
            for (DocLoadStage val : stages) {
                lookup.put(val.getValue(), val);
            }
        }

        private DocLoadStage(int value) { this.value = value; }

        public final int getValue() { return value; }

        /**
         * Returns null for a value with no stage; this overloads Enum.valueOf(String), which takes
         * a name.
         */
        public static DocLoadStage valueOf(int value) {
            return lookup.get(value);
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);
        private final int value;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode pageViewMode : modes) {
                lookup.put(pageViewMode.getValue(), pageViewMode);
            }
        }

        private PageViewMode(int value) { this.value = value; }

        public final int getValue() { return value; }

        /**
         * Returns null for an unknown value; -1 maps to NOT_DEFINED.
         */
        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
    }

    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        static {
            int mask = 7 | 2;
        }

        ProgressState(int value) { this.value = value; }

        public final int getValue() { return value; }
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public enum GestureType2 {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
    }

    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private static SparseArray<PagePresentationMode> valueMap;
        private final int value;

        static {
            int shift = 2 << 6;
            valueMap = new SparseArray<>(9);
            PagePresentationMode[] modes = values();
            for (PagePresentationMode val : modes) {
                valueMap.put(val.getValue(), val);
            }
        }

        private PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Returns null for values outside 1..9.
         */
        public static PagePresentationMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    public enum SelectionMode {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        private SelectionMode(int value) { this.value = value; }

        public final int getValue() { return value; }
    }

    /**
     * Handles a scroll move by trying, in order, two-finger scrolling during annotation creation,
     * the tool manager, page sliding, and then anchored free scrolling.
     */
    public final void handleScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Nothing happens while the gesture tracker reports state 1 or the page slider is locked.
        if (gestureTracker.getState() != 1) {
            PageSlider pageSlider = this.pageSlider;
            if (!pageSlider.locked) {
                ToolManager toolManager = this.toolManager;
                // Two-finger scrolling while an annotation is being created
                if (toolManager != null && toolManager.isCreatingAnnotation() && moveEvent.getPointerCount() == 2 && !twoFingerScrollBlocked) {
                    // Classification happens once; after an axis or SCALE is chosen this block is
                    // skipped for the rest of the gesture.
                    if (multiTouchGesture == GestureType2.UNKNOWN) {
                        // 16 dp in pixels, using 160 dpi as the baseline; at 480 dpi this is 3 *
                        // 16 = 48 px of accumulated travel.
                        float threshold = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 16.0F;
                        twoFingerDistanceX += distanceX;
                        twoFingerDistanceY += distanceY;
                        float finger0Dx = moveEvent.getX(0) - lastFinger0X;
                        float finger1Dx = moveEvent.getX(1) - lastFinger1X;
                        float finger0Dy = moveEvent.getY(0) - this.lastFinger0Y;
                        float finger1Dy = moveEvent.getY(1) - lastFinger1Y;
                        lastFinger0X = moveEvent.getX(0);
                        lastFinger1X = moveEvent.getX(1);
                        this.lastFinger0Y = moveEvent.getY(0);
                        lastFinger1Y = moveEvent.getY(1);
                        // Fingers moving in opposite directions do not count as a scroll
                        if (finger0Dx <= 0.0F && finger1Dx >= 0.0F || finger0Dx >= 0.0F && finger1Dx <= 0.0F) {
                            twoFingerDistanceX = 0.0F;
                        }
                        if (finger0Dy <= 0.0F && finger1Dy >= 0.0F || finger0Dy >= 0.0F && finger1Dy <= 0.0F) {
                            twoFingerDistanceY = 0.0F;
                        }
                        // Horizontal must beat the threshold and also the vertical total; vertical
                        // only needs the threshold. The accumulated total replaces this event's
                        // distance so the travel gathered while classifying is not lost.
                        if (Math.abs(twoFingerDistanceX) > threshold && Math.abs(twoFingerDistanceX) > Math.abs(twoFingerDistanceY)) {
                            multiTouchGesture = GestureType2.HORIZONTAL_SCROLL;
                            distanceX = twoFingerDistanceX;
                        } else if (Math.abs(twoFingerDistanceY) > threshold) {
                            multiTouchGesture = GestureType2.VERTICAL_SCROLL;
                            distanceY = twoFingerDistanceY;
                        }
                    }
                    // Only a classified two-finger scroll moves the view here, and it is locked to
                    // its one axis.
                    if (!pageSlider.sliding && isScrolling()) {
                        GestureType2 gesture = multiTouchGesture;
                        if (gesture != GestureType2.HORIZONTAL_SCROLL) {
                            distanceX = 0.0F;
                        }
                        if (gesture != GestureType2.VERTICAL_SCROLL) {
                            distanceY = 0.0F;
                        }
                        scrollBy((int) distanceX, (int) distanceY);
                    }
                }
                ToolManager moveHandler = this.toolManager;
                // The tool manager sees the move first and consumes it by returning true; it gets
                // distances that the two-finger branch may have replaced or zeroed.
                if ((moveHandler == null || !moveHandler.onMove(downEvent, moveEvent, distanceX, distanceY)) && doc != null) {
                    if (pageSlidingEnabled && !isContinuousMode(pagePresentationMode)) {
                        // Records the scroll origin once, when a slide has not yet begun; X stays
                        // 0 unless the canvas slides or sliding is continuous.
                        if (!pageSlider.sliding) {
                            pageSlider.scrollOffsetX = !pageSlider.slideCanvas && !continuousSliding ? 0 : getScrollX();
                            pageSlider.scrollOffsetY = getScrollY();
                            ArrayList listeners = this.scrollOffsetListeners;
                            if (listeners != null) {
                                // The size is read once, so listeners added during a callback are
                                // not called for this change.
                                int size = listeners.size();
                                int index = 0;
                                while (index < size) {
                                    Object listener = listeners.get(index);
                                    index++;
                                    ((ScrollOffsetListener) listener).onScrollOffsetChanged(pageSlider.scrollOffsetX, pageSlider.scrollOffsetY);
                                }
                            }
                        }
                        PDFViewCtrl ctrl = pageSlider.ctrl;
                        slide: {
                            // Sliding needs the slider enabled and at least one page.
                            if (pageSlider.enabled && pageSlider.pageCount != 0) {
                                float x = moveEvent.getX();
                                float y = moveEvent.getY();
                                int scrollX = ctrl.getScrollX();
                                Handler handler = ctrl.renderHandler;
                                OverScroller hScroller = ctrl.horizontalScroller;
                                PageSlider slider = ctrl.pageSlider;
                                OverScroller vScroller = ctrl.verticalScroller;
                                EdgePullState edgeState = ctrl.edgePullState;
                                int scrollY = ctrl.getScrollY();
                                // delta is previous minus current, so it has the sign of the
                                // scroll; travel is measured from the down point and is positive
                                // for a rightward or downward drag.
                                float deltaX = pageSlider.lastX - x;
                                float deltaY = pageSlider.lastY - y;
                                float travelX = x - pageSlider.downX;
                                float travelY = y - pageSlider.downY;
                                pageSlider.lastX = x;
                                pageSlider.lastY = y;
                                // In continuous sliding the canvas is resized and the slide origin
                                // moves to the current canvas page on the sliding axis.
                                if (ctrl.continuousSliding) {
                                    ctrl.refreshCanvasSize();
                                    if (isVerticalMode(ctrl.pagePresentationMode)) {
                                        ctrl.slideOffsetY = ctrl.pageOffsetY = ctrl.getPagePosition(ctrl.getCurCanvasId());
                                    } else {
                                        ctrl.slideOffsetX = ctrl.pageOffsetX = ctrl.getPagePosition(ctrl.getCurCanvasId());
                                    }
                                }
                                boolean slideCanvas = pageSlider.slideCanvas;
                                int offsetX;
                                // Scroll position relative to the current page's start; a sliding
                                // canvas without continuous sliding is already page-relative.
                                if (slideCanvas && !ctrl.continuousSliding) {
                                    offsetX = scrollX;
                                } else {
                                    offsetX = scrollX - ctrl.slideOffsetX;
                                }
                                int targetScrollX;
                                if (!slideCanvas && !ctrl.continuousSliding) {
                                    targetScrollX = ctrl.getScrollX();
                                } else {
                                    targetScrollX = ctrl.slideOffsetX + Math.abs(pageSlider.slideDistance);
                                }
                                boolean slideCanvasY;
                                int offsetY;
                                if ((slideCanvasY = pageSlider.slideCanvas) && !ctrl.continuousSliding) {
                                    offsetY = scrollY;
                                } else {
                                    offsetY = scrollY - ctrl.slideOffsetY;
                                }
                                int targetScrollY;
                                if (!slideCanvasY && !ctrl.continuousSliding) {
                                    targetScrollY = ctrl.getScrollY();
                                } else {
                                    int slideOffsetY = ctrl.slideOffsetY;
                                    targetScrollY = Math.abs(pageSlider.slideDistance) + slideOffsetY;
                                }
                                // Start sliding once the drag pushes past the edge of the current page
                                if (!pageSlider.sliding) {
                                    // A slide starts only after 3 px of travel along the dominant
                                    // axis, and only when the view already sits at the page edge
                                    // in that direction, within 1 px.
                                    if (!isVerticalMode(ctrl.pagePresentationMode) && Math.abs(travelX) > Math.abs(travelY)) {
                                        if (travelX >= 3.0F) {
                                            if (offsetX <= 1.0F) {
                                                // The jump to the target scroll happens at most once
                                                // per slide because snapped stays set, and never in
                                                // continuous sliding.
                                                if (scrollX != targetScrollX && !ctrl.continuousSliding && !pageSlider.snapped) {
                                                    pageSlider.snapped = true;
                                                    ctrl.super$scrollTo(targetScrollX, 0);
                                                }
                                                pageSlider.sliding = true;
                                            }
                                        } else if (travelX <= -3.0F && offsetX + ctrl.viewWidth >= ctrl.getViewCanvasWidth() - 1.0F) {
                                            if (scrollX != targetScrollX && !ctrl.continuousSliding && !pageSlider.snapped) {
                                                pageSlider.snapped = true;
                                                ctrl.super$scrollTo(targetScrollX, 0);
                                            }
                                            pageSlider.sliding = true;
                                        }
                                    } else if (isVerticalMode(ctrl.pagePresentationMode) && Math.abs(travelY) > Math.abs(travelX)) {
                                        if (travelY >= 3.0F) {
                                            if (offsetY <= 1.0F) {
                                                if (scrollY != targetScrollY && !ctrl.continuousSliding && !pageSlider.snapped) {
                                                    pageSlider.snapped = true;
                                                    ctrl.super$scrollTo(0, targetScrollY);
                                                }
                                                pageSlider.sliding = true;
                                            }
                                        } else if (travelY <= -3.0F && offsetY + ctrl.viewHeight >= ctrl.getViewCanvasHeight() - 1.0F) {
                                            if (scrollY != targetScrollY && !ctrl.continuousSliding && !pageSlider.snapped) {
                                                pageSlider.snapped = true;
                                                ctrl.super$scrollTo(0, targetScrollY);
                                            }
                                            pageSlider.sliding = true;
                                        }
                                    } else if (pageSlider.sliding) {
                                        break slide;
                                    }
                                }
                                int moved;
                                if (pageSlider.sliding) {
                                    pageSlider.preparePage(pageSlider.slidePage);
                                    if (pageSlider.needsPrevious(pageSlider.curPage, pageSlider.slidePage)) {
                                        pageSlider.preparePage(pageSlider.previousPage(pageSlider.slidePage));
                                    }
                                    if (pageSlider.needsNext(pageSlider.curPage, pageSlider.slidePage)) {
                                        pageSlider.preparePage(pageSlider.nextPage(pageSlider.slidePage));
                                    }
                                    if (isVerticalMode(ctrl.pagePresentationMode)) {
                                        if (deltaY < 0.0F) {
                                            pageSlider.slidingDown = false;
                                            int step;
                                            if (targetScrollY > 0) {
                                                // Clamped so the scroll never goes below zero:
                                                // targetScrollY 30 and deltaY -50 give a step of
                                                // -30.
                                                step = Math.max(-targetScrollY, (int) deltaY);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                int curPage = pageSlider.curPage;
                                                // At the top, edge feedback appears only on page 1
                                                // or 2, scaled by drag over view size: -60 px over a
                                                // 1200 px view gives 0.05.
                                                if (curPage == 1 || curPage == 2) {
                                                    ToolManager edgeHandler = ctrl.toolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(-1, Math.abs(deltaY) / ctrl.viewHeight);
                                                    }
                                                }
                                                step = 0;
                                            }
                                            // Zero duration applies the step at once instead of
                                            // animating it; a step of 0 still restarts the
                                            // scroller.
                                            vScroller.startScroll(0, ctrl.getScrollY(), 0, step, 0);
                                            moved = 1;
                                        } else if (!(deltaY > 0.0F)) {
                                            moved = 0;
                                        } else {
                                            pageSlider.slidingDown = true;
                                            int remaining;
                                            int scrollOffset;
                                            if (ctrl.continuousSliding) {
                                                remaining = ctrl.canvasHeight - ctrl.viewHeight - (int) slider.edgeGap;
                                                scrollOffset = ctrl.getScrollY();
                                            } else {
                                                remaining = (pageSlider.slideCanvas ? ctrl.slidingCanvasHeight : ctrl.canvasHeight) - targetScrollY;
                                                scrollOffset = ctrl.viewHeight;
                                            }
                                            // Room left before the far edge. Non-continuous
                                            // example: canvas 5000, target 3000, view 1200 leaves
                                            // 800, so a deltaY of 50 steps 50.
                                            int available = remaining - scrollOffset;
                                            int step;
                                            if (available > 0) {
                                                step = Math.min(available, (int) deltaY);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                if (pageSlider.curPage == pageSlider.pageCount) {
                                                    ToolManager edgeHandler = ctrl.toolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(1, Math.abs(deltaY) / ctrl.viewHeight);
                                                        edgeState.setPulled(true);
                                                    }
                                                }
                                                step = 0;
                                            }
                                            vScroller.startScroll(0, ctrl.getScrollY(), 0, step, 0);
                                            moved = 1;
                                        }
                                        // Set once the scroll is more than one view height from
                                        // the start page, and never cleared here.
                                        if (!pageSlider.movedPastPage && Math.abs(ctrl.getPagePosition(pageSlider.startPage) - ctrl.getScrollY()) > ctrl.viewHeight) {
                                            pageSlider.movedPastPage = true;
                                        }
                                    } else {
                                        if (deltaX < 0.0F) {
                                            pageSlider.slidingRight = false;
                                            int step;
                                            if (targetScrollX > 0) {
                                                step = Math.max(-targetScrollX, (int) deltaX);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                boolean reversed = ctrl.rightToLeft;
                                                int curPage = pageSlider.curPage;
                                                // In right-to-left layout the first and last pages swap edges
                                                if (!reversed ? curPage == 1 || curPage == 2 : curPage == pageSlider.pageCount) {
                                                    ToolManager edgeHandler = ctrl.toolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(-1, Math.abs(deltaX) / ctrl.viewWidth);
                                                        // setPulled is only ever set at the last page's
                                                        // edge: forward in vertical and left-to-right
                                                        // layouts, backward in right-to-left.
                                                        if (ctrl.rightToLeft) {
                                                            edgeState.setPulled(true);
                                                        }
                                                    }
                                                }
                                                step = 0;
                                            }
                                            hScroller.startScroll(ctrl.getScrollX(), 0, step, 0, 0);
                                            moved = 1;
                                        } else if (!(deltaX > 0.0F)) {
                                            moved = 0;
                                        } else {
                                            pageSlider.slidingRight = true;
                                            int remaining;
                                            int scrollOffset;
                                            if (ctrl.continuousSliding) {
                                                remaining = ctrl.canvasWidth - ctrl.viewWidth - (int) slider.edgeGap;
                                                scrollOffset = ctrl.getScrollX();
                                            } else {
                                                remaining = (pageSlider.slideCanvas ? ctrl.slidingCanvasWidth : ctrl.canvasWidth) - targetScrollX;
                                                scrollOffset = ctrl.viewWidth;
                                            }
                                            int available = remaining - scrollOffset;
                                            int step;
                                            if (available > 0) {
                                                step = Math.min(available, (int) deltaX);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                boolean reversed = ctrl.rightToLeft;
                                                int curPage = pageSlider.curPage;
                                                if (!reversed ? curPage == pageSlider.pageCount : curPage == 1 || curPage == 2) {
                                                    ToolManager edgeHandler = ctrl.toolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(1, Math.abs(deltaX) / ctrl.viewWidth);
                                                        if (!ctrl.rightToLeft) {
                                                            edgeState.setPulled(true);
                                                        }
                                                    }
                                                }
                                                step = 0;
                                            }
                                            hScroller.startScroll(ctrl.getScrollX(), 0, step, 0, 0);
                                            moved = 1;
                                        }
                                        if (!pageSlider.movedPastPage && Math.abs(ctrl.getPagePosition(pageSlider.startPage) - ctrl.getScrollX()) > ctrl.viewWidth) {
                                            pageSlider.movedPastPage = true;
                                        }
                                    }
                                    // Progress BEGIN is posted once per slide; pending message 0
                                    // is removed first so only one is queued.
                                    if (!pageSlider.progressStarted) {
                                        ctrl.progressState = ProgressState.BEGIN;
                                        handler.removeMessages(0);
                                        handler.sendEmptyMessage(0);
                                        pageSlider.progressStarted = true;
                                    }
                                    // Keeps visiblePage within 1..pageCount; pageCount is nonzero
                                    // because of the check above.
                                    int visiblePage = pageSlider.visiblePage;
                                    if (visiblePage <= 0) {
                                        pageSlider.visiblePage = 1;
                                        visiblePage = 1;
                                    }
                                    int pageCount = pageSlider.pageCount;
                                    if (visiblePage > pageCount) {
                                        pageSlider.visiblePage = pageCount;
                                    }
                                } else {
                                    moved = 0;
                                }
                                // Any nonzero delta redraws, even when the step was clamped to
                                // zero at an edge.
                                if (moved != 0) {
                                    ctrl.invalidate();
                                }
                            }
                        }
                        // When this returns true the rest of the move is skipped, including free
                        // scrolling.
                        if (shouldStopScroll()) {
                            return;
                        }
                    }
                    // The scroll is started from this move's position, not the down position, the
                    // first time after scrollStartPending is set.
                    if (scrollStartPending) {
                        beginScroll(moveEvent.getX(), moveEvent.getY());
                        scrollStartPending = false;
                    }
                    // A two-finger move while creating an annotation leaves an active slide
                    // running; any other move ends it before free scrolling.
                    if (pageSlider.sliding) {
                        ToolManager annotationHandler = this.toolManager;
                        if (annotationHandler != null && annotationHandler.isCreatingAnnotation() && moveEvent.getPointerCount() == 2) {
                            return;
                        }
                    }
                    pageSlider.sliding = false;
                    float x = moveEvent.getX();
                    float y = moveEvent.getY();
                    double pagePtX = anchorPagePtX;
                    double pagePtY = anchorPagePtY;
                    int pageNum = anchorPageNum;
                    // Keep the anchored page point under the finger
                    double[] screenPt = ConvPagePtToScreenPt(nativeView, pagePtX, pagePtY, pageNum);
                    float scrollDx = (float) screenPt[0] - x;
                    float scrollDy = (float) screenPt[1] - y;
                    if (directionalLockEnabled) {
                        ScrollDirection direction = scrollDirection;
                        // The direction is picked once per gesture and needs a 1.4 ratio: dy 15
                        // against dx 10 locks vertical, dy 14 does not. NONE keeps both axes free
                        // for the rest of the gesture.
                        if (direction == ScrollDirection.UNKNOWN) {
                            if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4F) {
                                direction = ScrollDirection.VERTICAL;
                                scrollDirection = direction;
                            } else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4F) {
                                direction = ScrollDirection.HORIZONTAL;
                                scrollDirection = direction;
                            } else {
                                direction = ScrollDirection.NONE;
                                scrollDirection = direction;
                            }
                        }
                        switch (direction) {
                            case VERTICAL:
                                scrollDx = 0.0F;
                                break;
                            case HORIZONTAL:
                                scrollDy = 0.0F;
                                break;
                            default:
                                break;
                        }
                    }
                    // The casts truncate toward zero, so sub-pixel remainders are dropped on every
                    // move.
                    scrollBy((int) scrollDx, (int) scrollDy);
                }
            }
        }
    }

    /**
     * Draws one tile's part of tileRegion, with src in tile-local coordinates and dst in canvas
     * coordinates plus the given offset. Both rects share a size, so the bitmap is never scaled.
     */
    public final void drawTile(Canvas canvas, RenderTile tile, int offsetX, int offsetY) {
        // tileRegion, srcRect, canvasRect and dstRect are shared fields overwritten on every call.
        android.graphics.Rect tileRegion = this.tileRegion;
        int srcLeft = tileRegion.left - tile.left;
        int srcTop = tileRegion.top - tile.top;
        int srcRight = tileRegion.width() + srcLeft;
        int srcBottom = tileRegion.height() + srcTop;
        android.graphics.Rect src = srcRect;
        src.set(srcLeft, srcTop, srcRight, srcBottom);
        android.graphics.Rect canvasRect = this.canvasRect;
        int dstLeft = canvasRect.left + tileRegion.left + offsetX;
        int dstTop = canvasRect.top + tileRegion.top + offsetY;
        // Only type 1 tiles get their shift added.
        if (tile.type == 1) {
            dstLeft += tile.shiftX;
            dstTop += tile.shiftY;
        }
        int dstRight = tileRegion.width() + dstLeft;
        int dstBottom = tileRegion.height() + dstTop;
        android.graphics.Rect dst = dstRect;
        dst.set(dstLeft, dstTop, dstRight, dstBottom);
        int type = tile.type;
        Paint paint = tilePaint;
        int drawnAsVector;
        if (type == 1) {
            if (tile.useAltPaint) {
                paint = altTilePaint;
            }
            // Without a bitmap the tile content is drawn directly onto the canvas
            if (tile.bitmap == null) {
                double zoom = getZoom();
                int left = canvasRect.left + tile.left + offsetX;
                int top = canvasRect.top + tile.top + offsetY;
                // Without a bitmap the whole tile area is used as dst, not just the region, and
                // drawing is clipped to it.
                dst.set(left, top, tile.width + left, tile.height + top);
                canvas.save();
                try {
                    canvas.clipRect(dst);
                    tile.content.draw(canvas, left, top, zoom, zoom, zoom, zoom);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    canvas.restore();
                }
                drawnAsVector = 1;
            } else {
                drawnAsVector = 0;
            }
        } else {
            drawnAsVector = 0;
        }
        // Type 1 tiles drawn without a bitmap skip drawBitmap.
        if (drawnAsVector == 0) {
            canvas.drawBitmap(tile.bitmap, src, dst, paint);
        }
        if (debugDrawTiles) {
            int tileType = tile.type;
            // Type 0 debug output labels the tile id with "-t" and crosses its rect, then returns.
            if (tileType == 0) {
                canvas.drawText(String.valueOf(tile.id) + "-t", dst.left, dst.bottom, debugTextPaint);
                canvas.drawRect(dst, debugRectPaint);
                float lineLeft = dst.left;
                float lineTop = dst.top;
                float lineRight = dst.right;
                float lineBottom = dst.bottom;
                Paint linePaint = debugLinePaint;
                canvas.drawLine(lineLeft, lineTop, lineRight, lineBottom, linePaint);
                canvas.drawRect(dst, linePaint);
                return;
            }
            if (tileType == 1) {
                // Type 1 debug outlines show whether the tile was drawn without a bitmap or from
                // one.
                canvas.drawRect(dst, drawnAsVector != 0 ? debugVectorPaint : debugTilePaint);
            }
        }
    }

    /**
     * True only after two-finger movement was classified onto one axis; SCALE and UNKNOWN give
     * false.
     */
    public final boolean isScrolling() {
        GestureType2 gesture = multiTouchGesture;
        return gesture == GestureType2.HORIZONTAL_SCROLL || gesture == GestureType2.VERTICAL_SCROLL;
    }

    /**
     * Ends the current gesture on finger up.
     */
    public final void handleUp(MotionEvent event, GestureType gestureType) {
        PageSlider pageSlider = this.pageSlider;
        boolean slideHandled;
        if (pageSlider.sliding && doc != null) {
            // A slide in progress is finished with zero velocity and reported as PAGE_SLIDING, so
            // onScrollEnd never runs after a slide.
            slideHandled = pageSlider.finishSlide(0.0F, 0.0F);
            gestureType = GestureType.PAGE_SLIDING;
        } else {
            slideHandled = false;
        }
        ToolManager toolManager = this.toolManager;
        // onScrollEnd runs only for SCROLLING: with a tool manager when it does not consume the
        // up, without one when no slide handled it.
        if ((toolManager != null ? !toolManager.onUp(event, gestureType) : !slideHandled) && gestureType == GestureType.SCROLLING) {
            onScrollEnd();
        }
    }

    /**
     * Replaces the document: clears cached tiles, optionally hands the document to the native
     * view, then resets the view and requests layout.
     */
    public final void setDocHelper(PDFDoc newDoc, boolean skipNative) throws PDFNetException {
        // Rendering is stopped before tiles are dropped so no render of the old document lands
        // after the reset.
        cancelRendering();
        ReentrantLock docLock = this.docLock;
        // Tile reset and cache clear happen under the document lock.
        docLock.lock();
        try {
            tileManager.reset(2);
            tileCache.clear();
        } finally {
            docLock.unlock();
        }
        // With skipNative the document is assigned without telling the native view.
        if (!skipNative) {
            try {
                // On native failure the document field is cleared and the view redrawn before
                // rethrowing, so the view never keeps a document the native side rejected.
                SetDoc(nativeView, newDoc.handle);
                doc = newDoc;
            } catch (Exception e) {
                doc = null;
                invalidate();
                throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", e.getMessage());
            }
        } else {
            doc = newDoc;
        }
        // With skipNative false, a null document fails when reading handle inside the try and
        // surfaces as the wrapped exception; the null check below is reached only with skipNative
        // true.
        if (newDoc != null) {
            resetView();
            ToolManager toolManager = this.toolManager;
            if (toolManager != null) {
                // The ready flag is set and onControlReady called each time a non-null document is
                // set, only when a tool manager exists.
                toolManagerReady = true;
                toolManager.onControlReady();
            }
            docSet = true;
            docChanged = true;
            needsLayout = true;
            super.requestLayout();
            return;
        }
        ExceptionThrower.raise("", 0L, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
    }
}
