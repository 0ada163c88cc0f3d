package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.AnnotationItem;
import unnamed.Defaults;
import unnamed.DialogHost;
import unnamed.OverlayListener;
import unnamed.PageRenderer;
import unnamed.SharedBoundsAnimator;
import unnamed.TileManager;
import unnamed.TouchListener;

/**
 * View group that draws pages from tiles, thumbnails and a cached snapshot of an earlier frame.
 * Drawing runs under renderLock.
 */
@SuppressWarnings("ALL")
public class PDFViewCtrl extends ViewGroup
{
    // draws coloured frames around the cached page rects
    public static boolean debugOutput;
    // routes errors through the native logger instead of logcat
    public static boolean debugLogging;
    public boolean docLoaded;
    public CopyOnWriteArrayList pageChangeListeners;
    public ArrayList listeners;
    // snapshot of the last rendered frame, guarded by bitmapLock2
    public Bitmap cachedBitmap;
    public DialogHost documentListener;
    public ToolManager2 gestureListener;
    public int pageCount;
    public boolean forceRedraw;
    public int viewPaddingX;
    public boolean isDrawing;
    public float lastZoomFactor;

    // drawing lock
    public final ReentrantLock renderLock;
    public final ReentrantLock bitmapLock2;
    // page number -> part of the page covered by cachedBitmap
    public final SparseArray mBitmapCache;
    public final HashSet hiddenAnnotIds; // set of annotation ids which should be hidden
    public int pageWidth;
    public int pageHeight;
    public int canvasWidth;
    public int canvasHeight;
    public int anchorY;
    public int viewPaddingY;
    public int anchorX;
    public int canvasScrollX;
    public int contentHeight;
    public int contentWidth;
    public int canvasScrollY;
    public final RectF bounds;
    public final RectF visibleBounds;
    public final SparseArray pageCache;
    public final SparseArray thumbnailCache;
    public boolean isContinuous; // flag indicating continuous scrolling mode
    public final android.graphics.Rect mPageRect;
    public final android.graphics.Rect drawRect;
    public final android.graphics.Rect mTempRect2;
    public final android.graphics.Rect clipRect;
    public final android.graphics.Rect annotRect;
    public final RectF thumbRect;
    public final RectF destRect;
    public final RectF srcRect;
    public float flingVelocityY2;
    public final AtomicInteger requestCounter;
    public final GestureHandler gestureHandler;
    public boolean controlReadyNotified;
    public boolean isScrolling2;
    public boolean doubleTapZoomPending;
    public int currentPage;
    public int curPageAtTouch;
    public int firstPageCache;
    public TouchListener gestureDetector;
    public OverlayListener renderListener;
    public boolean pauseRendering;
    public PagePresentationMode presentationMode;
    public final PageRenderer[] mPageRenderers;
    public final ArrayList mPageIndexes;
    public final Paint bitmapPaint;
    public final Paint cursorPaint;
    public final Paint shadowPaint;
    public final Paint borderPaint2;
    public final Paint debugMintPaint;

    // reference to the underlying document
    public PDFDoc document;
    public final TileManager tileManager;
    public final Matrix drawMatrix;
    public final Matrix inverseMatrix;
    public final RectF boundsRect2;
    public final RectF hitRectBuffer;
    public boolean hasScrollRange;
    public final PageLayoutInfo viewState;
    public final SharedBoundsAnimator animator;
    public final GestureType2 docState;
    /**
     * Native handle passed to GetPageRects.
     */
    public long nativePtr;

    public enum PagePresentationMode
    {
        SINGLE(1), SINGLE_CONT(2), FACING(3), FACING_CONT(4), FACING_COVER(5), FACING_COVER_CONT(6), SINGLE_VERT(7), FACING_VERT(8), FACING_COVER_VERT(9);

        private static SparseArray<PagePresentationMode> valueMap;

        private final int value;

        static {
            int shift = 2 << 6;
            valueMap = new SparseArray<>(9);
            for (PagePresentationMode i : values()) {
                valueMap.put(i.value, i);
            }
        }

        PagePresentationMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }

        /**
         * Looks up a mode by its int value, 1 to 9. Any other value gives null, because
         * SparseArray.get returns null for a missing key.
         */
        public static PagePresentationMode valueOf(int value)
        {
            return valueMap.get(value);
        }
    }

    public enum ZoomLimitType
    {
        ABSOLUTE(1),

        RELATIVE(2),

        NONE(3);

        private final int value;

        ZoomLimitType(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum PdfxMode
    {
        OFF(0), ON(1), PDFX(2);

        private final int value;

        PdfxMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum ScrollDirection
    {
        VERTICAL, HORIZONTAL, NONE, UNKNOWN
    }

    public enum GestureMode
    {
        SCALE, VERTICAL_SCROLL, HORIZONTAL_SCROLL, UNKNOWN
    }

    public enum SelectionMode
    {
        STRUCTURAL(0), RECTANGULAR(1);

        private final int value;

        SelectionMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum SearchResult
    {
        /**
         * CANCELED is the only negative value.
         */
        NOT_FOUND(0), FOUND(1), CANCELED(-1), INVALID_INPUT(2);

        private final int value;

        SearchResult(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum UndoMode
    {
        ADMIN_UNDO_OTHERS(1), ADMIN_UNDO_OWN(2);

        private static final SparseArray<UndoMode> valueMap = new SparseArray<>(2);

        private final int value;

        static {
            for (UndoMode i : values()) {
                valueMap.put(i.value, i);
            }
        }

        UndoMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }

        /**
         * Looks up by int value, 1 or 2. Any other value gives null.
         */
        public static UndoMode valueOf(int value)
        {
            return valueMap.get(value);
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // With no document there is nothing to draw, and renderLock is not taken.
        if (this.document == null) {
            return;
        }

        boolean lockTaken = false;
        try {
            this.renderLock.lock();
            lockTaken = true;
            boolean vMode = isVerticalMode(presentationMode);
            int curCanvasId = getCurCanvasId();
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();

            // move the scroll position into the coordinates of the current canvas
            if (this.canScrollInPage()) {
                // In continuous mode the canvas offset is recomputed from the current canvas
                // before the scroll is made relative to it.
                boolean continuous = this.isContinuous;
                if (vMode) {
                    if (continuous) {
                        this.canvasScrollY = this.getPageOffset(curCanvasId);
                    }
                    scrollY -= this.canvasScrollY;
                }
                else {
                    if (continuous) {
                        this.anchorX = this.getPageOffset(curCanvasId);
                    }
                    scrollX -= this.anchorX;
                }
            }

            int result = this.animator.update();
            SparseArray animatedRects = this.animator.pageRects;
            SparseArray bitmapCache = this.mBitmapCache;
            // A result of 2 ends the layout change. docState is reset, and the cached rects of the
            // indexed pages are returned to the pool before their keys are removed.
            if (result == 2) {
                docState.reset();

                ArrayList pageIndexes = this.mPageIndexes;
                int size = pageIndexes.size();
                for (int index = 0; index < size; index++) {
                    int key = (Integer) pageIndexes.get(index);
                    android.graphics.Rect r = (android.graphics.Rect) bitmapCache.get(key, null);
                    if (r != null) {
                        Defaults.DEFAULT_CONFIG.release(r);
                        bitmapCache.remove(key);
                    }
                }
            }

            // Only one message 0 is queued at a time, and none while scrolling. hasMessages
            // prevents duplicates when frames come faster than the handler runs.
            if (!this.isLayoutReady()) {
                if (!this.isScrolling2 && !this.gestureHandler.hasMessages(0)) {
                    this.gestureHandler.sendEmptyMessage(0);
                }
            }

            SparseArray canvasRenderers = this.tileManager.canvasRenderers;
            PageRenderer renderer1 = (PageRenderer) canvasRenderers.get(curCanvasId);
            // Outside continuous mode, the renderer for the current canvas is created on demand
            // and then looked up again.
            if (renderer1 == null && !isContinuousMode(presentationMode)) {
                int renderer2 = this.getCurCanvasId();
                if (canvasRenderers.get(renderer2) == null) {
                    this.tileManager.createRenderer(renderer2);
                }
                renderer1 = (PageRenderer) canvasRenderers.get(curCanvasId);
            }

            int primaryCanvases;
            if (renderer1 != null) {
                this.mPageRenderers[0] = renderer1;
                primaryCanvases = 1;
            } else {
                primaryCanvases = 0;
            }

            // thumbnails of the shown page and its neighbours while the layout changes
            boolean drawBackdrop;
            // While the view state is active, thumbnails of the centre page or the stored page and
            // its neighbours are drawn first, behind the tiles.
            if (this.viewState.active) {
                int backdropPage = this.viewState.page;
                if (this.viewState.followCenterPage) {
                    if (vMode) {
                        backdropPage = this.getCenterPageVertical();
                    } else {
                        backdropPage = this.getCenterPageHorizontal();
                    }
                }

                boolean lastDraw = this.drawThumbnailForCanvas(canvas, backdropPage, !this.isScrolling2);
                if (!tileManager.hasFlag(2)) {
                    this.drawPageRects(canvas, backdropPage);
                }

                if (this.viewState.hasLeftPage(backdropPage, backdropPage)) {
                    int leftPage = this.viewState.getLeftPage(backdropPage);
                    lastDraw |= this.drawThumbnailForCanvas(canvas, leftPage, !this.isScrolling2);
                    if (!tileManager.hasFlag(2)) {
                        this.drawPageRects(canvas, leftPage);
                    }
                }

                if (this.viewState.hasRightPage(backdropPage, backdropPage)) {
                    int rightPage = this.viewState.getRightPage(backdropPage);
                    lastDraw |= this.drawThumbnailForCanvas(canvas, rightPage, !this.isScrolling2);
                    if (!tileManager.hasFlag(2)) {
                        this.drawPageRects(canvas, rightPage);
                    }
                }

                // When none of the thumbnails reported true, docState is marked as not running.
                if (!lastDraw) {
                    GestureType2.setRunning(docState, false);
                }
                drawBackdrop = true;
            } else {
                drawBackdrop = false;
            }

            int offsetX = 0;
            int offsetY = 0;
            if (this.canScrollInPage()) {
                if (isVerticalMode(presentationMode)) {
                    if (isContinuous) {
                        this.canvasScrollY = getPageOffset(curCanvasId);
                    }
                    offsetY = this.canvasScrollY;
                } else {
                    if (isContinuous) {
                        this.anchorX = getPageOffset(curCanvasId);
                    }
                    offsetX = this.anchorX;
                }
            }

            // While scrolling, only backgrounds are drawn and the snapshot map is emptied. It is
            // then refilled from the pages this frame covers completely.
            if (this.isScrolling2) {
                this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, false);
                bitmapCache.clear();
            }

            // While the layout animates, per-canvas tile drawing is skipped. The animated branch
            // below draws thumbnails and the snapshot instead.
            if (result == 1) {
                primaryCanvases = 0;
            }

            for (int i = 0; i < primaryCanvases; ++i) {
                boolean needsBackground;
                if (this.tileManager.hasFlag(2) || drawBackdrop) {
                    needsBackground = true;
                } else {
                    mPageRect.set(scrollX, scrollY, pageWidth + scrollX, pageHeight + scrollY);
                    if (this.isScrolling2) {
                        offsetX = -scrollX;
                        offsetY = -scrollY;
                    }

                    double[] pageRects = GetPageRects(this.nativePtr, mPageRect.left, mPageRect.top, mPageRect.right, mPageRect.bottom);
                    needsBackground = false;
                    // entries of five: page number, left, top, right, bottom
                    for (int k = 0; k < pageRects.length; k += 5) {
                        int pageNum = (int) pageRects[k];
                        // Adding 0.5 before the int cast rounds non-negative coordinates to the
                        // nearest pixel, so 10.4 becomes 10 and 10.6 becomes 11.
                        drawRect.set((int) (pageRects[k + 1] + 0.5), (int) (pageRects[k + 2] + 0.5),
                                (int) (pageRects[k + 3] + 0.5), (int) (pageRects[k + 4] + 0.5));
                        // Intersect below shrinks drawRect in place, so the full page rectangle is
                        // copied first. The cached rectangle and the page-local clip both need the
                        // unclipped left and top.
                        mTempRect2.set(drawRect);
                        if (!drawRect.intersect(mPageRect)) {
                            continue;
                        }

                        int pageLeft = mTempRect2.left;
                        int pageTop = mTempRect2.top;
                        // The visible part of the page, in the page's own coordinates. For
                        // example, a page at (100,200)-(700,1000) seen through a view of
                        // (0,0)-(600,800) gives drawRect (100,200,600,800) and a clip of
                        // (0,0,500,600).
                        clipRect.set(drawRect.left - pageLeft, drawRect.top - pageTop,
                                drawRect.right - pageLeft, drawRect.bottom - pageTop);
                        // Coverage is the sum of each tile's intersection with the clip. The page
                        // counts as complete only when that sum reaches the visible area.
                        int visibleArea = drawRect.width() * drawRect.height();
                        int coveredArea = 0;

                        Iterator tiles = this.tileManager.getTileSet(pageNum, 0).tiles.values().iterator();
                        while (tiles.hasNext()) {
                            AnnotationItem tile = (AnnotationItem) tiles.next();
                            annotRect.set(tile.x, tile.y, tile.x + tile.width, tile.y + tile.height);
                            if (annotRect.intersect(clipRect)) {
                                coveredArea += annotRect.width() * annotRect.height();
                                this.drawTile(canvas, tile, offsetX, offsetY);
                            }
                        }

                        ArrayList items = this.tileManager.getOverlayItems(pageNum);
                        int itemCount = items.size();
                        for (int j = 0; j < itemCount; j++) {
                            AnnotationItem item = (AnnotationItem) items.get(j);
                            annotRect.set(item.x, item.y, item.x + item.width, item.y + item.height);
                            // Overlay items are drawn on top of the tiles unless their id is in
                            // hiddenAnnotIds. They do not count toward tile coverage.
                            if (!this.hiddenAnnotIds.contains(item.id)) {
                                this.drawTile(canvas, item, offsetX, offsetY);
                            }
                        }

                        // A page that is only partly covered by tiles needs the background pass. A
                        // fully covered page that is drawn while scrolling is recorded as part of
                        // the snapshot instead.
                        if (visibleArea > coveredArea) {
                            needsBackground = true;
                        } else if (this.isScrolling2) {
                            // remember which part of the page the snapshot covers
                            android.graphics.Rect cached = Defaults.DEFAULT_CONFIG.obtain();
                            // Stored relative to the view rectangle, which is the snapshot's
                            // coordinate space. With mPageRect at (0,300) and the page at
                            // (100,250,700,1050), the stored rect is (100,-50,700,750).
                            cached.set(mTempRect2.left - mPageRect.left, mTempRect2.top - mPageRect.top,
                                    mTempRect2.right - mPageRect.left, mTempRect2.bottom - mPageRect.top);
                            bitmapCache.put(pageNum, cached);
                        }
                    }
                }

                // When a page needs a background, the background is drawn once for each canvas
                // after all of its pages, but not while scrolling or showing the backdrop.
                if (!this.isScrolling2 && needsBackground && !drawBackdrop) {
                    this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, true);
                }
            }

            // Without a renderer, only page backgrounds are drawn.
            if (renderer1 == null) {
                this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, false);
            }

            if (!this.isScrolling2) {
                if (result == 1) {
                    // animated layout change: draw thumbnails and the snapshot into the animated rects
                    this.bitmapLock2.lock();
                    try {
                        this.bitmapPaint.setFilterBitmap(true);
                        for (int index = 0; index < animatedRects.size(); index++) {
                            int key = animatedRects.keyAt(index);
                            RectF animatedRect = (RectF) animatedRects.get(key);
                            this.destRect.set(animatedRect);
                            Bitmap thumbnail = this.getThumbnailBitmap(this.thumbRect, key);
                            if (thumbnail != null) {
                                canvas.drawBitmap(thumbnail, null, this.destRect, this.bitmapPaint);
                            } else {
                                canvas.drawRect(this.destRect.left, this.destRect.top, this.destRect.right,
                                        this.destRect.bottom, this.bitmapPaint);
                            }

                            android.graphics.Rect cached = (android.graphics.Rect) bitmapCache.get(key);
                            if (cached != null) {
                                this.srcRect.set(cached);
                                // CENTER keeps the cached part's aspect ratio and centres it in
                                // the animated rect. The clip keeps it from drawing outside that
                                // rect.
                                this.drawMatrix.setRectToRect(this.srcRect, this.destRect, Matrix.ScaleToFit.CENTER);
                                canvas.save();
                                try {
                                    canvas.clipRect(this.destRect.left, this.destRect.top, this.destRect.right,
                                            this.destRect.bottom);
                                    this.bitmapLock2.lock();
                                    try {
                                        Bitmap snapshot = this.cachedBitmap;
                                        if (snapshot != null) {
                                            canvas.drawBitmap(snapshot, this.drawMatrix, this.bitmapPaint);
                                        }
                                    } finally {
                                        this.bitmapLock2.unlock();
                                    }
                                    if (debugOutput) {
                                        // Debug frame colour depends on the key modulo 4. A
                                        // remainder of 1 uses shadowPaint, 2 uses borderPaint2, 3
                                        // uses debugMintPaint, and everything else uses
                                        // cursorPaint, including 0 and negative keys.
                                        Paint debugPaint = key % 4 == 1 ? this.shadowPaint : this.cursorPaint;
                                        if (key % 4 == 2) {
                                            debugPaint = this.borderPaint2;
                                        }
                                        if (key % 4 == 3) {
                                            debugPaint = this.debugMintPaint;
                                        }
                                        canvas.drawRect(this.destRect, debugPaint);
                                    }
                                } finally {
                                    canvas.restore();
                                }
                            }
                        }
                        this.bitmapPaint.setFilterBitmap(false);
                        // Keeps frames coming for as long as the animation reports result 1.
                        this.postInvalidateOnAnimation();
                    } finally {
                        this.bitmapLock2.unlock();
                    }
                } else {
                    // The double-tap notification fires once, on the first non-animated,
                    // non-scrolling frame after it was requested.
                    if (this.doubleTapZoomPending) {
                        this.doubleTapZoomPending = false;
                        ToolManager2 listener = this.gestureListener;
                        if (listener != null) {
                            listener.onDoubleTapZoomAnimationEnd();
                        }
                    }

                    this.bitmapLock2.lock();
                    try {
                        drawSnapshot:
                        if (this.cachedBitmap != null && bitmapCache.size() > 0) {
                            int viewX = this.getScrollX();
                            int viewY = this.getScrollY();
                            RectF visible = new RectF(viewX, viewY, pageWidth + viewX, pageHeight + viewY);
                            int canvasX = 0;
                            int canvasY = 0;
                            if (this.canScrollInPage()) {
                                if (isVerticalMode(presentationMode)) {
                                    canvasY = this.getPageOffset(this.currentPage);
                                } else {
                                    canvasX = this.getPageOffset(this.currentPage);
                                }
                                // If the current canvas does not reach the visible area, nothing
                                // of the snapshot can show, so the snapshot block is left.
                                if (!RectF.intersects(new RectF(canvasX, canvasY, canvasX + canvasWidth, canvasHeight + canvasY), visible)) {
                                    break drawSnapshot;
                                }
                            }

                            // shift of the thumbnails against the snapshot
                            int shiftX;
                            int shiftY;
                            boolean continuous = this.isContinuous;
                            // Thumbnails are moved by the view-state offset while the backdrop
                            // shows and the layout is moving. In continuous mode the canvas origin
                            // is taken out of that offset.
                            if (drawBackdrop && (continuous || this.viewState.zooming || this.viewState.scrolling || this.viewState.flinging)) {
                                shiftX = this.viewState.offsetX - (continuous ? canvasX : 0);
                                shiftY = this.viewState.offsetY - (continuous ? canvasY : 0);
                            } else {
                                shiftX = 0;
                                shiftY = 0;
                            }

                            // Page rects are queried in canvas-local coordinates. The canvas
                            // origin is added back when each target rect is built.
                            int left = viewX - canvasX;
                            int top = viewY - canvasY;
                            double[] pageRects = GetPageRects(this.nativePtr, left, top, left + pageWidth, top + pageHeight);
                            if (pageRects == null) {
                                break drawSnapshot;
                            }

                            boolean backdropDrawn = false;
                            for (int k = 0; k < pageRects.length; k += 5) {
                                int pageNum = (int) pageRects[k];
                                android.graphics.Rect cached = (android.graphics.Rect) bitmapCache.get(pageNum);
                                if (cached == null) {
                                    continue;
                                }

                                this.boundsRect2.set(cached.left, cached.top, cached.right, cached.bottom);
                                float originX = canvasX;
                                float originY = canvasY;
                                // The target is the page's rect in view coordinates, moved by the
                                // thumbnail shift so the snapshot stays aligned with the backdrop.
                                this.hitRectBuffer.set((float) pageRects[k + 1] + originX - shiftX,
                                        (float) pageRects[k + 2] + originY - shiftY,
                                        (float) pageRects[k + 3] + originX - shiftX,
                                        (float) pageRects[k + 4] + originY - shiftY);
                                this.drawMatrix.setRectToRect(this.boundsRect2, this.hitRectBuffer, Matrix.ScaleToFit.CENTER);
                                canvas.save();
                                try {
                                    // intersect also trims hitRectBuffer to the canvas area before
                                    // it becomes the clip. A miss is only logged.
                                    if (this.canScrollInPage() && !this.hitRectBuffer.intersect(new RectF(originX, originY,
                                            canvasX + canvasWidth, canvasHeight + canvasY))) {
                                        Log.e("DRAW", "these should intersect");
                                    }
                                    canvas.clipRect(this.hitRectBuffer.left, this.hitRectBuffer.top,
                                            this.hitRectBuffer.right, this.hitRectBuffer.bottom);
                                    this.bitmapLock2.lock();
                                    try {
                                        Bitmap snapshot = this.cachedBitmap;
                                        if (snapshot != null) {
                                            canvas.drawBitmap(snapshot, this.drawMatrix, this.bitmapPaint);
                                        }
                                    } finally {
                                        this.bitmapLock2.unlock();
                                    }
                                    if (debugOutput) {
                                        Paint debugPaint = pageNum % 4 == 1 ? this.shadowPaint : this.cursorPaint;
                                        if (pageNum % 4 == 2) {
                                            debugPaint = this.borderPaint2;
                                        }
                                        if (pageNum % 4 == 3) {
                                            debugPaint = this.debugMintPaint;
                                        }
                                        canvas.drawRect(this.hitRectBuffer, debugPaint);
                                    }
                                } finally {
                                    canvas.restore();
                                }
                                backdropDrawn = RectF.intersects(visible, this.hitRectBuffer) | backdropDrawn;
                            }

                            // the snapshot is no longer visible
                            if (!backdropDrawn) {
                                bitmapCache.clear();
                            }
                        }
                    } finally {
                        this.bitmapLock2.unlock();
                    }
                }
            }

            // Edge effects are drawn only outside continuous mode. A true return from the listener
            // asks for another frame.
            if (this.hasScrollRange && !isContinuousMode(presentationMode)) {
                boolean invalidate;
                if (this.gestureListener == null) {
                    invalidate = false;
                } else if (isVerticalMode(presentationMode)) {
                    invalidate = this.gestureListener.onDrawEdgeEffects(canvas, this.getScrollX(), this.contentHeight);
                } else {
                    invalidate = this.gestureListener.onDrawEdgeEffects(canvas, this.anchorY, this.getScrollY());
                }

                if (invalidate) {
                    this.postInvalidateOnAnimation();
                }
            }

            // The render lock is released here, before the listener draws, so the listener's
            // drawing never runs while renderLock is held. lockTaken is cleared so the finally
            // block does not unlock a second time; any exception thrown earlier still releases the
            // lock there.
            this.renderLock.unlock();
            lockTaken = false;

            if (this.gestureListener != null) {
                // Once the layout is ready, the listener overlay is drawn only while scrolling.
                if (this.isLayoutReady() && !this.isScrolling2) {
                    return;
                }

                boolean translated;
                // While scrolling, the canvas is moved back by the scroll offset before the
                // listener draws on it.
                if (this.isScrolling2) {
                    canvas.save();
                    canvas.translate(-this.getScrollX(), -this.getScrollY());
                    translated = true;
                } else {
                    translated = false;
                }
                this.gestureListener.onDraw(canvas, this.inverseMatrix);
                if (translated) {
                    canvas.restore();
                }
            }
        }
        catch (Exception e) {
            // Every exception ends the frame quietly; only exceptions that carry a message are
            // logged.
            if (e.getMessage() != null) {
                if (debugLogging) {
                    String message = "OnDraw Error: " + e.getMessage();
                    // Goes through the native logger at level 4 when debugLogging is set;
                    // otherwise it goes to logcat.
                    logMessage(4, getCallerLineNumber(true), message);
                } else {
                    Log.e("PDFNet", "onDraw Error: " + e.getMessage());
                }
            }
        }
        finally {
            if (lockTaken) {
                this.renderLock.unlock();
            }
        }
    }
}
