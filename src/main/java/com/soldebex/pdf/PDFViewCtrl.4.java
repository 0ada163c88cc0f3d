package com.soldebex.pdf;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapPool;
import unnamed.BitmapPools;
import unnamed.BitmapRecycler;
import unnamed.ContentUriSource;
import unnamed.DialogHost;
import unnamed.DocumentLoadHandler;
import unnamed.OffsetListener;
import unnamed.RenderWorker;
import unnamed.ResourceHolder;
import unnamed.ScaleMath;
import unnamed.TileManager;

public class PDFViewCtrl extends ViewGroup {
    public PageViewMode pageViewMode;
    public ArrayList overlays;
    public CopyOnWriteArrayList pageChangeListeners;
    public boolean docLoaded;
    public ResourceHolder resourceHolder;
    public ExternalAnnotManager externalAnnotManager;
    public CopyOnWriteArrayList annotationListeners;
    public ArrayList overlayGenListeners;
    public ArrayList offsetListeners;
    public DialogHost activeDialog;
    public float zoomStart;
    public ToolManager toolManager;
    public float zoomFocusX;
    public int pageGap;
    public float zoomFocusY;
    public float zoomCanvasX;
    public float zoomCanvasY;
    public float zoomPagePtX;
    public float zoomPagePtY;
    public boolean isZooming;
    public int zoomPageNum;
    public int zoomPageCount;
    public float initScaleX;
    public float initScaleY;
    public boolean isScrolled;
    public final ReentrantLock renderLock;
    public final ReentrantLock docLock;
    public int pageBorderWidth;
    public int pageWidth;
    public int pageHeight;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public int contentWidth;
    public int facingWidth;
    public int canvasScrollX;
    public int pageScrollX;
    public int contentHeight;
    public int facingHeight;
    public int canvasScrollY;
    public int pageScrollY;
    public final RectF viewportRect;
    public final RectF zoomRect;
    public final SparseArray pageRects;
    public final SparseArray pageCache;
    public double minZoom;
    public final ReentrantLock destroyLock;
    public boolean useCanvasOffsets;
    public final RectF clipRect;
    public final RectF drawRect;
    public float lastZoomFactor;
    public final boolean offsetScrolling;
    public boolean isImageSmoothing;
    public boolean hasScaled;
    public boolean isDragging;
    public boolean isFlinging;
    public boolean isPinchZoomEnabled;
    public CopyOnWriteArrayList onZoomListeners;
    public int layoutCount;
    public int minPage;
    public ViewerMode viewerMode;
    public CopyOnWriteArrayList errorListeners;
    public ContentUriSource contentUriSource;
    public PageViewMode refViewMode;
    public PagePresentationMode presentationMode;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public final Paint annotPaint;
    public PDFDoc document;
    public final RenderWorker renderWorker;
    public final TileManager tileManager;
    public final OverScroller scroller;
    public final OverScroller horizontalScroller;
    public final OverScroller verticalScroller;
    public boolean hasScrollRange;
    public final PageTurnState pageTurnState;
    public boolean isReversed;
    public final PageSnapper pageSnapper;
    public long nativePtr;
    public long renderDataPtr;
    public final long callbackPtr;

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * valueOf(int) overloads the enum's valueOf(String). It returns null for any int with no
         * constant.
         */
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
            return value;
        }

        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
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
            for (DocLoadStage stage : stages) {
                lookup.put(stage.value, stage);
            }
        }

        DocLoadStage(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static DocLoadStage valueOf(int value) {
            return lookup.get(value);
        }
    }

    public enum TextSelectionMode {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        TextSelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        /**
         * Values start at 1, so 0 maps to null.
         */
        private static final SparseArray<AdminUndoMode> lookup = new SparseArray<>(2);
        private final int value;

        static {
            AdminUndoMode[] modes = values();
            for (AdminUndoMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        AdminUndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static AdminUndoMode valueOf(int value) {
            return lookup.get(value);
        }
    }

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
     * The render buffer is cleared first. Every path then either relayouts and scrolls or requests
     * a render to refill it. The layout is updated before reading the target scroll, which depends
     * on it. If the relayout throws after a change, true is still returned.
     */
    public final boolean smartZoom(int x, int y) {
        clearRenderBuffer();

        boolean changed = false;
        try {
            changed = SmartZoom(nativePtr, x, y);
            if (changed) {
                updateLayoutAfterResize();
                scrollTo(getTargetScrollX(), getTargetScrollY());
            }
            else {
                requestRender();
            }
        }
        catch (Exception e) {
            requestRender();
        }

        return changed;
    }

    /**
     * In continuous mode the whole document shares one scroll space. In page-by-page modes, when
     * the page fits the paging axis or a turn is active, pages lie end to end. Their position then
     * comes from the page offset instead of the scroll.
     */
    public final double[] pagePtToScrollPt(double x, double y, int pageNum) {
        // The facing index is used, so both pages of a pair share one offset.
        int firstPage = getFacingPageIndex(pageNum);
        double[] pt = ConvPagePtToScreenPt(nativePtr, x, y, pageNum);

        if (isContinuousMode(presentationMode)) {
            pt[0] = pt[0] + getScrollX();
            pt[1] = pt[1] + getScrollY();
        }
        else {
            if (isVerticalMode(presentationMode)) {
                if (pageHeight == tilingRegionHeight || pageTurnState.traversalActive) {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getPageOffset(firstPage);
                }
                else {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getScrollY();
                }
            }
            else {
                if (pageWidth == tilingRegionWidth || pageTurnState.traversalActive) {
                    pt[0] = pt[0] + getPageOffset(firstPage);
                    pt[1] = pt[1] + getScrollY();
                }
                else {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getScrollY();
                }
            }
        }

        return pt;
    }

    /**
     * True only while a traversal is active and at least one of the left, right or center pages
     * has been requested.
     */
    public final boolean isPageTurning() {
        PageTurnState state = this.pageTurnState;
        return state.traversalActive
                && (state.leftPageRequested || state.rightPageRequested || state.centerPageRequested);
    }

    public final PointF snapToNearestInDoc(double x, double y) {
        double[] pt = SnapToNearestInDoc(nativePtr, x, y);
        return new PointF((float) pt[0], (float) pt[1]);
    }

    public final double[] convPagePtToScreenPt(double x, double y, int pageNum) {
        return ConvPagePtToScreenPt(nativePtr, x, y, pageNum);
    }

    public final boolean isThereTextInRect(double x1, double y1, double x2, double y2) {
        try {
            return IsThereTextInRect(nativePtr, x1, y1, x2, y2);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A page number of 0 or less means the point is on no page. The same coordinates then go to
     * the whole-document snap.
     */
    public final PointF snapToNearestInDocFromScreenPt(double x, double y) {
        int pageNum = GetPageNumberFromScreenPt(nativePtr, x, y);
        if (pageNum > 0) {
            double[] pagePt = ConvScreenPtToPagePt(nativePtr, x, y, pageNum);
            double[] snapped = SnapToNearestInDocFromPageSpace(nativePtr, pagePt[0], pagePt[1], pageNum);
            double snappedX = snapped[0];
            double snappedY = snapped[1];
            double[] screenPt = ConvPagePtToScreenPt(nativePtr, snappedX, snappedY, pageNum);
            return new PointF((float) screenPt[0], (float) screenPt[1]);
        }
        return snapToNearestInDoc(x, y);
    }

    public final double[] convScreenPtToPagePt(double x, double y) {
        return ConvScreenPtToPagePt(nativePtr, x, y, -1);
    }

    /**
     * This tests nativePtr, not docLoaded. It stays true after resetDocState closes the document,
     * until destroy zeroes the pointer.
     */
    public final boolean isDocLoaded() {
        return nativePtr != 0L;
    }

    // Canvas id of the page under the horizontal center of the view
    public final int getHorizontalCenterCanvasId() {
        // When the page is wider than the view and canvas offsets are off, pageScrollX is the
        // position. For example, pageWidth 1080 with a position of 2000 looks up offset 2540.
        int scrollPos = pageWidth != tilingRegionWidth && !useCanvasOffsets ? pageScrollX : getScrollX();
        return getCanvasIdAtOffset(pageWidth / 2 + scrollPos);
    }

    public final double[] convScreenPtToPagePt(double x, double y, int pageNum) {
        return ConvScreenPtToPagePt(nativePtr, x, y, pageNum);
    }

    /**
     * Listeners are told the load FAILED with "cancelled" before CloseDoc runs. The buffer, find
     * and tile clearing runs even when no document is loaded. Any exception silently skips the
     * remaining steps.
     */
    public final void resetDocState() {
        try {
            if (docLoaded) {
                CopyOnWriteArrayList listeners = errorListeners;
                if (listeners != null) {
                    // Every registered listener must also implement DocumentLoadHandler. Otherwise
                    // the cast throws, and the outer catch skips the rest of the reset.
                    for (ErrorDialogListener listener : (CopyOnWriteArrayList<ErrorDialogListener>) listeners) {
                        DocLoadStage stage = DocLoadStage.FAILED;
                        ((DocumentLoadHandler) listener).onLoadStateChanged(stage, 0, "cancelled");
                    }
                }
                CloseDoc(nativePtr);
                // docLoaded stays true if CloseDoc throws.
                docLoaded = false;
            }
            clearThumbRequests();
            clearRenderBuffer();
            clearFindText();
            clearRenderData();
            clearTiles();
        }
        catch (Exception e) { /*ignore*/}
    }

    /**
     * Without an external annotation manager, the result is always null.
     */
    public final String takeSnapshot(String path) {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            return ExternalAnnotManager.TakeSnapshot(manager.handle, path);
        }

        TakeSnapshot(nativePtr, path);
        return null;
    }

    // Computes the visible view rectangle and the scaled rectangle of the zoom gesture
    public final void updateViewBounds() {
        float zoom = (float) getZoom();
        float displayX = zoomCanvasX * zoom;
        float displayY = zoomCanvasY * zoom;

        float[] offsets = new float[2];
        float pageShiftX = 0.0F;
        offsets[0] = 0.0F;
        offsets[1] = 0.0F;

        float scrollX = getScrollX();
        float scrollY = getScrollY();
        // In page-by-page modes the scroll is made relative to the start of the current canvas, so
        // that the edge test below applies to that canvas.
        if (canScrollInPage()) {
            boolean vertical = isVerticalMode(presentationMode);
            boolean useOffsets = useCanvasOffsets;
            if (vertical) {
                if (useOffsets) {
                    canvasScrollY = getPageOffset(getCurCanvasId());
                }
                scrollY -= (float) canvasScrollY;
            }
            else {
                if (useOffsets) {
                    canvasScrollX = getPageOffset(getCurCanvasId());
                }
                scrollX -= (float) canvasScrollX;
            }
        }
        // Only at or before the leading edge can the canvas origin sit inset on screen. That inset
        // is then added so the rect lines up with the drawn content.
        if (scrollX <= 0.0F || scrollY <= 0.0F) {
            double[] screenOffset = ConvCanvasPtToScreenPt(nativePtr, 0.0, 0.0);
            float originX = (float) screenOffset[0];
            float originY = (float) screenOffset[1];
            if (scrollX <= 0.0F && originX > 0.0F) {
                offsets[0] = originX;
            }
            if (scrollY <= 0.0F && originY > 0.0F) {
                offsets[1] = originY;
            }
        }

        float shiftedX = displayX + offsets[0];
        float shiftedY = displayY + offsets[1];
        // Keeps the focus point fixed while scaling. For example, zoomStart 1, zoom 2, focusX 100
        // and shiftedX 300 give pivotX 300 - 2 * 100 = 100.
        float scale = zoom / zoomStart;
        float focusX = this.zoomFocusX;
        float pivotX = shiftedX - scale * focusX;
        float focusY = this.zoomFocusY;
        float pivotY = shiftedY - scale * focusY;
        float edgeX = ScaleMath.scaledExtent(pageWidth, focusX, scale, shiftedX);
        float edgeY = ScaleMath.scaledExtent(pageHeight, focusY, scale, shiftedY);

        float pageShiftY;
        // With several pages laid out continuously, the anchored page point can map to a different
        // canvas spot at the new zoom. The drift, scaled by zoom, shifts the rect. For example,
        // zoomCanvasY 500, a new canvas y of 480 and zoom 2 give pageShiftY 40.
        if (zoomPageCount > 1 && isContinuousMode(presentationMode)) {
            double pagePtX = zoomPagePtX;
            double pagePtY = zoomPagePtY;
            int pageNum = this.zoomPageNum;
            double[] canvasPt = ConvPagePtToCanvasPt(nativePtr, pagePtX, pagePtY, pageNum);
            pageShiftX = (zoomCanvasX - (float) canvasPt[0]) * zoom;
            pageShiftY = zoom * (zoomCanvasY - (float) canvasPt[1]);
        }
        else {
            pageShiftY = 0.0F;
        }

        float pLeft = getScrollX();
        float pTop = getScrollY();
        float pRight = getScrollX() + pageWidth;
        float pBot = getScrollY() + pageHeight;
        viewportRect.set(pLeft, pTop, pRight, pBot);
        zoomRect.set(pivotX - pageShiftX, pivotY - pageShiftY, edgeX - pageShiftX, edgeY - pageShiftY);
    }

    /**
     * Returns null without a manager, on any exception, or for a zero handle. The layout and
     * scroll are updated even when no annotation was found.
     */
    public final Rect jumpToAnnot(String id) {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            try {
                long handle = ExternalAnnotManager.JumpToAnnotWithID(manager.handle, id);
                Rect rect = handle == 0L ? null : new Rect(handle);
                updateLayoutAfterResize();
                scrollTo(getTargetScrollX(), getTargetScrollY());
                return rect;
            }
            catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // Turns to the next or previous page once the current page is scrolled to its edge
    public final boolean turnPage(int page, boolean forward) {
        if (!isContinuousMode(presentationMode)) {
            boolean vertical = isVerticalMode(presentationMode);
            PageTurnState state = this.pageTurnState;
            if (vertical) {
                if (pageHeight == tilingRegionHeight) {
                    if (forward) {
                        if (page < getPageCount()) {
                            moveByPages(1, 0, false);
                            return true;
                        }
                        return false;
                    }
                    if (page > 1) {
                        moveByPages(-1, 0, false);
                        return true;
                    }
                    return false;
                }
                if (page <= 0) {
                    return false;
                }
                if (useCanvasOffsets) {
                    canvasScrollY = getPageOffset(getCurCanvasId());
                }
                int scrollInPage = getScrollY() - canvasScrollY;
                if (forward) {
                    // For example, with getHeight() 1000 and tilingRegionHeight 3000, a forward
                    // turn needs scrollInPage of at least 1999.
                    if (getHeight() + scrollInPage < tilingRegionHeight - 1.0F) {
                        return false;
                    }
                    if (page < getPageCount()) {
                        state.finishAnimation();
                        state.turnTo(state.nextPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
                else {
                    if (scrollInPage > 1.0F) {
                        return false;
                    }
                    if (page > 1) {
                        state.finishAnimation();
                        state.finishAnimation();
                        state.turnTo(state.previousPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
            }
            else {
                if (pageWidth == tilingRegionWidth) {
                    if (forward) {
                        if (page < getPageCount()) {
                            moveByPages(1, 0, false);
                            return true;
                        }
                        return false;
                    }
                    if (page > 1) {
                        moveByPages(-1, 0, false);
                        return true;
                    }
                    return false;
                }
                if (page <= 0) {
                    return false;
                }
                if (useCanvasOffsets) {
                    canvasScrollX = getPageOffset(getCurCanvasId());
                }
                int scrollInPage = getScrollX() - canvasScrollX;
                if (forward) {
                    if (getWidth() + scrollInPage < tilingRegionWidth - 1.0F) {
                        return false;
                    }
                    if (page < getPageCount()) {
                        // Horizontal turns swap next and previous when isReversed is set. Vertical
                        // turns have no reversed case.
                        if (!isReversed) {
                            state.finishAnimation();
                            state.turnTo(state.nextPage(getCurCanvasId()), 0);
                            return true;
                        }
                        state.finishAnimation();
                        state.turnTo(state.previousPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
                else {
                    if (scrollInPage > 1.0F) {
                        return false;
                    }
                    if (page > 1) {
                        state.finishAnimation();
                        if (!isReversed) {
                            state.finishAnimation();
                            state.turnTo(state.previousPage(getCurCanvasId()), 0);
                            return true;
                        }
                        state.finishAnimation();
                        state.turnTo(state.nextPage(getCurCanvasId()), 0);
                    }
                }
            }
            // Any non-continuous call reaching this point returns true, including an edge reached
            // on the first or last page with no turn made.
            return true;
        }
        return false;
    }

    public final double clampToMinZoom(double zoom) {
        return (zoom < minZoom) ? minZoom : zoom;
    }

    /**
     * Rebuilds pageRects from scratch, keyed by page number, for pages near the view. Rects are
     * stored relative to the view's current scroll. In in-page scrolling the canvas offset is
     * added back, because the canvas origin sits at that offset.
     */
    public final void updatePageRects(int verticalPadding) {
        SparseArray rects = this.pageRects;
        rects.clear();

        int screenTop = getScrollY() - verticalPadding;
        int screenLeft = 0;
        int screenRight = tilingRegionWidth;
        // The bottom edge is computed from the unshifted top, and only then is the top moved up.
        // The query window therefore spans five view heights above through six below, eleven in
        // all. For example, with scrollY 10000, padding 0 and pageHeight 2000, it spans 0 to
        // 22000. Swapping these two lines would shrink the window to one view height below.
        int screenBot = screenTop + pageHeight * 6;
        screenTop -= pageHeight * 5;

        double[] results = GetPageRects(nativePtr, screenLeft, screenTop, screenRight, screenBot);
        // Results come flat, five doubles per page: number, left, top, right, bottom. Integer
        // division drops any trailing partial entry. A repeated page number overwrites the earlier
        // rect.
        int resultCount = results.length / 5;

        int scrollOffset = 0;
        int scrollOffset2 = 0;
        if (isVerticalMode(presentationMode)) {
            if (useCanvasOffsets) {
                int canvasId = getCurCanvasId();
                canvasScrollY = getPageOffset(canvasId);
            }
            if (canScrollInPage()) {
                scrollOffset2 = canvasScrollY;
            }
        }
        else {
            if (useCanvasOffsets) {
                int canvasId = getCurCanvasId();
                canvasScrollX = getPageOffset(canvasId);
            }
            if (canScrollInPage()) {
                scrollOffset = canvasScrollX;
            }
        }

        for (int i = 0; i < resultCount; ++i) {
            int index = i * 5;
            int pageNumber = (int) results[index];
            float left = (float) results[index + 1];
            float top = (float) results[index + 2];
            float right = (float) results[index + 3];
            float bottom = (float) results[index + 4];

            rects.put(pageNumber, new RectF(left - getScrollX() + scrollOffset, top - getScrollY() + scrollOffset2, right - getScrollX() + scrollOffset, bottom - getScrollY() + scrollOffset2));
        }
    }

    /**
     * Only fit modes are passed through. ZOOM and NOT_DEFINED fall back to getPageRefViewMode().
     */
    public final double getRefZoom() {
        PageViewMode mode = this.refViewMode;
        if (mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT) {
            return GetRefZoom(nativePtr, getPageRefViewMode().getValue());
        }
        return GetRefZoom(nativePtr, mode.getValue());
    }

    // Canvas id of the page under the vertical center of the view
    public final int getVerticalCenterCanvasId() {
        // Same rule as the horizontal case, using height and pageScrollY.
        int scrollPos = pageHeight != tilingRegionHeight && !useCanvasOffsets ? pageScrollY : getScrollY();
        return getCanvasIdAtOffset(pageHeight / 2 + scrollPos);
    }

    public final float dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    // ZOOM

    public final double getZoomRefValue() {
        // ZOOM, NOT_DEFINED and a null mode all give 1.0.
        if (pageViewMode == PageViewMode.FIT_PAGE || pageViewMode == PageViewMode.FIT_WIDTH || pageViewMode == PageViewMode.FIT_HEIGHT) {
            return GetRefZoom(nativePtr, pageViewMode.getValue());
        }
        return 1.;
    }

    public final String undo() {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            return ExternalAnnotManager.Undo(manager.handle);
        }
        return Undo(nativePtr);
    }

    // SCROLLING

    @Override
    public final boolean canScrollHorizontally(int direction) {
        int pos = computeHorizontalScrollOffset();
        if (pos != 1) {
            return super.canScrollHorizontally(direction);
        }
        final int offset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (offset == 0) {
            return false;
        }
        if (direction < 0) {
            return pos > 1;
        }
        else {
            return pos < offset - 1;
        }
    }

    /**
     * useCanvasOffsets takes precedence. Otherwise, in page-by-page modes whose page fits the
     * width, or during a turn, the range spans the facing width so scrolling can move between
     * pages.
     */
    @Override
    public final int computeHorizontalScrollRange() {
        if (useCanvasOffsets) {
            return contentWidth;
        }
        if (hasScrollRange && !isContinuousMode(presentationMode)
                && (pageWidth == tilingRegionWidth || pageTurnState.traversalActive))
        {
            return facingWidth;
        }

        return tilingRegionWidth;
    }

    /**
     * While neither page-turn scroller is running, this applies any pending page and then drives
     * the main scroller. Otherwise it follows the page-turn animation and derives the current page
     * from the view's center.
     */
    @Override
    public final void computeScroll() {
        PageTurnState state = this.pageTurnState;
        if (!horizontalScroller.computeScrollOffset() && !verticalScroller.computeScrollOffset()) {
            if (state.pendingPage != -1) {
                gotoPage(state.pendingDestination);
            }

            boolean scrollFinished = true;
            if (!offsetScrolling) {
                if (scroller.computeScrollOffset()) {
                    int dx = scroller.getCurrX() - getScrollX();
                    int dy = scroller.getCurrY() - getScrollY();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                    scrollFinished = false;
                }
            }
            else if (scroller.computeScrollOffset()) {
                // With offsetScrolling, scroller positions are relative to the current canvas, so
                // that canvas's offset is added before scrolling.
                int ox;
                int oy;
                if (canScrollInPage()) {
                    if (isVerticalMode(presentationMode)) {
                        if (useCanvasOffsets) {
                            canvasScrollY = getPageOffset(getCurCanvasId());
                        }
                        oy = canvasScrollY;
                        ox = 0;
                    }
                    else {
                        if (useCanvasOffsets) {
                            canvasScrollX = getPageOffset(getCurCanvasId());
                        }
                        ox = canvasScrollX;
                        oy = 0;
                    }
                }
                else {
                    ox = 0;
                    oy = 0;
                }

                notifyOffsetListeners(state);

                super.scrollTo(scroller.getCurrX() + ox, scroller.getCurrY() + oy);
                postInvalidateOnAnimation();
                scrollFinished = false;
            }

            // The flag is cleared first, so the snap, the tool callback and the offset reset run
            // once per fling. Snapping is skipped while a page traversal is active.
            if (isFlinging && scrollFinished) {
                isFlinging = false;

                if (!state.traversalActive) {
                    pageSnapper.snap();
                }

                ToolManager manager = this.toolManager;
                if (manager != null) {
                    manager.onFlingStop();
                }

                state.flingOffsetX = 0;
                state.flingOffsetY = 0;

                notifyOffsetListeners(state);
            }
            return;
        }

        OverScroller activeScroller = isVerticalMode(presentationMode) ? verticalScroller : horizontalScroller;
        if (activeScroller == horizontalScroller) {
            int currX = horizontalScroller.getCurrX();
            state.currentPage = getCanvasIdAtOffset(pageWidth / 2 + currX);
        }
        else if (activeScroller == verticalScroller) {
            int currY = verticalScroller.getCurrY();
            state.currentPage = getCanvasIdAtOffset(pageHeight / 2 + currY);
        }

        if (isVerticalMode(presentationMode)) {
            if (tilingRegionHeight > pageHeight) {
                if (state.wrapVertical) {
                    state.currentPage = state.loopForward(state.currentPage);
                }
                else {
                    state.currentPage = state.loopBackward(state.currentPage);
                }
            }
        }
        else if (tilingRegionWidth > pageWidth) {
            if (state.wrapHorizontal) {
                state.currentPage = state.loopForward(state.currentPage);
            }
            else {
                state.currentPage = state.loopBackward(state.currentPage);
            }
        }

        // Clamps wrapped page ids into 1..getPageCount(). For example, with 10 pages, 0 becomes 1
        // and 12 becomes 10.
        int page = Math.max(1, Math.min(state.currentPage, getPageCount()));
        state.currentPage = page;
        // The current page is pushed only when a change is pending and allowed. It is not pushed
        // when it is the target of the page jump just made.
        if (state.pendingPageChange && (!state.recentPageJump || page != state.targetPage) && state.changeState) {
            SetCurrentPage(nativePtr, page);
            requestRender();
        }

        super.scrollTo(activeScroller.getCurrX(), activeScroller.getCurrY());
        postInvalidateOnAnimation();
    }

    /**
     * The size is read once. Listeners added during the loop are not called in this pass.
     */
    private void notifyOffsetListeners(PageTurnState state) {
        ArrayList listeners = this.offsetListeners;
        if (listeners != null) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((OffsetListener) listener).onScrollOffsetChanged(state.offsetOverrideX, state.offsetOverrideY);
            }
        }
    }

    @Override
    public final int computeVerticalScrollRange() {
        if (useCanvasOffsets) {
            return contentHeight;
        }
        // In horizontal page modes the vertical range is pageHeight only during a traversal.
        if (hasScrollRange && !isContinuousMode(presentationMode)) {
            if (isVerticalMode(presentationMode)) {
                if (pageHeight == tilingRegionHeight || pageTurnState.traversalActive) {
                    return facingHeight;
                }
            }
            else {
                if (pageTurnState.traversalActive) {
                    return pageHeight;
                }
            }
        }

        return tilingRegionHeight;
    }

    /**
     * Returns immediately once nativePtr is zero, so a second call does nothing. Teardown order
     * matters. Rendering is cancelled and tiles are reset under renderLock before the document is
     * closed. The viewer is destroyed before its render data.
     */
    public final void destroy() {
        ReentrantLock renderLock = this.renderLock;
        if (this.nativePtr == 0L) {
            return;
        }
        BitmapPool pool = BitmapPools.shared;
        // The pool is disabled while bitmaps are cleared and recycled, so none are pooled again
        // during the sweep. It is re-enabled afterwards for other users.
        pool.enabled = false;
        pool.clear();
        BitmapRecycler.instance.recycleAll();
        pool.enabled = true;

        ToolManager manager = this.toolManager;
        if (manager != null) {
            manager.onDestroy();
        }

        // destroyLock is released only by the finally below, which also covers the
        // logged-exception return.
        ReentrantLock lock = this.destroyLock;
        lock.lock();
        try {
            Dialog dialog = this.activeDialog;
            if (dialog != null && dialog.isShowing()) {
                this.activeDialog.dismiss();
            }
        }
        catch (Exception e) { /*ignore*/}

        try {
            cancelRendering();
            renderLock.lock();
            try {
                renderWorker.cancel(2);
                tileManager.reset();
            }
            finally {
                renderLock.unlock();
            }
            CloseDoc(this.nativePtr);
            document = null;
            cancelRendering();

            long ptr = this.nativePtr;
            if (ptr != 0L) {
                try {
                    Destroy(ptr);
                    // nativePtr is zeroed only after Destroy succeeds. If Destroy throws, the
                    // pointer keeps its value.
                    this.nativePtr = 0L;
                }
                catch (Exception e) { /*ignore*/}
            }
            clearTiles();

            long renderData = this.renderDataPtr;
            if (renderData != 0L) {
                try {
                    DestroyRenderData(renderData, 0L, 0L, 0L, 0L, 0L, callbackPtr);
                    this.renderDataPtr = 0L;
                }
                catch (Exception e) { /*ignore*/}
            }

            ResourceHolder holder = this.resourceHolder;
            if (holder != null) {
                holder.close();
                this.resourceHolder = null;
            }
        }
        catch (Exception ex) {
            // On an exception the remaining teardown steps are skipped. The message is logged only
            // when it is not null.
            if (ex.getMessage() != null) {
                Log.e("PDFNet", ex.getMessage());
            }
            return;
        }
        finally {
            lock.unlock();
        }
    }
}
