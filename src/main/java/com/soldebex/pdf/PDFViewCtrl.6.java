package com.soldebex.pdf;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.MultiTypeHolder2;
import unnamed.DialogHost;
import unnamed.OverlayListener;
import unnamed.PageListener;
import unnamed.PageThumbnail;
import unnamed.SharedBoundsAnimator;
import unnamed.Task2;
import unnamed.TileManager;
import unnamed.TouchListener;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {
    public final ReentrantLock renderLock;
    public ToolManager2 gestureListener;
    public TouchListener gestureDetector;
    public boolean isAnimating;
    public boolean hitMaxZoom;
    public final TileManager tileManager;
    public boolean isScrolling;
    public boolean isReversed;
    public ArrayList listeners;
    public CopyOnWriteArrayList pageChangeListeners;
    public PageListener actionCompletedListener;
    public OverlayListener renderListener;
    public final FlingAnimator docState;
    public PageViewMode pageViewMode;
    public int contentHeight;
    public int facingWidth;
    public boolean continuousMode;
    public boolean isPaintEnabled;
    public int backgroundColorArgb;
    public boolean flinging;
    public float pinchOffset;
    public final MultiTypeHolder2 bitmapCache;
    public boolean atMinZoom;
    public boolean isLongPressed;
    public boolean blockScaleWhileAnnotating;
    public boolean isAntiAliasing;
    public double minZoom;
    public double maxZoom;
    public boolean layoutPending;
    public int firstPageCache;
    public boolean isContinuous;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public final SparseArray pageCache;
    public final int maxCacheSize;
    public double fitWidthBase;
    public double fitHeightScale;
    public float scrollOffsetX;
    public float scrollOffsetY;
    public double fitHeightBase;
    public double fitHeightScaleContinuous;
    public int anchorX;
    public int anchorY;
    public ZoomLimitType zoomLimitType;
    public float lastZoomFactor;
    public int canvasScrollX;
    public final RectF pageBounds;
    public final RectF viewBounds;
    public final RectF boundsRect2;
    public final RectF visibleBounds;
    public final RectF clipRect2;

    public final SparseArray canvasPageRects;

    public final SparseArray pageRects;

    public static boolean debugLogging;

    public int canvasScrollY;
    public final ArrayList mPageIndexes;

    public long nativePtr;

    public PDFDoc document;
    public final AtomicInteger requestCounter;

    public PagePresentationMode presentationMode;
    public final Paint borderPaint2;
    public int firstVisiblePage;
    public int currentPage;
    public boolean autoFitEnabled;
    public boolean isFrozen;
    public final PageLayoutInfo viewState;
    public boolean isGestureInProgress;
    public boolean hasScrollRange;
    public final Matrix inverseMatrix;
    public final ViewCtrlHandler refreshHandler;

    public GestureType2 gestureDirection;
    public float accumScrollX;
    public float accumScrollY;
    public float accumScale;
    public float focusY;
    public float lastFocusX;
    public float flingVelocityY2;

    public boolean gestureActive;
    public boolean flingEnabled;
    public final SharedBoundsAnimator animator;
    public int pageOffset;
    public int pageSpacing;
    public int pageWidth;
    public int pageHeight;
    public boolean isReady;
    public DialogHost documentListener;

    /**
     * Rebuilds pageCache from the native layout for a band from five page heights above to six
     * below the document scroll position, then shifts every pageRects entry by the view scroll.
     * Example: scroll 3000, offset 0, pageHeight 1000 requests y from -2000 to 9000.
     */
    public final void refreshPageRects(int scrollOffset) {
        // Cleared first so pages that left the band keep no old rectangles.
        pageCache.clear();
        double[] pageRect2;

        int documentScrollY = this.getScrollY() - scrollOffset;
        int padding = pageHeight;

        pageRect2 = GetPageRects(this.nativePtr, 0.0, (double)((documentScrollY - padding * 5)), (double)this.tilingRegionWidth, (double)(documentScrollY + padding * 6));

        // The native result is flat, five values per page: page number, x min, y min, x max, y
        // max. Trailing values that do not fill a group are dropped by the integer division.
        for(int i = 0; i < pageRect2.length / 5; ++i) {
            int pageNum11 = (int)pageRect2[i * 5 + 0];
            float pgXMin112 = (float)pageRect2[i * 5 + 1];
            float pgYMin112 = (float)pageRect2[i * 5 + 2];
            float pgXMax112 = (float)pageRect2[i * 5 + 3];
            float pgYMax112 = (float)pageRect2[i * 5 + 4];
            pageCache.put(pageNum11, new RectF(pgXMin112, pgYMin112, pgXMax112, pgYMax112));
        }
        // The shift is applied in place, so each call adds the current scroll to pageRects again.
        for (int i = 0; i < pageRects.size(); i++) {
            RectF oldRect = (RectF)pageRects.valueAt(i);
            float left = oldRect.left + (float)getScrollX();
            float top = oldRect.top + (float)getScrollY();
            float right = left + oldRect.width();
            float bottom = top + oldRect.height();
            oldRect.set(left, top, right, bottom);
        }
    }

    /**
     * The flag makes finally release the read lock only if acquiring returned normally. An
     * exception from the task still releases it and then propagates.
     */
    public final void runLocked(Task2 task) {
        boolean success = false;

        try {
            this.acquireDocReadLock();
            success = true;
            task.run();
        } finally {
            if (success) {
                this.releaseDocReadLock();
            }

        }
    }

    public final void dispatchLongPress(MotionEvent e2) {
        // The long press reaches the tool manager only when not sliding, paint is enabled, and
        // autoFitEnabled and continuousMode are both off.
        if (!viewState.sliding && isPaintEnabled) {
            if (!autoFitEnabled) {
                if (continuousMode) {
                    return;
                }

                if (gestureListener != null) {
                    ToolManager2 annot = gestureListener;
                    annot.onLongPress(e2);
                }
            }
        }

    }

    /**
     * Recomputes the native layout, requests a layout pass, refreshes cached crop rectangles and,
     * in RELATIVE zoom mode, pulls the zoom back inside the recomputed limits.
     */
    public final void relayoutAndRestoreZoom() {
        MultiTypeHolder2 holder = bitmapCache;
        UpdatePageLayout(this.nativePtr);
        this.updateLayoutAfterResize();
        this.layoutPending = true;
        super.requestLayout();
        ReentrantLock lock3 = this.renderLock;
        lock3.lock();
        boolean wasFinished = false;

        try {
            SparseArray observers = (SparseArray) holder.target;
            int numKeys = observers.size();
            // Keys are copied out before any value is changed.
            int[] pageNumbers = new int[numKeys];

            for (int i1 = 0; i1 < numKeys; ++i1) {
                pageNumbers[i1] = observers.keyAt(i1);
            }

            for (int i3 = 0; i3 < numKeys; ++i3) {
                ((PageThumbnail) ((SparseArray) holder.target).get(pageNumbers[i3])).cropRect = null;
            }

            // All cached crop rectangles were cleared above; they are reloaded only when the page
            // box is not 1, so with box 1 they stay null.
            int pageBox = this.getPageBox();

            if (pageBox != 1) {
                boolean success = false;
                try {
                    this.acquireDocReadLock();
                    success = true;
                    PDFDoc pdfDoc4 = this.getDoc();

                    for (int i3 = 0; i3 < numKeys; ++i3) {
                        // Keys outside 1 to page count are skipped, as are pages returned as null.
                        if (pageNumbers[i3] > 0 && pageNumbers[i3] <= this.getPageCount()) {
                            SparseArray rectGrid = (SparseArray) holder.target;
                            PageThumbnail thumbnail = (PageThumbnail) rectGrid.get(pageNumbers[i3]);

                            Page page5 = pdfDoc4.getPage(pageNumbers[i3]);
                            if (page5 != null) {
                                thumbnail.cropRect = page5.getBox(pageBox);
                            }
                        }
                    }
                } finally {
                    if (success)
                        this.releaseDocReadLock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock3.unlock();
        }

        if (this.document != null) {
            if (this.zoomLimitType == ZoomLimitType.RELATIVE) {
                try {
                    // Read before cancelRendering so a render that was still running is requested
                    // again at the end. If the query throws, wasFinished stays false and a render
                    // is requested.
                    wasFinished = IsFinishedRendering(this.nativePtr, false);
                } catch (Exception v18) {
                }

                double refValue1 = this.getZoom();
                this.cancelRendering();

                double minZoomLocal;
                double maxZoomLocal;

                this.fitWidthBase = this.getRefZoomValue();

                minZoomLocal = this.fitWidthBase;
                this.fitHeightScale = this.clampToMinZoom(minZoomLocal);
                this.fitHeightBase = this.getZoomRefValue();

                minZoomLocal = this.fitHeightBase;
                this.fitHeightScaleContinuous = this.clampToMinZoom(minZoomLocal);

                // The view mode is reapplied before the limits are computed.
                if (this.isContinuous) {
                    PageViewMode pageViewMode = this.pageViewMode;
                    this.setPageViewMode(pageViewMode);
                }

                // Limits are relative: minZoom times the base, maxZoom times the clamped scale,
                // with continuous mode using the second pair. Example: minZoom 0.5 and base 2.0
                // give 1.0, so a zoom of 0.8 is raised to 1.0.
                if (this.isContinuous) {
                    minZoomLocal = this.minZoom * this.fitHeightBase;
                    maxZoomLocal = this.fitHeightScaleContinuous * this.maxZoom;
                } else {
                    minZoomLocal = this.minZoom * this.fitWidthBase;
                    maxZoomLocal = this.fitHeightScale * this.maxZoom;
                }

                if (refValue1 < minZoomLocal) {
                    this.setZoomCentered(minZoomLocal);
                }

                if (refValue1 > maxZoomLocal) {
                    this.setZoomCentered(maxZoomLocal);
                }

                if (!wasFinished) {
                    this.requestRender();
                }
            }
        }
    }

    /**
     * Tries the native document lock with 500 as timeout; false when there is no native pointer.
     */
    public final boolean tryLockDoc() {
        if (this.nativePtr == 0L) {
            return false;
        } else {
            if (debugLogging) {
                Log.d("com.soldebex.pdf.PDFViewCtrl", "==> docTryLock start | " + Thread.currentThread().getId());
            }

            // The counter is raised before the attempt and lowered on failure, so a failed try
            // leaves it unchanged.
            this.requestCounter.incrementAndGet();
            boolean resultLock = DocTryLock(this.nativePtr, 500);
            if (resultLock) {
                if (debugLogging) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "===> docTryLock | " + Thread.currentThread().getId());
                }
            } else {
                this.requestCounter.decrementAndGet();
            }

            return resultLock;
        }
    }

    public final boolean handleScale(ScaleGestureDetector detector) {
        // Returns true, consuming the event without zooming, when pinch zoom is off or
        // animator.update() returns 1.
        if (this.isGestureInProgress && this.animator.update() != 1) {
            // In page-sliding mode the first pinch step jumps to the page under the focus point if
            // the slide is under its threshold and not animating; a larger or animating slide
            // swallows the event.
            if (!this.viewState.pinchStarted && this.hasScrollRange && !isContinuousMode(presentationMode) && viewState.sliding && document != null) {
                if (Math.abs(viewState.slideDistance) < viewState.slideThreshold && !viewState.animating) {
                    float cx = detector.getFocusX();
                    float cy1 = detector.getFocusY();
                    gotoPage(GetPageNumberFromScreenPt(this.nativePtr, (double) cx, (double) cy1));

                    this.viewState.pinchStarted = true;
                } else {
                    return true;
                }
            }

            // When the tool manager claimed the gesture in handleScaleBegin, isFrozen is set and
            // only onScale is forwarded.
            if (!this.isFrozen && this.document != null) {
                this.isScrolling = true;
                this.scrollOffsetY = detector.getFocusX();
                this.focusY = detector.getFocusY();
                // A negative value is the -1 set in handleScaleBegin. Seeding it with the current
                // focus makes the first delta of a gesture zero.
                if (this.lastFocusX < 0.0F) {
                    this.lastFocusX = this.scrollOffsetY;
                }

                float deltaX;
                if (this.flingVelocityY2 < 0.0F) {
                    this.flingVelocityY2 = this.focusY;
                }

                // Deltas are previous focus minus current focus, so moving the fingers right
                // scrolls the content left.
                deltaX = -this.scrollOffsetY + this.lastFocusX;
                float deltaY = -this.focusY + this.flingVelocityY2;
                this.lastFocusX = this.scrollOffsetY;
                this.flingVelocityY2 = this.focusY;
                float spanFactor = (float) detector.getScaleFactor();

                // Same -1 mark for the factor: the first factor of a gesture is kept so it can be
                // reused at a zoom limit.
                if (this.pinchOffset < 0.0F) {
                    this.pinchOffset = spanFactor;
                }

                // While an annotation is being created, decide whether the two-finger gesture scales or scrolls
                if (this.gestureListener != null && gestureListener.isCreatingAnnotation() && this.gestureDirection == GestureType2.UNKNOWN) {
                    this.accumScale *= spanFactor;
                    // The movement stays a scroll candidate only while the total scale since the
                    // gesture began is within 0.5 to 2 and this step's factor is within 0.8 to
                    // 1.25. Any step outside those ranges locks the gesture to SCALE.
                    if (this.accumScale <= 2.0F && this.accumScale >= 0.5F && spanFactor <= 1.25F && spanFactor >= 0.8F) {
                        // The span must also stay within about 10 percent of the previous span.
                        // 0.9090909 is 1 / 1.1, so the bound is the same ratio in both directions.
                        // A step that fails this neither locks SCALE nor adds scroll, so the
                        // direction stays UNKNOWN.
                        if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1D && detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909F) {
                            // 32 density-independent pixels in pixels, e.g. 32 * (480 / 160) = 96
                            // px at 480 dpi. Horizontal wins only when it passes the threshold and
                            // exceeds the vertical amount; otherwise vertical is checked alone.
                            float threshold = 32.0F * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F);
                            this.accumScrollX += deltaX;
                            this.accumScrollY += deltaY;
                            if (Math.abs(this.accumScrollX) > threshold && Math.abs(this.accumScrollX) > Math.abs(this.accumScrollY)) {
                                this.gestureDirection = GestureType2.HORIZONTAL_SCROLL;
                            } else if (Math.abs(this.accumScrollY) > threshold) {
                                this.gestureDirection = GestureType2.VERTICAL_SCROLL;
                            }
                        }
                    } else {
                        this.gestureDirection = GestureType2.SCALE;
                    }
                }

                // Once a scroll direction is locked, the gesture never zooms again and onScale is
                // not forwarded to the tool manager.
                if (this.isGestureDirectionLocked()) {
                    // Only scroll along the detected direction
                    GestureType2 gestType = gestureDirection;
                    this.scrollBy((int) (gestType == GestureType2.HORIZONTAL_SCROLL ? deltaX : 0.0F), (int) (gestType == GestureType2.VERTICAL_SCROLL ? deltaY : 0.0F));
                    return true;
                }

                this.scrollBy((int) deltaX, (int) deltaY);

                // In continuous mode the stored factor replaces the new one when atMinZoom and
                // flinging are both set, or when hitMaxZoom is set while atMinZoom is not.
                if (continuousMode && atMinZoom && flinging) {
                    spanFactor = pinchOffset;
                    if (debugLogging) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: HIT MIN AND ABOVE");
                    }
                }

                if (this.continuousMode && !this.atMinZoom && this.hitMaxZoom) {
                    spanFactor = this.pinchOffset;
                    if (debugLogging) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: HIT MAX AND BELOW");
                    }
                }

                // Only continuous mode updates the stored factor; otherwise pinchOffset keeps the
                // first factor of the gesture.
                if (continuousMode) {
                    pinchOffset = spanFactor;
                }

                float nextZoom;
                if (!continuousMode) {
                    nextZoom = (float) scrollOffsetX * spanFactor;
                } else {
                    isAntiAliasing = true;
                    nextZoom = (float) scrollOffsetX * spanFactor;
                }

                // Changes below 0.01 are dropped, so small finger jitter causes no zoom call.
                double refValue3 = (float) clampZoom((double) nextZoom);
                if (Math.abs(refValue3 - getZoom()) >= 0.01D) {
                    if (this.continuousMode) {
                        setZoomCentered(refValue3);
                    } else {
                        // Outside continuous mode the zoom is anchored at the focus point, rounded
                        // to the nearest pixel by adding 0.5 before truncation.
                        int scaleX = (int) (this.scrollOffsetY + 0.5D);
                        int scaleY = (int) (this.focusY + 0.5D);
                        setZoomAt(refValue3, scaleX, scaleY);
                    }

                    // Each zoom step pushes message 0 to 1000 ms from now, so it is handled only
                    // after one second with no zoom change.
                    this.refreshHandler.removeMessages(0);
                    this.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
                    this.invalidate();
                }
            }

            // The result comes from the tool manager; without one the event reports false.
            if (this.gestureListener != null) {
                ToolManager2 toolManager = gestureListener;
                return toolManager.onScale(detector.getFocusX(), detector.getFocusY());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final boolean arePageAnnotsPrepared(int pageNum) {
        try {
            // Native failures are printed and reported as false.
            return WereAnnotsForMousePrepared(this.nativePtr, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void updateDownloadedPage(long pageNumber, int numShifts, int dpi) {
        try {
            // Failures are ignored.
            DownloaderUpdatePage(this.nativePtr, pageNumber, numShifts, dpi);
        } catch (Exception ignored) {
        }
    }

    /**
     * False without a native pointer.
     */
    public final boolean tryLockDocRead(int timeout) {
        return this.nativePtr == 0L ? false : DocTryLockRead(this.nativePtr, timeout);
    }

    /**
     * Declines the pinch when zoom gestures are off, when annotating in page-sliding mode with
     * blockScaleWhileAnnotating, or when a slide is past its threshold or animating.
     */
    public final boolean handleScaleBegin(ScaleGestureDetector detector) {
        this.isScrolling = false;
        if (this.isGestureInProgress) {
            if (this.hasScrollRange && !isContinuousMode(presentationMode) && viewState.sliding && this.document != null) {
                if (this.blockScaleWhileAnnotating && this.gestureListener != null && gestureListener
                        .isCreatingAnnotation()) {
                    return false;
                }

                double cx;
                if (Math.abs(viewState.slideDistance) < viewState.slideThreshold && !viewState.animating) {
                    cx = detector.getFocusX();
                    double cy = detector.getFocusY();
                    int pg = GetPageNumberFromScreenPt(this.nativePtr, cx, cy);
                    this.gotoPage(pg);

                    this.viewState.pinchStarted = true;
                } else {
                    return false;
                }
            }

            // A running fling is stopped before zooming starts.
            this.docState.stop();

            if (this.gestureListener != null) {
                ToolManager2 handled1 = this.gestureListener;
                // If the tool manager accepts, isFrozen makes handleScale skip its own scrolling
                // and zooming.
                if (handled1.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
                    this.isFrozen = true;
                    return true;
                }
            }

            if (this.document != null) {
                this.prepareForScale();
                // Defaults span the whole document; outside continuous mode they are narrowed to
                // the current canvas. The native rects come in groups of five with the page number
                // first, so index 0 holds the first page and length - 5 the last.
                this.firstVisiblePage = 1;
                this.currentPage = this.getPageCount();
                if (!isContinuousMode(presentationMode)) {
                    int curCanvasId = GetCurCanvasId(this.nativePtr);
                    double[] rects = GetPageRectsOnCanvas(this.nativePtr, curCanvasId);
                    if (rects.length > 0) {
                        this.firstVisiblePage = (int) rects[0];
                        this.currentPage = (int) rects[rects.length - 5];
                    }
                }

                this.gestureActive = true;
                this.updateSnapshot(detector.getFocusX(), detector.getFocusY());
                // -1 marks these as unset; handleScale seeds them from its first event.
                this.pinchOffset = -1.0F;
                this.isAntiAliasing = false;
                this.lastFocusX = -1.0F;
                this.flingVelocityY2 = -1.0F;
                this.refreshHandler.removeMessages(0);
                this.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean areWordsPrepared(int pageNum) {
        try {
            // Native failures are printed and reported as false.
            return WereWordsPrepared(this.nativePtr, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public enum GestureType2 {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        /**
         * The undecided state; handleScale classifies the gesture only while it holds.
         */
        UNKNOWN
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
            for (PageViewMode pageViewMode : PageViewMode.values()) {
                lookup.put(pageViewMode.getValue(), pageViewMode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Overloads Enum.valueOf(String); a number with no constant returns null.
         */
        public static PageViewMode valueOf(int i) {
            return lookup.get(i);
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Text selection modes.
     */
    public enum SelectionMode {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        SelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Specifies the zoom scheme when zoom limits are set.
     */
    public enum ZoomLimitType {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        ZoomLimitType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Task completion status.
     */
    public enum TaskStatus {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);
        private final int value;

        TaskStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Specifies which type of undo mode is used to check whether an undo is possible.
     */
    public enum UndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private final int value;
        private static final SparseArray<UndoMode> valueMap = new SparseArray<>(2);

        static {
            for (PDFViewCtrl.UndoMode undomode : PDFViewCtrl.UndoMode.values()) {
                valueMap.put(undomode.value, undomode);
            }
        }

        UndoMode(int value) {
            this.value = value;
        }

        /**
         * A number with no constant returns null.
         */
        public static UndoMode valueOf(int i) {
            return valueMap.get(i);
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * GestureType indicates type of gesture currently being performed
     */
    public
    enum GestureType {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);
        private final int value;

        GestureType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Get the transform that can be applied to the canvas bitmap.
     *
     * @return A matrix that will be applied to the canvas bitmap.
     *
     */
    public Matrix getPageSlidingCanvasTransform() {
        // Returns a copy, so changes by the caller leave inverseMatrix untouched.
        Matrix transform = new Matrix();
        transform.set(inverseMatrix);
        return transform;
    }

    /**
     * Get current PageViewMode of the view control.
     *
     * @return The current mode of view control.
     * */
    public PageViewMode getPageViewMode() {
        // Null if the native value has no matching constant.
        return PageViewMode.valueOf(GetPageViewMode(nativePtr));

    }

    /**
     * Returns the stored mode, which can differ from the native one read by getPageViewMode.
     */
    public PageViewMode getPreferredViewMode() {
        return pageViewMode;
    }

    /**
     * Get whether progressive rendering is enabled.
     */
    public boolean getProgressiveRendering() {
        return isAnimating;
    }

    /**
     * Get whether quick scale is enabled.
     */
    public boolean getQuickScaleEnabled() {
        return isLongPressed;
    }

    /**
     * Get current state of language mode.
     *
     * @return true - Right-to-Left language mode
     *         false - Left-to-Right language mode
     */
    public boolean getRightToLeftLanguage() {
        return isReversed;
    }

    /**
     * @return The page number associated with the current text selection begin point in the
     *         current document
     */
    public int getSelectionBeginPage() {
        return GetSelectionBeginPage(this.nativePtr);
    }

    /**
     * @return The page number associated with the current text selection end point in the current
     * document
     */
    public int getSelectionEndPage() {
        return GetSelectionEndPage(this.nativePtr);
    }

    /**
     * 0 when not sliding.
     */
    public int getSlidingScrollX() {
        return viewState.sliding ? viewState.slidingScrollX : 0;
    }

    public int getSlidingScrollY() {
        return viewState.sliding ? viewState.slidingScrollY : 0;
    }

    /**
     * Get current ToolManager of the view control
     *
     * @return The current ToolManager2 of view control.
     **/
    public ToolManager2 getToolManager() {
        return this.gestureListener;
    }

    /**
     * Continuous mode reads getVScrollPosition; other modes use the view's own scroll.
     */
    public int getVScrollPos() {
        if (isContinuous) {
            return getVScrollPosition();
        } else {
            return getScrollY();
        }
    }

    public int getViewCanvasHeight() {
        return tilingRegionHeight;
    }

    public int getViewCanvasWidth() {
        return tilingRegionWidth;
    }

    /**
     * Get current pages inside the view port.
     *
     * @return the array of page numbers visible in the current view.
     **/
    public int[] getVisiblePages() {
        return GetVisiblePages(this.nativePtr);
    }

    /**
     * While page sliding, collects the pages of the current canvas and its neighbours.
     */
    public int[] getVisiblePagesInTransition()
    {
        int[] visiblePages;

        if (viewState.sliding) {

            ArrayList<Integer> pages = new ArrayList();

            // The view scroll is used when the page fills the tiling region or in continuous mode;
            // otherwise anchorY and canvasScrollX are used.
            int touchX = (pageWidth == tilingRegionWidth || isContinuous) ? getScrollX() : anchorY;
            int touchY = (pageHeight == tilingRegionHeight || isContinuous) ? getScrollY(): canvasScrollX;

            int prevPage, nextPage;

            int pageFromTouch;

            // Vertical presentation modes locate the canvas by y, others by x.
            if (isVerticalMode(presentationMode)) {
                pageFromTouch = getCanvasIdAtOffset(touchY);
            } else {
                pageFromTouch = getCanvasIdAtOffset(touchX);
            }

            prevPage = viewState.getPrevCanvasId(pageFromTouch);
            nextPage = viewState.getNextCanvasId(pageFromTouch);

            // Pages of the previous, touched and next canvas are merged in that order, with
            // duplicates dropped.
            ArrayList prevPageVisiblePages = getVisiblePages2(prevPage);
            for (Object pg: prevPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            ArrayList touchedPageVisiblePages = getVisiblePages2(pageFromTouch);
            for (Object pg: touchedPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            ArrayList nextPageVisiblePages = getVisiblePages2(nextPage);
            for (Object pg: nextPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            visiblePages = new int[pages.size()];
            int i = 0;
            for (Object page: pages) {
                visiblePages[i++] = (int)page;
            }
       }
       else {
           visiblePages = GetVisiblePages(this.nativePtr);
       }

        return visiblePages;
    }

    /**
     * @return The current zoom scale factor.
     *
     */
    public double getZoom() {
        return GetZoom(this.nativePtr);
    }

    /**
     * Get whether pinch-zoom gestures are enabled or not.
     * @return true if enabled, false otherwise.
     */
    public boolean getZoomEnabled()
    {
        // The same flag gates handleScale and handleScaleBegin.
        return this.isGestureInProgress;
    }
}
