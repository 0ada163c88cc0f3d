package com.soldebex.pdf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import lombok.SneakyThrows;
import unnamed.BitmapCache;
import unnamed.DialogHost;
import unnamed.ExceptionThrower;
import unnamed.PageSelection;
import unnamed.ScrollListener;
import unnamed.SharedBoundsAnimator;
import unnamed.TileManager;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {
    public int canScrollInPage;
    public float lastTouchX;
    public Thread findTextThread;
    public float lastTouchY;
    public boolean isClearing;
    public PointF lastTouchPoint;
    public float lastZoomFactor;
    public boolean atMinZoom;
    public boolean hitMaxZoom;
    public boolean autoFitEnabled;
    public CopyOnWriteArrayList canvasSizeListeners;
    public ArrayList offsetListeners;
    public float minZoom3;
    public InteractionHandler gestureListener;
    public float anchorX2;
    public int pageIndexCount;
    public float anchorY2;
    public int[] pageIndices;
    public float canvasX;
    public float canvasY;
    public float flingVelocityY;
    public boolean doubleTapPending;
    public float pagePtY;
    public int firstVisiblePage2;
    public boolean isScrolling;
    public int currentPageAtTouch;
    public float scrollOffsetX;
    public float scrollOffsetY;
    public boolean isSnapping;
    public float pinchOffset;
    public final ReentrantLock renderLock;
    public int pageSpacingTop;
    public int docLockRead;
    public int pageOffset;
    public final HashSet hiddenAnnotIds;
    public int pageWidth;
    public int pageHeight;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public int pageGapX;
    public int pageGapY;
    public int anchorX;
    public int anchorY;
    public int contentHeight;
    public int facingWidth;
    public int canvasScrollY;
    public final RectF pageRect;
    public final RectF clipRect2;
    public final SparseArray pageRects;
    public final SparseArray pageCache;
    public double minZoom2;
    public final ReentrantLock docLock;
    public boolean isContinuous;
    public final SparseIntArray canvasOffsetCache;
    public final SparseIntArray pageIndexMap;
    public boolean annotHideMode;
    public int docGeneration;
    public final RectF bounds;
    public float scaleFactor;
    public boolean isInitialized;
    public final ViewCtrlHandler flingRunnable;
    public final ViewCtrlHandler endRunnable;
    public boolean flinging;
    public boolean isDrawing;
    public final SparseArray pageCacheMap;
    public boolean layoutPending;
    public boolean layoutPendingFlag;
    public int findTextState;
    public boolean findTextCancelled;
    public DialogHost documentListener;
    public boolean flingEnabled;
    public double minZoom;
    public double maxZoom;
    public ZoomLimitType zoomLimitType;
    public double startZoom;
    public double targetZoom;
    public double zoomAnchorX;
    public double zoomAnchorY;
    public PageViewMode pageViewMode2;
    public PageViewMode fallbackViewMode;
    public PagePresentationMode presentationMode;
    public final ArrayList mPageIndexes;
    public int canvasCount;
    public int secondaryColor;
    public final Paint bitmapPaint;
    public final Paint multiplyPaint;
    public int backgroundColor;
    public final Paint backgroundPaint;
    public final Paint borderPaint;
    public final Paint shadowPaint;
    public final Paint highlightPaint;
    public final Paint selectionPaint;
    public final Paint textPaint;
    public final Paint fillPaint;
    public final Paint gridPaint;
    public final Paint outlinePaint;
    public final Paint overlayPaint;
    public final Paint placeholderPaint;
    public PDFDoc document;
    public final TileManager tileManager;
    public final BitmapCache bitmapCache;
    public final RectF hitRectBuffer;
    public final RectF boundsRect2;
    public final PageLayoutInfo viewState;
    public final SharedBoundsAnimator animator;
    public boolean isReversed;
    public final DocumentLoadState docState;
    public long nativePtr;
    public long nativeAnnotHandle;

    public final ColorPt getPostProcessedColorPt(ColorPt colorPt) {
        return new ColorPt(GetPostProcessedColor(this.nativePtr, colorPt.handle));
    }

    public final void selectRegion(double x, double y, double pageNumberFirst, double pageNumberSecond) {
        Select(this.nativePtr, x, y, pageNumberFirst, pageNumberSecond);
    }

    public final Rect getAnnotScreenRect(Annot annot, int pageNum) {
        long annotHandle = annot.handle;
        return new Rect(GetScreenRectForAnnot(this.nativePtr, annotHandle, pageNum));
    }

    public final void selectByHighlights(Highlights highlights) {
        if (SelectByHighlights(this.nativePtr, highlights.handle)) {
            if (!isContinuousMode(this.presentationMode)) {
                this.computeLayout();
            }
            this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
            this.invalidate();
        }
    }

    /**
     * Returns the scroll-axis offset of a page: the y offset in vertical modes and the x offset
     * otherwise. Right-to-left order applies only to horizontal modes.
     */
    public final int getPageOffset(int pageIndex) {
        PagePresentationMode mode = this.getPagePresentationMode();
        boolean isVertical = isVerticalMode(mode);
        boolean reversed = !isVertical && this.isReversed;
        int pageCount = this.getPageCount();
        PageLayoutInfo layout = this.viewState;
        if (this.isContinuous) {
            // facing modes lay pages out in pairs, so an unpaired last page takes a full slot
            int paddedCount;
            // Padding is needed for FACING with an odd count, or FACING_COVER with an even count.
            // For example, FACING with 5 pages uses 6 slots.
            if ((mode != PagePresentationMode.FACING_COVER && mode != PagePresentationMode.FACING_COVER_VERT || !isEvenFlag(pageCount))
                    && (mode != PagePresentationMode.FACING && mode != PagePresentationMode.FACING_VERT || isEvenFlag(pageCount))) {
                paddedCount = pageCount;
            } else {
                paddedCount = pageCount + 1;
            }

            // Facing modes advance two pages per slot, so only every second page index gets its
            // own entry.
            int step;
            if (mode != PagePresentationMode.SINGLE && mode != PagePresentationMode.SINGLE_VERT) {
                step = 2;
            } else {
                step = 1;
            }

            // The offset table is built once and reused until updateLayoutAfterResize clears
            // isInitialized. If sizes are unavailable, 0 is returned and the table is not marked
            // built.
            if (!this.isLayoutReady() && !this.isInitialized) {
                int spacing = (int) layout.pageSpacing;
                long[] sizes = this.getAllCanvasPixelSizes();
                if (sizes == null || sizes.length == 0) {
                    return 0;
                }

                // Slot 0 stays 0, so the first slot starts at the origin. The extra entries leave
                // room for the padded last page.
                this.pageIndices = new int[pageCount + 2];
                this.pageIndices[0] = 0;
                int page;
                if (mode != PagePresentationMode.FACING && mode != PagePresentationMode.FACING_VERT) {
                    page = 1;
                } else {
                    page = 2;
                }

                // The sizes array is read in strides of 3, using the middle value of each triple:
                // index 1, 4, 7 and so on. Reversed order walks back from the last triple's middle
                // value.
                int sizeIndex;
                if (!reversed) {
                    sizeIndex = 1;
                } else {
                    sizeIndex = sizes.length - 2;
                }

                int sizeStep = !reversed ? 3 : -3;
                int currentOffset = 0;
                // accumulate the canvas extents into running offsets per page slot
                while (page <= paddedCount) {
                    int[] indices = this.pageIndices;
                    // Each entry is the cumulative extent plus spacing up to that slot. For
                    // example, extents 800 and 900 with spacing 10 give 810 and then 1720.
                    currentOffset += (int) sizes[sizeIndex] + spacing;
                    indices[page] = currentOffset;
                    page += step;
                    sizeIndex += sizeStep;
                }

                this.isInitialized = true;
            }

            int[] indices = this.pageIndices;
            if (indices != null && indices.length != 0) {
                if (reversed) {
                    // Reversed lookup counts back from the last slot. FACING_COVER uses one fewer,
                    // because its cover occupies a slot by itself.
                    int lastSlot = mode == PagePresentationMode.FACING_COVER ? paddedCount - 1 : paddedCount;
                    // Both lookups clamp the index into the table, so out-of-range pages get the
                    // first or last offset instead of throwing.
                    return indices[Math.min(indices.length - 1, Math.max(0, lastSlot - pageIndex))];
                }
                return indices[Math.min(indices.length - 1, Math.max(0, pageIndex - step))];
            }
        } else {
            // Mirrors the page number so reversed pages map onto forward slots. For example,
            // FACING with 6 pages maps page 6 to 2 and page 1 to 7.
            if (reversed) {
                int firstSlot;
                if (this.getPagePresentationMode() == PagePresentationMode.FACING) {
                    if (!isEvenFlag(pageCount)) {
                        pageCount++;
                    }
                    firstSlot = 2;
                } else {
                    if (this.getPagePresentationMode() == PagePresentationMode.FACING_COVER && isEvenFlag(pageCount)) {
                        pageCount++;
                    }
                    firstSlot = 1;
                }

                pageIndex = firstSlot + (pageCount - pageIndex);
            }

            if (mode == PagePresentationMode.SINGLE || mode == PagePresentationMode.SINGLE_VERT) {
                int pageSize = isVertical ? this.pageHeight : this.pageWidth;
                int paddedIndex = pageIndex - 1;
                // Pages are uniform here, so the offset is (size + spacing) × (page − 1). For
                // example, height 1000 with spacing 10 puts page 3 at 2020.
                float sizeOffset = pageSize * paddedIndex;
                return (int) (layout.pageSpacing * paddedIndex + sizeOffset);
            }

            if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT) {
                int pageSize = isVertical ? this.pageHeight : this.pageWidth;
                // Two pages share a slot. Page 4 gives slot 1, so its offset is one size plus one
                // spacing.
                int paddedIndex = pageIndex / 2 - 1;
                return (int) (layout.pageSpacing * paddedIndex + pageSize * paddedIndex);
            }

            if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT) {
                int pageSize = isVertical ? this.pageHeight : this.pageWidth;
                // The cover shifts the pairing by one. Page 5 gives (5 + 1) / 2 − 1 = slot 2.
                int paddedIndex = (pageIndex + 1) / 2 - 1;
                return (int) (layout.pageSpacing * paddedIndex + pageSize * paddedIndex);
            }
        }

        return 0;
    }

    public final boolean selectByRectRegion(double x1, double y1, double x2, double y2) {
        return SelectByRect(this.nativePtr, x1, y1, x2, y2);
    }

    /**
     * In continuous mode with an active layout, returns the stored x offset for the current
     * canvas. Any other canvas gets that offset minus the current canvas's page offset.
     */
    public final int getPageOffsetForCanvas(int canvasId) {
        if (this.isContinuous) {
            PageLayoutInfo layout = this.viewState;
            if (layout.active) {
                int currentCanvas = layout.currentCanvas;
                int targetCanvas = this.getFacingPageIndex(canvasId);
                int offsetX = layout.offsetX;
                if (currentCanvas == targetCanvas) {
                    return offsetX;
                }
                return offsetX - this.getPageOffset(currentCanvas);
            }
        }

        return 0;
    }

    public final boolean selectByStructSnapping(double x1, double y1, double x2, double y2) {
        return SelectByStructWithSmartSnapping(this.nativePtr, x1, y1, x2, y2);
    }

    /**
     * Must run after every zoom or size change. It clears the cached offsets and forces
     * getPageOffset to rebuild its table before listeners are told the canvas changed.
     */
    public final void updateLayoutAfterResize() {
        this.isInitialized = false;
        this.canvasOffsetCache.clear();
        this.pageIndexMap.clear();
        this.tilingRegionWidth = GetTilingRegionWidth(this.nativePtr);
        this.tilingRegionHeight = GetTilingRegionHeight(this.nativePtr);
        this.tileManager.onCanvasChanged(this.getCurCanvasId());
        this.docState.reset();
        // Continuous mode with a ready layout skips the full recompute.
        if (!this.isContinuous || !this.isLayoutReady()) {
            this.computeLayout();
        }

        CopyOnWriteArrayList listeners = this.canvasSizeListeners;
        if (listeners != null) {
            // The listeners are iterated over a CopyOnWriteArrayList snapshot, so a listener may
            // add or remove listeners during the callback.
            for (ScrollListener listener : (CopyOnWriteArrayList<ScrollListener>) listeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    /**
     * Returns the y offset within the canvas holding the given page. Canvases after the current
     * one default to 0.
     */
    public final int getPageSpacingOffset(int pos) {
        int offsetValue = 0;
        if (this.isContinuous) {
            PageLayoutInfo layout = this.viewState;
            if (layout.active) {
                int currentPageIndex = layout.currentCanvas;
                int targetPageIndex = this.getFacingPageIndex(pos);
                if (targetPageIndex == currentPageIndex) {
                    offsetValue = layout.offsetY;
                } else if (targetPageIndex < currentPageIndex) {
                    double[] cache = (double[]) this.pageCacheMap.get(targetPageIndex);
                    if (cache != null) {
                        // Earlier canvases are measured from their cached points minus one page
                        // height, clamped at 0.
                        offsetValue = Math.max(0, this.getPageIndexFromPoints(cache) - this.pageHeight);
                    }
                }

                if (targetPageIndex != currentPageIndex) {
                    // Integer.MIN_VALUE marks a missing entry. A value stored in pageIndexMap
                    // overrides the computed one for every non-current canvas.
                    int storedValue = this.pageIndexMap.get(targetPageIndex, Integer.MIN_VALUE);
                    if (storedValue != Integer.MIN_VALUE) {
                        return storedValue;
                    }
                }
            }
        }

        return offsetValue;
    }

    public final void selectBySelection(PageSelection selection) {
        SelectBySelection(this.nativePtr, selection.handle);
    }

    /**
     * Captures one anchor in screen, canvas and page coordinates, together with the zoom and page,
     * before a zoom or mode change. Later steps can then relate the old layout to the new one.
     */
    public final void storeTouchState(float touchX, float touchY) {
        this.docState.cancel();
        this.minZoom3 = (float) this.getZoom();
        this.anchorX2 = touchX;
        this.anchorY2 = touchY;
        this.currentPageAtTouch = this.getCurrentPage();
        double[] coords = ConvScreenPtToCanvasPt(this.nativePtr, this.anchorX2, this.anchorY2);
        this.canvasX = (float) coords[0];
        this.canvasY = (float) coords[1];
        this.firstVisiblePage2 = GetPageNumberFromScreenPt(this.nativePtr, this.anchorX2, this.anchorY2);
        // Page coordinates are taken on the page under the anchor, not on the current page.
        // pagePt[0] goes into flingVelocityY.
        double[] pagePt = ConvScreenPtToPagePt(this.nativePtr, this.anchorX2, this.anchorY2, this.firstVisiblePage2);
        this.flingVelocityY = (float) pagePt[0];
        this.pagePtY = (float) pagePt[1];
    }

    public final PageSelection getSelectionForPage(int pageNum) {
        long selectionHandle = GetSelection(this.nativePtr, pageNum);
        return new PageSelection(selectionHandle);
    }

    public final void setBackgroundRgb(int red, int green, int blue) {
        // Alpha is always 255. Unchanged colours return early, which avoids a native call and a
        // redraw.
        int color = Color.argb(255, red, green, blue);
        if (this.backgroundColor != color) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);
            // The byte casts wrap channel values above 127 to negative numbers, so the native side
            // receives the same 8 bits.
            SetBackgroundColor(this.nativePtr, (byte) r, (byte) g, (byte) b, (byte) a);
            this.backgroundColor = color;
            this.setBackgroundColor(color);
            this.backgroundPaint.setColor(this.backgroundColor);
            this.invalidate();
            this.updateWithFlag(false);
        }
    }

    public final void requestThumbAsync(int pageNum) {
        if (this.isDocLoaded()) {
            GetThumbAsync(this.nativePtr, pageNum, this.nativeAnnotHandle);
        }
    }

    public final void setColorPostProcess(int primaryColor, int secondaryColor) {
        SetColorPostProcessColors(this.nativePtr, primaryColor, secondaryColor);
        // The primary colour is also kept in canvasCount and used as the bitmap paint colour.
        this.canvasCount = primaryColor;
        this.bitmapPaint.setColor(primaryColor);
        this.updateWithFlag(false);
    }

    public final boolean canRedo() {
        return CanRedo(this.nativePtr);
    }

    public final double getZoomForViewMode(PageViewMode viewMode) {
        // Only the three fit modes have a reference zoom. The return 0 after the throw matters
        // only if that call returns normally.
        if (viewMode != PageViewMode.FIT_PAGE && viewMode != PageViewMode.FIT_WIDTH && viewMode != PageViewMode.FIT_HEIGHT) {
            ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode",
                    "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
            return 0.0D;
        }
        return GetRefZoom(this.nativePtr, viewMode.getValue());
    }

    public final void setPixelDensity(double xres, double yres) {
        SetDevicePixelDensity(this.nativePtr, xres, yres);
    }

    public final boolean canUndo() {
        return CanUndo(this.nativePtr);
    }

    /**
     * Maps a page to the page that keys its facing pair. FACING rounds odd pages up (1→2, 3→4),
     * and the cover modes round even pages up (2→3). Single modes return the page unchanged.
     */
    public final int getFacingPageIndex(int pageIndex) {
        int i = pageIndex;
        PagePresentationMode mode = this.getPagePresentationMode();
        if (mode != PagePresentationMode.FACING && mode != PagePresentationMode.FACING_VERT) {
            if ((mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT) && isEvenFlag(pageIndex)) {
                i = pageIndex + 1;
            }
        } else if (!isEvenFlag(pageIndex)) {
            i = pageIndex + 1;
        }

        return i;
    }

    public final void setPageSpacing(int spacingTop, int spacingBottom, int spacingLeft, int spacingRight) {
        // Spacing changes are ignored entirely while flingEnabled is set. Only top, bottom and
        // left are kept on the Java side.
        if (!this.flingEnabled) {
            this.pageSpacingTop = spacingTop;
            this.docLockRead = spacingBottom;
            this.pageOffset = spacingLeft;
            SetPageSpacing(this.nativePtr, spacingTop, spacingBottom, spacingLeft, spacingRight);
        }
    }

    public final void cancelThumbRequests() {
        // Skipped when there is no native handle.
        if (this.nativePtr != 0L) {
            CancelAllThumbRequests(this.nativePtr);
        }
    }

    public final void handleDoubleTap(MotionEvent e) {
        this.doubleTapPending = true;
        InteractionHandler listener = this.gestureListener;
        // A listener returning true consumes the gesture, and no zoom change happens.
        boolean swallow = listener != null && listener.onDoubleTap(e);
        if (!swallow) {
            if (this.document != null) {
                this.cancelRendering();
                double currentZoom = this.getZoom();
                // Within 0.01 of the reference zoom the view zooms in twofold, clamped: 1.0
                // becomes 2.0. Otherwise it returns to the current view mode.
                if (Math.abs(currentZoom - this.getRefZoomValue()) > 0.009999999776482582) {
                    this.setPageViewMode2(this.pageViewMode2, true);
                } else {
                    double doubledZoom = clampZoom(currentZoom * 2.0D);
                    this.zoomTo(e.getX(), e.getY(), doubledZoom);
                }
            }
        }
    }

    /**
     * The order matters. The old page rects and anchor are captured first, then the mode is
     * applied, then the new rects are computed. The animator interpolates from pageRect/pageRects
     * to clipRect2/pageCache.
     */
    public final void setViewModeAnimated(PageViewMode viewMode, int centerX, int centerY, boolean animate) {
        if (!animate) {
            this.setPageViewMode(viewMode);
        } else {
            // Pauses the animator while the before and after states are captured.
            this.animator.paused = true;
            if (this.isContinuous) {
                if (isVerticalMode(this.presentationMode)) {
                    this.canvasScrollY = this.getPageOffset(this.getCurCanvasId());
                } else {
                    this.anchorX = this.getPageOffset(this.getCurCanvasId());
                }
            }

            this.updatePageRects(this.canvasScrollY);
            this.storeTouchState((float) centerX, (float) centerY);
            this.updateSnapshot((float) centerX, (float) centerY);
            this.mPageIndexes.clear();
            this.setPageViewMode(viewMode);
            this.refreshLayout();
            this.refreshPageRects(this.canvasScrollY);
            this.updateViewBounds();
            boolean isContinuous = isContinuousMode(this.presentationMode);
            boolean isVertical = isVerticalMode(this.presentationMode);
            SparseArray rects = this.pageCache;
            RectF targetRect = this.clipRect2;
            // non-continuous modes draw relative to the view, so shift the rects into scrolled space
            if (!isContinuous) {
                if (isVertical) {
                    targetRect.top = targetRect.top + (float) this.getScrollY();
                    targetRect.bottom = targetRect.bottom + (float) this.getScrollY();
                } else {
                    targetRect.left = targetRect.left + (float) this.getScrollX();
                    targetRect.right = targetRect.right + (float) this.getScrollX();
                }

                for (int i = 0; i < rects.size(); ++i) {
                    RectF rect = (RectF) rects.valueAt(i);
                    if (isVertical) {
                        rect.top = rect.top + (float) this.getScrollY();
                        rect.bottom = rect.bottom + (float) this.getScrollY();
                    } else {
                        rect.left = rect.left + (float) this.getScrollX();
                        rect.right = rect.right + (float) this.getScrollX();
                    }
                }
            }

            if (this.gestureListener != null) {
                this.gestureListener.onDoubleTapZoomAnimationBegin();
            }

            this.animator.start(this.pageRect, targetRect, this.pageRects, rects);
            // Marks an animation in progress only after the animator has started.
            this.isDrawing = true;
        }
    }

    public final void cancelFindText() {
        synchronized (this) {
            // Does nothing unless a search is running. It interrupts the worker, drops queued
            // message 0 from endRunnable, cancels the native search and records the cancellation.
            if (this.findTextState > 0) {
                Thread thread = this.findTextThread;
                if (thread != null) {
                    thread.interrupt();
                }
                this.endRunnable.removeMessages(0);
                CancelFindText(this.nativePtr);
                this.findTextCancelled = true;
            }
        }
    }

    public final boolean hasSelection() {
        return HasSelection(this.nativePtr);
    }

    public final void setZoomCentered(double zoom) {
        double clamped = clampZoom(zoom);
        SetZoom(this.nativePtr, clamped, false);
        this.updateLayoutAfterResize();
        this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
    }

    public final void cancelRendering() {
        this.flingRunnable.removeMessages(0);
        if (this.nativePtr != 0L) {
            try {
                // Any exception from the native cancel is ignored, so callers always proceed.
                CancelRendering(this.nativePtr);
            } catch (Exception ignored) {
            }
        }
    }

    public final boolean hasSelectionOnPage(int pageNum) {
        return HasSelectionOnPage(this.nativePtr, pageNum);
    }

    public final void zoomToPoint(int x, int y, double targetZoom, boolean manualZoom, boolean animate) {
        if (!animate) {
            if (!manualZoom) {
                this.setZoomAt(targetZoom, x, y);
            } else {
                this.zoomTo((float) x, (float) y, targetZoom);
            }
        } else {
            this.animator.paused = true;
            if (this.isContinuous) {
                if (isVerticalMode(this.presentationMode)) {
                    this.canvasScrollY = this.getPageOffset(this.getCurCanvasId());
                } else {
                    this.anchorX = this.getPageOffset(this.getCurCanvasId());
                }
            }

            this.updatePageRects(this.canvasScrollY);
            this.storeTouchState((float) x, (float) y);
            this.updateSnapshot((float) x, (float) y);
            boolean applied;
            if (!manualZoom) {
                applied = this.setZoomAt(targetZoom, x, y);
            } else {
                applied = this.zoomTo((float) x, (float) y, targetZoom);
            }

            // The animation starts only when the zoom call reports success. Otherwise the captured
            // state is left unused.
            if (applied) {
                this.refreshLayout();
                this.refreshPageRects(this.canvasScrollY);
                this.updateViewBounds();
                boolean isContinuous = isContinuousMode(this.presentationMode);
                RectF clipRect = this.clipRect2;
                SparseArray cache = this.pageCache;
                // Unlike setViewModeAnimated, non-continuous rects are shifted by the stored
                // anchorX and canvasScrollY, not by the view's scroll values.
                if (!isContinuous) {
                    clipRect.left = clipRect.left + (float) this.anchorX;
                    clipRect.right = clipRect.right + (float) this.anchorX;
                    clipRect.top = clipRect.top + (float) this.canvasScrollY;
                    clipRect.bottom = clipRect.bottom + (float) this.canvasScrollY;

                    for (int i = 0; i < cache.size(); ++i) {
                        RectF rect = (RectF) cache.valueAt(i);
                        rect.left = rect.left + (float) this.anchorX;
                        rect.right = rect.right + (float) this.anchorX;
                        rect.top = rect.top + (float) this.canvasScrollY;
                        rect.bottom = rect.bottom + (float) this.canvasScrollY;
                    }
                }

                if (this.gestureListener != null) {
                    this.gestureListener.onDoubleTapZoomAnimationBegin();
                }

                this.animator.start(this.pageRect, clipRect, this.pageRects, cache);
                this.isDrawing = true;
            }
        }
    }

    public final void cancelAsyncRendering() {
        this.flingRunnable.removeMessages(0);
        if (this.nativePtr != 0L) {
            try {
                CancelRenderingAsync(this.nativePtr);
            } catch (Exception ignored) {
            }
        }
    }

    public final void hideAnnot(Annot annot) {
        // In annotHideMode, hiding is tracked by native handle in a Java-side set and applied on
        // redraw. Otherwise the native view hides the annotation.
        if (this.annotHideMode) {
            Long annotHandle = annot.handle;
            this.hiddenAnnotIds.add(annotHandle);
            this.invalidate();
        } else {
            HideAnnotation(this.nativePtr, annot.handle);
        }
    }

    public final boolean setZoomAt(double zoom, int x, int y) {
        double clamped = clampZoom(zoom);
        // The layout is refreshed and re-scrolled even when the native call returns false. The
        // status only reports the outcome to the caller.
        boolean status = SetZoom(this.nativePtr, x, y, clamped, false);
        this.updateLayoutAfterResize();
        this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
        return status;
    }

    public final void clearSelectionState() {
        ClearSelection(this.nativePtr);
    }

    /**
     * Whatever the limit type, the range is reset to 1 through 20 and the fallback mode is
     * cleared.
     */
    public final void setPageViewModeInternal(ZoomLimitType limitType) {
        this.zoomLimitType = limitType;
        this.fallbackViewMode = PageViewMode.NOT_DEFINED;
        ZoomLimitType absolute = ZoomLimitType.ABSOLUTE;
        this.minZoom = 1.0D;
        this.maxZoom = 20.0D;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the native close propagate without being
     * declared.
     */
    @SneakyThrows
    public final void closeDocument() {
        ReentrantLock renderLock = this.renderLock;
        ReentrantLock docLock = this.docLock;
        // Lock order is docLock, then renderLock. Taking them the other way elsewhere could
        // deadlock.
        docLock.lock();
        try {
            PDFDoc currentDoc = this.document;
            DocumentLoadState docState = this.docState;
            // Returns without changes when neither a document nor a pending load source exists.
            if (currentDoc != null || docState.source != null) {
                this.resetDocState();
                renderLock.lock();
                // Tiles stop and bitmaps clear under renderLock, so no render touches them while
                // the native document closes.
                try {
                    this.tileManager.stop(2);
                    this.bitmapCache.clear();
                } finally {
                    renderLock.unlock();
                }

                CloseDoc(this.nativePtr);
                // Incremented on every close, so a generation read earlier no longer matches
                // afterwards.
                ++this.docGeneration;
                docState.cancel();
                docState.currentIndex = -1;
                docState.loading = false;
                docState.source = null;
                docState.pendingPages.clear();
                docState.startTime = 0L;
                docState.complete = false;
                docState.handler.removeCallbacksAndMessages(null);
                this.document = null;
                this.resetDocState();
                if (this.document != null) {
                    this.layoutPending = true;
                    super.requestLayout();
                }
            }
        } finally {
            docLock.unlock();
        }
    }

    public final void setupThumbnailState(boolean horzMode, boolean colorPost, boolean visitedPages, int filterPageNum, long pinchStartX, double pinchStartY) {
        // Rendering is cancelled and cached bitmaps dropped before the native thumbnail setup
        // changes.
        this.cancelRendering();
        this.bitmapCache.clear();
        SetupThumbnails(this.nativePtr, horzMode, colorPost, visitedPages, filterPageNum, pinchStartX, pinchStartY);
        this.invalidateHandler.sendEmptyMessage(0);
    }

    public final void notifyClose() {
        InteractionHandler listener = this.gestureListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    public final boolean isCurrentCanvas(int pageIndex) {
        return this.viewState.currentCanvas == this.getFacingPageIndex(pageIndex);
    }

    /**
     * Must mirror hideAnnot. In annotHideMode only the Java-side set changes.
     */
    public final void showAnnot(Annot annot) {
        if (this.annotHideMode) {
            Long annotHandle = annot.handle;
            this.hiddenAnnotIds.remove(annotHandle);
            this.invalidate();
        } else {
            ShowAnnotation(this.nativePtr, annot.handle);
        }
    }

    public final double[] pagePtToCanvasPt(double x, double y, int pageNum) {
        return ConvPagePtToCanvasPt(this.nativePtr, x, y, pageNum);
    }

    public final boolean hasPendingScroll() {
        // True only when the scroller has a position and the layout also has a nonzero delta.
        OverScroller scroller = this.scroller;
        if (scroller.getCurrX() != 0 || scroller.getCurrY() != 0) {
            PageLayoutInfo layout = this.viewState;
            if (layout.deltaX != 0 || layout.deltaY != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The int values are the codes passed to and from native calls. valueOf(int) returns null for
     * an unknown code.
     */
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
            int shifted = 2 << 6;
            valueMap = new SparseArray<>(9);
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes) {
                valueMap.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static PagePresentationMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    /**
     * ONGOING and SILENT share the value 0, so the int value alone cannot tell them apart, and
     * there is no reverse lookup.
     */
    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        static {
            int flags = 7 | 2;
        }

        ProgressState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED (−1) is used as a fallback placeholder. valueOf(int) returns null for codes
         * outside this list.
         */
        NOT_DEFINED(-1);

        private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);
        private final int value;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
    }

    public enum GestureType {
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
            return this.value;
        }
    }

    public enum SelectionMode {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        SelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum UndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<UndoMode> valueMap = new SparseArray<>(2);
        private final int value;

        static {
            UndoMode[] modes = values();
            for (UndoMode mode : modes) {
                valueMap.put(mode.value, mode);
            }
        }

        UndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static UndoMode valueOf(int value) {
            return valueMap.get(value);
        }
    }
}
