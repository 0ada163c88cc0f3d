package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.ConcatHelper;
import unnamed.DialogHost;
import unnamed.OverlayListener;
import unnamed.RenderTile;
import unnamed.TileManager;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {

    public static boolean debugLogging;
    public PointF m_scaleFocus;
    public float m_snapScaleFactor;
    public boolean m_pinchActive;
    public boolean m_scrollActive;
    public CopyOnWriteArrayList m_pageChangeListeners;
    public OverlayListener m_renderMonitor;
    public ScaleEndListener m_scaleEndListener;
    public boolean m_snapScale;
    // Zoom level at the start of the scale gesture.
    public float m_scaleStartZoom;
    public float m_focusX;
    public float m_focusY;
    public boolean m_zoomEnabled;
    public float m_lastScaleFactor;
    // Keys of tiles that are skipped when drawing the secondary tile layer.
    public final HashSet m_skippedTileKeys;
    public int m_canvasWidth;
    public int m_canvasHeight;
    public int m_canvasOffsetX;
    public int m_pageMarginLeft;
    public int m_pageMarginTop;
    public int m_pageGap;
    public int m_canvasOffsetY;
    public final SparseArray m_canvasBitmaps;
    public final SparseArray m_canvasViews;
    public boolean m_scaling;
    public boolean m_continuousCanvas;
    /**
     * Integer.MIN_VALUE, the default read by drawFullResTile, means no scroll position is stored
     * for that canvas.
     */
    public final SparseIntArray m_canvasScrollX;
    public final SparseIntArray m_canvasScrollY;
    public final android.graphics.Rect m_viewportRect;
    public final android.graphics.Rect m_clippedPageRect;
    public final android.graphics.Rect m_pageRect;
    public final android.graphics.Rect m_pageVisibleRect;
    public final android.graphics.Rect m_tileRect;
    public final android.graphics.Rect m_canvasRect;
    public final android.graphics.Rect m_gapRect;
    public final RectF m_tempRectF;
    public float m_lastZoom;
    /**
     * Number of document locks still held; when it reaches zero, a render deferred through
     * m_renderOnUnlock is requested.
     */
    public final AtomicInteger m_lockCount;
    // Set when rendering must be requested once all document locks are released.
    public final AtomicBoolean m_renderOnUnlock;
    public final ViewCtrlHandler m_handler;
    public boolean m_scaleBegun;
    // Page rectangles per canvas, five values per page: page number, left, top, right, bottom.
    public final SparseArray m_canvasPageRects;
    public boolean m_layoutPending;
    public final int m_touchSlop;
    public boolean m_animating;
    public boolean m_zoomLocked;
    public DialogHost m_dialogHost;
    public boolean m_scrollLocked;
    public PageViewMode m_pagePresentationMode;
    public int m_backgroundColor;
    public final Paint m_pagePaint;
    public final Paint m_gapPaint;
    public final Paint m_debugPaint;
    public final Paint m_borderPaint;
    public PDFDoc m_doc;
    public final TileManager m_tileManager;
    public final Matrix m_thumbMatrix;
    public final RectF m_thumbSrcRect;
    public final RectF m_thumbDstRect;
    public boolean m_snapPageOnScale;
    public final DocState m_docState;
    public final PageHighlight m_pageHighlight;
    // Pointer to the native PDFViewCtrl.
    public long m_this;

    public enum PageViewMode {
        /**
         * Single page view.
         */
        SINGLE(1),
        /**
         * Continuous single page view.
         */
        SINGLE_CONT(2),
        /**
         * Facing pages view.
         */
        FACING(3),
        /**
         * Continuous facing pages view.
         */
        FACING_CONT(4),
        /**
         * Facing pages view with a cover page.
         */
        FACING_COVER(5),
        /**
         * Continuous facing pages view with a cover page.
         */
        FACING_COVER_CONT(6),
        /**
         * Single vertical page view.
         */
        SINGLE_VERT(7),
        /**
         * Facing vertical pages view.
         */
        FACING_VERT(8),
        /**
         * Facing vertical pages view with a cover page.
         */
        FACING_COVER_VERT(9);

        private static SparseArray<PageViewMode> lookup;
        private final int value;

        static {
            int ignored = 2 << 6;
            lookup = new SparseArray<>(9);
            PageViewMode[] modes = values();
            for (PageViewMode type : modes) {
                lookup.put(type.value, type);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Gets PageViewMode's integer value.
         *
         * @return An integer value.
         */
        public final int getValue() {
            return value;
        }

        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
    }

    /**
     *  A value set that represents the possible context of progress value.
     *  BEGIN, ONGOING and END mark the beginning, the updates and the end of the progress.
     *  The value of SILENT is 0.
     */
    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT and ONGOING share the value 0, so getValue cannot tell them apart.
         */
        SILENT(0);

        private final int value;

        static {
            int ignored = 7 | 2;
        }

        ProgressState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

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
     * Enumeration of scroll direction.
     */
    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    /**
     * Enumeration for gesture type.
     */
    public enum GestureType2 {
        /**
         * Scale gesture.
         */
        SCALE,
        /**
         * Vertical scroll gesture.
         */
        VERTICAL_SCROLL,
        /**
         * Horizontal scroll gesture.
         */
        HORIZONTAL_SCROLL,
        /**
         * No recognized gesture.
         */
        UNKNOWN
    }

    public enum SelectionMode {
        /**
         * A structural text selection mode.
         */
        STRUCTURAL(0),
        /**
         * A rectangular text selection mode.
         */
        RECTANGULAR(1);

        private final int value;

        SelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum UndoMode {
        /**
         * Administrative undo, allow undo actions taken by other users.
         */
        ADMIN_UNDO_OTHERS(1),
        /**
         * Administrative undo, only allow undo actions taken by the current user.
         */
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<UndoMode> valueMap = new SparseArray<>(2);
        private final int value;

        static {
            UndoMode[] modes = values();
            for (UndoMode type : modes) {
                valueMap.put(type.value, type);
            }
        }

        UndoMode(int value) {
            this.value = value;
        }

        /**
         * Gets UndoMode's integer value.
         *
         * @return An integer value.
         */
        public final int getValue() {
            return value;
        }

        public static UndoMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    public final void drawFullResTile(Canvas canvas, int canvasId) {
        TileManager tileManager = m_tileManager;
        android.graphics.Rect pageRect = m_pageRect;
        android.graphics.Rect viewportRect = m_viewportRect;
        android.graphics.Rect pageVisibleRect = m_pageVisibleRect;
        android.graphics.Rect clippedPageRect = m_clippedPageRect;
        try {
            int viewScrollX = getScrollX();
            int viewScrollY = getScrollY();
            viewportRect.set(viewScrollX, viewScrollY, m_canvasWidth + viewScrollX, m_canvasHeight + viewScrollY);
            double[] pageRects = (double[]) m_canvasPageRects.get(canvasId);
            if (pageRects == null || pageRects.length == 0) {
                return;
            }
            int length = pageRects.length;
            boolean vertical = isVerticalMode(m_pagePresentationMode);
            int canvasX = vertical ? 0 : getCanvasOffset(canvasId);
            int scrollY = getScrollY();
            int canvasY = vertical ? getCanvasOffset(canvasId) : 0;
            int scrollX = getScrollX();
            DocState docState = m_docState;
            int currentCanvas = docState.currentCanvas;
            int offsetX;
            int offsetY;
            if (m_continuousCanvas) {
                int defaultX;
                int defaultY;
                if (canvasId == currentCanvas) {
                    if (vertical) {
                        defaultX = docState.scrollOffsetX;
                        defaultY = 0;
                    } else {
                        defaultY = docState.scrollOffsetY;
                        defaultX = 0;
                    }
                } else if (canvasId >= currentCanvas) {
                    defaultX = 0;
                    defaultY = 0;
                } else if (vertical) {
                    defaultX = Math.max(0, getRectsWidth(pageRects) - m_canvasWidth);
                    defaultY = 0;
                } else {
                    defaultY = Math.max(0, getRectsHeight(pageRects) - m_canvasHeight);
                    defaultX = 0;
                }
                if (canvasId != currentCanvas) {
                    // Canvases before the current one keep their last scroll position when known.
                    offsetX = m_canvasScrollX.get(canvasId, Integer.MIN_VALUE);
                    offsetY = m_canvasScrollY.get(canvasId, Integer.MIN_VALUE);
                    if (vertical) {
                        if (offsetX == Integer.MIN_VALUE) {
                            offsetX = defaultX;
                        }
                        offsetY = defaultY;
                    } else {
                        if (offsetY == Integer.MIN_VALUE) {
                            offsetY = defaultY;
                        }
                        offsetX = defaultX;
                    }
                } else {
                    offsetY = defaultY;
                    offsetX = defaultX;
                }
            } else if (!docState.scrolling && !docState.flinging && !docState.animating || canvasId != currentCanvas) {
                offsetY = 0;
                offsetX = 0;
            } else {
                offsetX = docState.scrollOffsetX;
                offsetY = docState.scrollOffsetY;
            }

            int canvasWidth = m_canvasWidth;
            android.graphics.Rect canvasRect = m_canvasRect;
            if (vertical) {
                canvasRect.set(scrollX, canvasY, canvasWidth + scrollX, m_canvasHeight + canvasY);
            } else {
                canvasRect.set(canvasX, scrollY, canvasWidth + canvasX, m_canvasHeight + scrollY);
            }

            for (int i = 0; i < length; i += 5) {
                int page = (int) pageRects[i];
                double pageLeft = pageRects[i + 1];
                int left = canvasRect.left;
                double pageTop = pageRects[i + 2];
                int top = canvasRect.top;
                // Left and top are rounded to nearest while right and bottom are truncated, so
                // 10.6..200.9 becomes 11..200.
                clippedPageRect.set((int) (pageLeft + 0.5) + left - offsetX, (int) (pageTop + 0.5) + top - offsetY,
                        (int) pageRects[i + 3] + left - offsetX, (int) pageRects[i + 4] + top - offsetY);
                // The unclipped copy must be taken before intersect(), because intersect()
                // overwrites clippedPageRect with the clipped result.
                pageRect.set(clippedPageRect);
                if (!clippedPageRect.intersect(viewportRect)) {
                    continue;
                }
                int visibleLeft = clippedPageRect.left;
                int originLeft = pageRect.left;
                int visibleTop = clippedPageRect.top;
                int originTop = pageRect.top;
                // Visible part of the page in page-local coordinates.
                pageVisibleRect.set(visibleLeft - originLeft, visibleTop - originTop,
                        clippedPageRect.right - originLeft, clippedPageRect.bottom - originTop);
                android.graphics.Rect tileRect = m_tileRect;
                for (RenderTile tile : (Collection<RenderTile>) tileManager.getTileLayer(page, 0).tiles.values()) {
                    int x = tile.x;
                    int y = tile.y;
                    tileRect.set(x, y, tile.width + x, tile.height + y);
                    // Tile positions are compared against pageVisibleRect, so they are in
                    // page-local coordinates. Intersect also narrows tileRect, which is why it is
                    // rebuilt for each tile.
                    if (tileRect.intersect(pageVisibleRect)) {
                        drawTile(canvas, tile, 0, 0);
                    }
                }
                // Layer 1 is drawn after layer 0 so it paints on top. Tiles whose key is in
                // m_skippedTileKeys are left out of this layer only.
                for (RenderTile tile : (Collection<RenderTile>) tileManager.getTileLayer(page, 1).tiles.values()) {
                    int x = tile.x;
                    int y = tile.y;
                    tileRect.set(x, y, tile.width + x, tile.height + y);
                    if (tileRect.intersect(pageVisibleRect) && !m_skippedTileKeys.contains(tile.key)) {
                        drawTile(canvas, tile, 0, 0);
                    }
                }
            }

            // The gap is filled only in non-continuous mode with a positive offset. It covers the
            // strip between the shifted content and the canvas origin.
            if (!m_continuousCanvas && (offsetX > 0 || offsetY > 0)) {
                // Fill the gap uncovered by the scroll offset.
                android.graphics.Rect gapRect = m_gapRect;
                if (vertical) {
                    gapRect.set(0, canvasY - offsetY, m_canvasWidth, canvasY);
                } else {
                    gapRect.set(canvasX - offsetX, 0, canvasX, m_canvasHeight);
                }
                canvas.drawRect(gapRect, m_gapPaint);
            }
        } catch (Exception e) {
            Log.e("PDFNet", ConcatHelper.builder(canvasId, "drawFullResTileForCanvas error for canvas ", ": ")
                    .append(e.toString()).toString());
        }
    }

    public final void releaseDocLock() {
        AtomicBoolean renderOnUnlock = m_renderOnUnlock;
        // With no native object this returns without unlocking or touching m_lockCount.
        if (m_this == 0L) {
            return;
        }
        if (debugLogging) {
            Log.d("com.soldebex.pdf.PDFViewCtrl", "<== docUnlock start | " + Thread.currentThread().getId());
        }
        try {
            DocUnlock(m_this);
            // The pending flag is read after the native unlock and before the count drops.
            // Rendering is requested only by the call that brings the count to zero, and the flag
            // is cleared after the request.
            boolean renderPending = renderOnUnlock.get();
            int remainingLocks = m_lockCount.decrementAndGet();
            if (debugLogging) {
                Log.d("com.soldebex.pdf.PDFViewCtrl",
                        "<=== docUnlock DONE remove locked thread: " + Thread.currentThread().getId() + " | "
                        + remainingLocks);
            }
            if (renderPending && remainingLocks == 0) {
                requestRendering();
                renderOnUnlock.set(false);
                if (debugLogging) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl",
                            "<=== docUnlock requestRendering after releasing all locks: "
                            + Thread.currentThread().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onScale(ScaleGestureDetector detector) {
        m_scaleBegun = false;
        if (!isScaleBlocked()) {
            abortScrolling();
            if (m_scaling) {
                DocState docState = m_docState;
                if (!docState.scaleHandled && m_snapPageOnScale && !isContinuousMode(m_pagePresentationMode)
                        && docState.snapEnabled && m_doc != null) {
                    // While page snapping applies, a gesture whose scale delta reaches the
                    // threshold, or any call while scaleLocked is set, returns here. Such a call
                    // applies no zoom, invalidates nothing and leaves scaleHandled as it is.
                    if (!(Math.abs(docState.scaleDelta) < docState.scaleThreshold) || docState.scaleLocked) {
                        return;
                    }
                    double focusX = detector.getFocusX();
                    double focusY = detector.getFocusY();
                    // Jumps to the page under the gesture focus; scaleHandled stops a second jump
                    // within this call.
                    gotoPageInternal(GetPageNumberFromScreenPt(m_this, focusX, focusY));
                    int ignored = 1 >> 1;
                    docState.scaleHandled = true;
                }
                if (!m_zoomLocked && m_doc != null) {
                    m_focusX = detector.getFocusX();
                    m_focusY = detector.getFocusY();
                    float scaleFactor = detector.getScaleFactor();
                    boolean snapScale = m_snapScale;
                    float startZoom = m_scaleStartZoom;
                    // Snap scaling multiplies the start zoom by the fixed m_snapScaleFactor and
                    // ignores the detector's factor. Otherwise, a start zoom of 2.0 with factor
                    // 1.5 asks for 3.0 before clamping.
                    float zoom = (float) (snapScale ? clampZoom(startZoom * m_snapScaleFactor) : clampZoom(startZoom * scaleFactor));
                    // Pending handler messages with what == 0 are dropped before the new zoom is
                    // applied.
                    m_handler.removeMessages(0);
                    // Snap zoom is applied without an anchor; free zoom is anchored at the focus
                    // point.
                    if (m_snapScale) {
                        applyZoom(zoom);
                    } else {
                        applyZoomAt(zoom, (int) m_focusX, (int) m_focusY);
                    }
                }
                // scaleHandled is reset on every call that reaches here, so it only stays true for
                // the rest of the call that set it.
                docState.scaleHandled = false;
                m_scaleFocus = null;
                if (m_scaleEndListener != null && !isScaleBlocked()) {
                    m_scaleEndListener.onScaleEnd(detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                invalidate();
                m_pageHighlight.refresh();
            }
        }
    }

    public final void drawPageRects(Canvas canvas, int visibleLeft, int visibleTop, int queryLeft, int queryTop, boolean drawThumbnails) {
        Matrix matrix = m_thumbMatrix;
        RectF srcRect = m_thumbSrcRect;
        RectF dstRect = m_thumbDstRect;
        double queryRight = queryLeft + m_canvasWidth;
        double queryBottom = m_canvasHeight + queryTop;
        // The native query covers a canvas-sized window starting at queryLeft, queryTop. Each page
        // takes five doubles: page number, left, top, right, bottom.
        double[] pageRects = GetPageRects(m_this, queryLeft, queryTop, queryRight, queryBottom);
        if (pageRects == null) {
            return;
        }
        // Integer division drops any trailing partial entry.
        int pageCount = pageRects.length / 5;
        int offsetX;
        int offsetY;
        if (hasMultipleCanvases()) {
            boolean vertical = isVerticalMode(m_pagePresentationMode);
            boolean continuous = m_continuousCanvas;
            // Only with multiple canvases is there an offset, and only along the scroll axis.
            // Continuous mode refreshes the stored offset from the current canvas; otherwise the
            // last stored value is reused.
            if (!vertical) {
                if (continuous) {
                    m_canvasOffsetX = getCanvasOffset(getCurCanvasId());
                }
                offsetX = m_canvasOffsetX;
                offsetY = 0;
            } else {
                if (continuous) {
                    m_canvasOffsetY = getCanvasOffset(getCurCanvasId());
                }
                offsetY = m_canvasOffsetY;
                offsetX = 0;
            }
        } else {
            offsetY = 0;
            offsetX = 0;
        }
        boolean highlightFound = false;
        PageHighlight highlight = m_pageHighlight;
        for (int i = 0; i < pageCount; i++) {
            int base = i * 5;
            int page = (int) pageRects[base];
            Paint paint = m_pagePaint;
            if (drawThumbnails) {
                // margins starts at zero. Whatever it holds after getPageThumbnail is treated as
                // padding around the bitmap.
                RectF margins = new RectF();
                Bitmap bitmap = getPageThumbnail(margins, page);
                if (bitmap != null) {
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    float pageLeft = (float) pageRects[base + 1];
                    float pageTop = (float) pageRects[base + 2];
                    float pageRight = (float) pageRects[base + 3];
                    float pageBottom = (float) pageRects[base + 4];
                    float pageWidth = pageRight - pageLeft;
                    float pageHeight = pageBottom - pageTop;
                    canvas.save();
                    float dx = offsetX;
                    float dy = offsetY;
                    try {
                        canvas.clipRect(pageLeft + dx, pageTop + dy, pageRight + dx, pageBottom + dy, Region.Op.INTERSECT);
                        float marginLeft = margins.left;
                        float marginRight = margins.right;
                        float marginTop = margins.top;
                        float marginBottom = margins.bottom;
                        // Stretch the bitmap together with its margins over the page rectangle.
                        float scaleX = pageWidth / (bitmapWidth + marginLeft + marginRight);
                        float imageLeft = pageLeft - marginLeft * scaleX;
                        float imageRight = marginRight * scaleX + pageRight;
                        float scaleY = pageHeight / (bitmapHeight + marginTop + marginBottom);
                        float imageTop = pageTop - marginTop * scaleY;
                        float imageBottom = marginBottom * scaleY + pageBottom;
                        float imageHeight = imageBottom - imageTop;
                        float imageWidth = imageRight - imageLeft;
                        // The destination is limited to the visible canvas window, and srcRect
                        // maps that same window back into bitmap pixels. Only the visible part of
                        // the bitmap is sampled.
                        float clipLeft = Math.max(visibleLeft, imageLeft);
                        float clipTop = Math.max(visibleTop, imageTop);
                        float clipRight = Math.min(m_canvasWidth + visibleLeft, imageRight);
                        float clipBottom = Math.min(m_canvasHeight + visibleTop, imageBottom);
                        srcRect.set((clipLeft - imageLeft) / imageWidth * bitmapWidth, (clipTop - imageTop) / imageHeight * bitmapHeight,
                                (clipRight - imageLeft) / imageWidth * bitmapWidth, (clipBottom - imageTop) / imageHeight * bitmapHeight);
                        dstRect.set(clipLeft + dx, clipTop + dy, clipRight + dx, clipBottom + dy);
                        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
                        // Filtering is turned back off because m_pagePaint is shared with the
                        // plain-rectangle path below.
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(bitmap, matrix, paint);
                        paint.setFilterBitmap(false);
                        if (debugLogging) {
                            canvas.drawRect(dstRect, m_debugPaint);
                        }
                    } finally {
                        // Restore runs in finally so the clip does not leak into later pages if
                        // drawing throws.
                        canvas.restore();
                    }
                    // A page drawn from a thumbnail skips the plain rectangle and never updates
                    // the highlight.
                    continue;
                }
            }
            float dx = offsetX;
            float rectLeft = (float) pageRects[base + 1] + dx;
            float dy = offsetY;
            float rectRight = (float) pageRects[base + 3] + dx;
            float rectBottom = (float) pageRects[base + 4] + dy;
            float rectTop = (float) pageRects[base + 2] + dy;
            canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
            if (page == highlight.pageNumber) {
                PageHighlight.setVisible(highlight, true);
                PageHighlight.setRect(highlight, rectLeft, rectTop, rectRight, rectBottom);
                highlightFound = true;
            }
        }
        // The highlight is hidden when its page was not drawn as a plain rectangle in this pass.
        if (!highlightFound) {
            PageHighlight.setVisible(highlight, false);
        }
    }

    public final void releaseDocReadLock() {
        long nativePtr = m_this;
        // With no native object the read unlock is skipped. This path never changes m_lockCount or
        // triggers a pending render.
        if (nativePtr == 0L) {
            return;
        }
        // Errors are printed and not rethrown.
        try {
            DocUnlockRead(nativePtr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
