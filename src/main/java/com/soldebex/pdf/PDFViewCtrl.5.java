package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.DialogHost;
import unnamed.ExceptionThrower;
import unnamed.MultiTypeHolder2;
import unnamed.OverlayListener;
import unnamed.PageThumbnail;
import unnamed.SharedBoundsAnimator;
import unnamed.StringHelper;
import unnamed.Task2;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {
    public static boolean debugLogging;
    public static boolean debugOutput;
    public int touchPageNum;
    public float lastTouchX;
    public float lastTouchY;
    public ExternalAnnotManager externalAnnotManager;
    public CopyOnWriteArrayList pageChangeListeners;
    public ArrayList pageList;
    public ArrayList pageListBuffer;
    public DialogHost dialogHost;
    public GestureListener gestureListener;
    public float anchorScreenY;
    public float anchorScreenX;
    public float anchorPagePtX;
    public float anchorPagePtY;
    public int anchorPageNum;
    public float zoomScale;
    public boolean pendingLayout;
    public float zoomStartScale;
    public final PointF mousePosition;
    public final ReentrantLock mousePositionLock;
    public int displayCutoutTop;
    public int displayCutoutBottom;
    public int displayCutoutLeft;
    public int displayCutoutRight;
    public final HashSet pageIds;
    public int pageWidth;
    public int pageHeight;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public int extentLeft;
    public int extentTop;
    public int anchorX;
    public int extentRight;
    public int extentBottom;
    public int anchorOffset;
    public int canvasScrollY;
    public final RectF tempRect;
    public final SparseArray pageCache;
    public boolean directionalLockEnabled;
    public boolean isContinuous;
    public final RectF pageRectF;
    public final RectF viewRectF;
    public float zoomRatio;
    public final AtomicInteger docLockCount;
    public final AtomicBoolean lockCancelRequested;
    public final ViewCtrlHandler renderHandler;
    public final ViewCtrlHandler lowMemoryHandler;
    public final ViewCtrlHandler scrollHandler;
    public final LayoutHandler layoutHandler;
    public final ViewCtrlHandler zoomHandler;
    public final ViewCtrlHandler flingHandler;
    public final ViewCtrlHandler pageChangeHandler;
    public final ViewCtrlHandler annotHandler;
    public final ViewCtrlHandler thumbnailHandler;
    public final InvalidateHandler invalidateHandler;
    public final RefreshHandler refreshHandler;
    public final ViewCtrlHandler progressHandler;
    public final ViewCtrlHandler downloadHandler;
    public final ViewCtrlHandler textSearchHandler;
    public final ViewCtrlHandler docLoadHandler;
    public final boolean flingVertical;
    public boolean isPaused;
    public boolean renderRequested;
    public OverlayListener overlayListener;
    public boolean isEditing;
    public PagePresentationMode presentationMode;
    public final Paint bitmapPaint;
    public boolean longPressEnabled;
    public int backgroundColor;
    public final Paint backgroundPaint;
    public PDFDoc document;
    public final MultiTypeHolder2 bitmapCache;
    public final OverScroller scroller;
    public boolean hasScrollRange;
    public final PageLayoutInfo viewState;
    public final SharedBoundsAnimator animator;
    public boolean isRightToLeft;
    public long nativePtr;

    public enum PagePresentationMode {
        SINGLE(            1),
        SINGLE_CONT(       2),
        FACING(            3),
        FACING_CONT(       4),
        FACING_COVER(      5),
        FACING_COVER_CONT( 6),
        SINGLE_VERT(       7),
        FACING_VERT(       8),
        FACING_COVER_VERT( 9)
        ;

        private final int value;

        private static SparseArray<PagePresentationMode> valueMap;
        static {
            int unusedShift = 2 << 6;
            valueMap = new SparseArray<>(9);
            for (PagePresentationMode val : PagePresentationMode.values())
                valueMap.put(val.getValue(), val);
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no mode.
         */
        public static PagePresentationMode valueOf(int p) {
            return valueMap.get(p);
        }
    }

    public enum EventPhase {
        BEGIN(-1),
        /**
         * ONGOING and SILENT share 0, so getValue alone cannot tell them apart.
         */
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        static {
            int unusedFlags = 7 | 2;
        }

        EventPhase(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum PageViewMode {
        FIT_PAGE        (0),
        FIT_WIDTH       (1),
        FIT_HEIGHT      (2),
        ZOOM            (3),
        NOT_DEFINED     (-1)
        ;

        private final int value;

        private static SparseArray<PageViewMode> lookup =
                new SparseArray<>(5);
        static {
            for (PageViewMode val : PageViewMode.values())
                lookup.put(val.getValue(), val);
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no mode.
         */
        public static PageViewMode valueOf(int p) {
            return lookup.get(p);
        }
    }

    public enum PdfxMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        PdfxMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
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
            return value;
        }
    }

    public enum SearchResult {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        SearchResult(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<AdminUndoMode> lookup = new SparseArray<>(2);
        private final int value;

        static {
            for (AdminUndoMode val : AdminUndoMode.values())
                lookup.put(val.value, val);
        }

        AdminUndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no mode.
         */
        public static AdminUndoMode valueOf(int p) {
            return lookup.get(p);
        }
    }

    public final void removeAllCallbacks() {
        renderHandler.removeCallbacksAndMessages(null);
        layoutHandler.removeCallbacksAndMessages(null);
        pageChangeHandler.removeCallbacksAndMessages(null);
        flingHandler.removeCallbacksAndMessages(null);
        zoomHandler.removeCallbacksAndMessages(null);
        annotHandler.removeCallbacksAndMessages(null);
        thumbnailHandler.removeCallbacksAndMessages(null);
        docLoadHandler.removeCallbacksAndMessages(null);
        invalidateHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        scrollHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
        textSearchHandler.removeCallbacksAndMessages(null);
    }

    public final void updateAnnot(Annot annot, int pageNum) {
        Update(nativePtr, annot.nativePtr, pageNum);
    }

    // The array holds one or two page entries; for two, the one whose position matches the reading direction wins.
    public final int getPageNumberFromRects(double[] rects) {
        if (rects != null && rects.length >= 5) {
            int pageNum = (int) rects[4];
            // With two entries, index 3 and index 8 are the same coordinate of each entry.
            // Left-to-right picks the second page when the first's value is smaller; right-to-left
            // picks it when the first's value is larger. Fewer than five values gives 0.
            if (rects.length > 5) {
                boolean rtl = isRightToLeft;
                if (!rtl && rects[3] < rects[8] || rtl && rects[3] > rects[8]) {
                    return (int) rects[9];
                }
            }
            return pageNum;
        }
        return 0;
    }

    public final void runWithDocLock(Task2 task) {
        try {
            // locked is set only after docLock returns, so a lock that failed is never released.
            // Any Throwable from the task passes through sneakyThrow.
            boolean locked = false;
            try {
                docLock(true);
                locked = true;
                task.run();
            } finally {
                if (locked) {
                    releaseDocLock();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void scrollToAnchor() {
        double x = anchorPagePtX;
        double y = anchorPagePtY;
        int pageNum = this.anchorPageNum;
        // Scrolls vertically only, by the gap between where the anchor page point now lands on
        // screen and anchorScreenY, so that point returns to its saved screen row.
        scrollBy(0, (int) ((float) ConvPagePtToScreenPt(nativePtr, x, y, pageNum)[1] - anchorScreenY));
    }

    public final void updateField(Field field) {
        UpdateField(nativePtr, field.nativePtr);
    }

    // Returns the cached thumbnail of a page cut to its visible box and turned by the view rotation;
    // the sub-pixel part of the cut is written to outRect.
    public final Bitmap getRotatedThumbnail(RectF outRect, int pageNum) {
        try {
            PageThumbnail thumbnail = (PageThumbnail) ((SparseArray) bitmapCache.target).get(pageNum);
            if (thumbnail != null) {
                Bitmap bitmap = thumbnail.bitmap;
                Rect pageRect = thumbnail.pageRect;
                Rect cropRect = thumbnail.cropRect;
                if (bitmap != null) {
                    int pageRotation = getPageRotation();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    boolean locked = false;
                    int x = 0;
                    int y = 0;
                    try {
                        // The read lock is held only while page boxes and rotation are read, and
                        // it is released before any bitmap work.
                        docLockRead();
                        locked = true;
                        if (GetPageBox(nativePtr) != 1 && pageRect != null && cropRect != null) {
                            if (Rect.Height(pageRect.nativePtr) > 0.0 && Rect.Width(cropRect.nativePtr) > 0.0) {
                                // Each inset is the crop box's margin inside the page box, as a
                                // fraction of the page size in unrotated page space. Top uses Y2
                                // and bottom uses Y1 because page y grows upward.
                                double insetLeft = (Rect.GetX1(cropRect.nativePtr) - Rect.GetX1(pageRect.nativePtr))
                                        / Rect.Width(pageRect.nativePtr);
                                double insetRight = (Rect.GetX2(pageRect.nativePtr) - Rect.GetX2(cropRect.nativePtr))
                                        / Rect.Width(pageRect.nativePtr);
                                double insetTop = (Rect.GetY2(pageRect.nativePtr) - Rect.GetY2(cropRect.nativePtr))
                                        / Rect.Height(pageRect.nativePtr);
                                double insetBottom = (Rect.GetY1(cropRect.nativePtr) - Rect.GetY1(pageRect.nativePtr))
                                        / Rect.Height(pageRect.nativePtr);
                                int rotation = Page.GetRotation(document.pageAt(pageNum).nativePtr);
                                double cutLeft;
                                double cutTop;
                                double cutRight;
                                double cutBottom;
                                // The page's own rotation (1, 2 or 3) moves each margin to a
                                // different side of the rendered thumbnail, so the fractions are
                                // reassigned before being scaled to pixels.
                                if (rotation == 1) {
                                    cutLeft = insetBottom;
                                    cutRight = insetTop;
                                    cutBottom = insetRight;
                                    cutTop = insetLeft;
                                } else if (rotation == 2) {
                                    cutTop = insetBottom;
                                    cutRight = insetLeft;
                                    cutLeft = insetRight;
                                    cutBottom = insetTop;
                                } else if (rotation == 3) {
                                    cutLeft = insetTop;
                                    cutBottom = insetLeft;
                                    cutTop = insetRight;
                                    cutRight = insetBottom;
                                } else {
                                    cutBottom = insetBottom;
                                    cutRight = insetRight;
                                    cutTop = insetTop;
                                    cutLeft = insetLeft;
                                }
                                double left = cutLeft * width;
                                double right = (1.0 - cutRight) * width;
                                double top = cutTop * height;
                                double bottom = (1.0 - cutBottom) * height;
                                // The crop is widened to whole pixels: left and top are truncated,
                                // right and bottom rounded up, and the leftover fractions go to
                                // outRect. Example: width 101, cutLeft 0.1 and cutRight 0.05 give
                                // left 10.1 and right 95.95, so x is 10, the crop is 96 - 10 = 86
                                // px wide, and outRect holds 0.1 on the left and 0.05 on the
                                // right.
                                x = (int) left;
                                int rightPx = (int) Math.ceil(right);
                                y = (int) top;
                                int bottomPx = (int) Math.ceil(bottom);
                                outRect.set((float) (left - x), (float) (top - y), (float) (rightPx - right),
                                        (float) (bottomPx - bottom));
                                width = rightPx - x;
                                height = bottomPx - y;
                            }
                        } else {
                            // A page box of 1, or a missing page or crop rect, means no cut, so
                            // all margins are zero.
                            outRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                        }
                    } catch (Exception e) {
                        // If reading the boxes fails, the crop starts at the origin with no
                        // margins.
                        x = 0;
                        y = 0;
                        outRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                    } finally {
                        if (locked) {
                            releaseDocLockRead();
                        }
                    }
                    // The bitmap is turned by the view rotation, so the four margins in outRect
                    // are turned the same way and stay on the sides they describe. Values 1, 2 and
                    // 3 map to 90, 180 and 270 degrees; any other value leaves both unchanged.
                    float degrees;
                    if (pageRotation != 1) {
                        if (pageRotation != 2) {
                            if (pageRotation != 3) {
                                degrees = 0.0F;
                            } else {
                                float left = outRect.left;
                                outRect.left = outRect.top;
                                outRect.top = outRect.right;
                                outRect.right = outRect.bottom;
                                outRect.bottom = left;
                                degrees = 270.0F;
                            }
                        } else {
                            float left = outRect.left;
                            outRect.left = outRect.right;
                            outRect.right = left;
                            float top = outRect.top;
                            outRect.top = outRect.bottom;
                            outRect.bottom = top;
                            degrees = 180.0F;
                        }
                    } else {
                        float left = outRect.left;
                        outRect.left = outRect.bottom;
                        outRect.bottom = outRect.right;
                        outRect.right = outRect.top;
                        outRect.top = left;
                        degrees = 90.0F;
                    }
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degrees);
                        // On an exception the cached bitmap is returned as it is, without crop or
                        // rotation. On OutOfMemoryError the same happens after logging and
                        // triggering lowMemoryHandler.
                        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
                    } catch (Exception ignored) {
                    } catch (OutOfMemoryError e) {
                        if (debugOutput) {
                            String message = StringHelper.join(pageNum, "Rotate thumbnail for page ", " ran out of memory");
                            log(4, callerId(true), message);
                        } else {
                            Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
                        }
                        lowMemoryHandler.trigger();
                    }
                    return bitmap;
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void docLock(boolean cancelRendering) {
        try {
            if (nativePtr != 0L) {
                if (debugLogging) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl",
                            "==> docLock start | " + cancelRendering + " | " + Thread.currentThread().getId());
                }
                // The count rises before the native lock call, so it includes callers still
                // waiting for the lock. It is lowered again if that call throws.
                AtomicInteger docLockCount = this.docLockCount;
                docLockCount.incrementAndGet();
                AtomicBoolean cancelRequested = this.lockCancelRequested;
                boolean cancel;
                // Only the first caller that asks for cancellation while the flag is clear passes
                // cancel to the native lock. Later callers see the flag set and lock without
                // cancelling again.
                if (!cancelRequested.get() && cancelRendering) {
                    cancel = true;
                    cancelRequested.set(true);
                } else {
                    cancel = false;
                }
                try {
                    DocLock(nativePtr, cancel);
                    if (debugLogging) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl",
                                "===> docLock " + cancel + " | " + Thread.currentThread().getId());
                    }
                } catch (Exception e) {
                    docLockCount.decrementAndGet();
                    // Only PDFNetException is rethrown from here; any other exception ends the
                    // method after the count is lowered.
                    if (e instanceof PDFNetException) {
                        throw (PDFNetException) e;
                    }
                }
                return;
            }
            // Reached only when nativePtr is 0, the state of a destroyed view.
            ExceptionThrower.reportError("", 0L, "PDFViewCtrl.java", "docLock", "PDFViewCtrl is destroyed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean canScrollContent() {
        // Continuous modes always give false. Otherwise content can scroll when viewState is
        // active, when isContinuous is set, or when the view extent equals the tiling region on
        // the main axis: height in vertical modes, width otherwise.
        if(!isContinuousMode(this.presentationMode)) {
            boolean rv = isVerticalMode(this.presentationMode)?(
            this.viewState.isActive || this.isContinuous || this.pageHeight == this.tilingRegionHeight)
                    : (this.viewState.isActive || this.isContinuous || this.pageWidth == this.tilingRegionWidth);
            if (rv) {
                return true;
            }
        }

        return false;
    }

    public final void updateRect(Rect rect) {
        Update(nativePtr, rect.nativePtr);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // destroy also runs when the view is collected.
        destroy();
    }

    public final void setPagePointFromScreen(float x, float y) {
        double screenX = x;
        double screenY = y;
        int pageNum = GetPageNumberFromScreenPt(nativePtr, screenX, screenY);
        this.touchPageNum = pageNum;
        // A point that is off every page (page number 0 or less) falls back to the current page
        // and is still converted in that page's space.
        if (pageNum <= 0) {
            pageNum = getCurrentPage();
            this.touchPageNum = pageNum;
        }
        double[] dPoint = ConvScreenPtToPagePt(nativePtr, screenX, screenY, pageNum);
        lastTouchX = (float) dPoint[0];
        lastTouchY = (float) dPoint[1];
    }

    public final void docLockRead() {
        long ptr = this.nativePtr;
        if (ptr != 0L) {
            DocLockRead(ptr);
            return;
        }
        ExceptionThrower.reportError("", 0L, "PDFViewCtrl.java", "docLockRead", "PDFViewCtrl is destroyed");
    }

    public final boolean onFling(MotionEvent e, float velocityX, float velocityY) {
        // A result of 1 from the animator means it has taken the gesture, so the fling is consumed
        // here.
        if (this.animator.update() == 1) {
            return true;
        }
        // The current scroll is copied first so that an active viewState flings from where the
        // view actually is.
        this.viewState.scrollX = this.getScrollX();
        this.viewState.scrollY = this.getScrollY();
        if (this.viewState.isActive && this.document != null) {
            boolean retOnFling = this.viewState.onFling(velocityX, velocityY);
            return retOnFling;
        }
        if (this.gestureListener != null && this.gestureListener.onUp(e,  GestureType.FLING)) {
            return true;
        }
        // With no document, or with a stale layout in a non-continuous mode, the fling is consumed
        // without moving.
        if (this.document == null || this.hasScrollRange && !isContinuousMode(this.presentationMode) && isLayoutStale()) {
            return true;
        }
        int maxX = this.tilingRegionWidth - this.pageWidth;
        int maxY = this.tilingRegionHeight - this.pageHeight;
        // Horizontal velocity is dropped unless it is at least 1.5 times the vertical, which keeps
        // mostly vertical flings straight. Example: 1000 across and 800 down gives 1000 < 1200, so
        // only the vertical part flings. Both parts are then damped to 75%.
        float vx = Math.abs(velocityX) < Math.abs(velocityY) * 1.5 ? 0.0f : velocityX;
        float vy = velocityY;
        vx = (float) ((double) vx * 0.75);
        vy = (float) ((double) vy * 0.75);
        int offsetX = this.getScrollX();
        int offsetY = this.getScrollY();
        boolean vert = isVerticalMode(this.presentationMode);
        // In continuous mode the current canvas offset is refreshed first. When content can
        // scroll, the start offset is made relative to that canvas, so the fling bounds apply
        // within it.
        if (vert) {
            if (this.isContinuous) this.canvasScrollY = this.getPageOffset(this.getCurCanvasId());
            if (offsetY >= this.canvasScrollY && canScrollContent()) offsetY -= this.canvasScrollY;
        } else {
            if (this.isContinuous) this.anchorX = this.getPageOffset(this.getCurCanvasId());
            if (offsetX >= this.anchorX && canScrollContent()) offsetX -= this.anchorX;
        }
        OverScroller overScroller = this.scroller;
        // Velocities are negated because scroll offsets move opposite to the finger. The fling is
        // bounded from 0 to the tiling region minus pageWidth or pageHeight.
        overScroller.fling(offsetX, offsetY, -((int) vx), -((int) vy), 0, maxX, 0, maxY);
        // With flingVertical, the whole fling distance is sent to the native view in one step
        // before the animation runs, and then a render is requested.
        if (this.flingVertical) {
            int dx = overScroller.getFinalX() - overScroller.getStartX();
            int dy = overScroller.getFinalY() - overScroller.getStartY();
            try {
                OnScroll(this.nativePtr, dx, dy, false);
            } catch (Exception ignored) {
            }
            this.requestRender();
        }
        this.invalidate();
        return true;
    } //on fling

    public final void updateAll(boolean all) {
        Update(nativePtr, all);
    }

    public long[] getAllCanvasPixelSizes() {
        long[] results = GetAllCanvasPixelSizes(nativePtr);
        return results;
    }

    public double getCanvasHeight() {
        return GetCanvasHeight(nativePtr);

    }

    public double getCanvasWidth() {
        return GetCanvasWidth(nativePtr);
    }

    public int getClientBackgroundColor() {
        return backgroundColor;
    }

    public int getColorPostProcessMode() {
        return GetColorPostProcessMode(nativePtr);
    }

    public int getCurCanvasId() {
        return GetCurCanvasId(nativePtr);
    }

    public PointF getCurrentMousePosition()
    {
       ReentrantLock lock = this.mousePositionLock;
       lock.lock();
       // Copied under the lock so that x and y come from the same update.
       PointF gotit = new PointF(this.mousePosition.x, this.mousePosition.y);
       lock.unlock();
       return gotit;
    }

    public int getCurrentPage() {
        PDFDoc doc = document;
        if (doc != null) {
            // An active viewState in scroll-range mode reports its own page.
            if (hasScrollRange) {
                PageLayoutInfo viewState = this.viewState;
                if (viewState.isActive) {
                    return viewState.currentPage;
                }
            }
            PagePresentationMode mode = this.presentationMode;
            // While such a fling is running, the page is taken as the one covering most of the
            // viewport rather than the native current page.
            if (!scroller.isFinished() && flingVertical && (isContinuousMode(mode)
                    || mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_CONT
                    || mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_CONT
                    || mode == PagePresentationMode.FACING_VERT || mode == PagePresentationMode.FACING_COVER_VERT)) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                double left = scrollX;
                double top = scrollY;
                double right = pageWidth + scrollX;
                double bottom = pageHeight + scrollY;
                double[] rects = GetPageRects(nativePtr, left, top, right, bottom);
                if (rects != null && rects.length != 0) {
                    // each page takes five values: page number, x1, y1, x2, y2
                    int count = rects.length / 5;
                    int bestPage = 0;
                    double bestArea = 0.0;
                    for (int index = 0; index < count; index++) {
                        int base = index * 5;
                        double x1 = rects[base + 1];
                        double y1 = rects[base + 2];
                        double x2 = rects[base + 3];
                        double y2 = rects[base + 4];
                        // Each rect is clipped to the viewport before its area is measured.
                        // Example: with a viewport from 0 to 1000 tall, a page spanning 800 to
                        // 1900 counts 200 px of height.
                        if (x1 < left) {
                            x1 = left;
                        }
                        if (y1 < top) {
                            y1 = top;
                        }
                        if (x2 > right) {
                            x2 = right;
                        }
                        if (y2 > bottom) {
                            y2 = bottom;
                        }
                        double area = (y2 - y1) * (x2 - x1);
                        if (area < 0.0) {
                            area = -area;
                        }
                        if (area > bestArea) {
                            bestPage = (int) rects[base];
                            bestArea = area;
                        }
                    }
                    // The result never exceeds getPageCount.
                    if (bestPage > getPageCount()) {
                        return getPageCount();
                    }
                    return bestPage;
                }
                return GetCurrentPage(nativePtr);
            }
            return GetCurrentPage(nativePtr);
        }
        return 0;
    }

    public Matrix2D getDeviceTransform() {
        long matrixPtr = GetDeviceTransform(nativePtr, -1);
        return new Matrix2D(matrixPtr);
    }

    public boolean getDirectionalLockEnabled() {
        return directionalLockEnabled;
    }

    public int getDisplayCutoutBottom() {
        return displayCutoutBottom;
    }

    public int getDisplayCutoutTop() {
        return displayCutoutTop;
    }

    public PDFDoc getDoc() {
        return document;
    }

    public ExternalAnnotManager getExternalAnnotManager() {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            return manager;
        }
        // null is returned only if reportError returns.
        ExceptionThrower.reportError("ExternalAnnotManager is not set");
        return null;
    }

    public int getHScrollPos() {
        // In continuous mode the position comes from the canvas scroll, not from the view scroll.
        if (isContinuous) {
            return getCanvasScrollX();
        }
        return getScrollX();
    }

    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    public String getNextRedoInfo() {
        ExternalAnnotManager manager = this.externalAnnotManager;
        // When an external annotation manager is set, its undo history is used in place of the
        // view's own. The same holds for undo info.
        if (manager != null) {
            return ExternalAnnotManager.GetNextRedoInfo(manager.nativePtr);
        }
        return GetNextRedoInfo(nativePtr);
    }

    public String getNextUndoInfo() {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            return ExternalAnnotManager.GetNextUndoInfo(manager.nativePtr);
        }
        return GetNextUndoInfo(nativePtr);
    }

    public com.soldebex.pdf.ocg.Context getOCGContext() {
        long contextPtr = GetOCGContext(nativePtr);
        // A zero native pointer yields null. A returned context refers back to this view through
        // owner.
        if (contextPtr == 0L) {
            return null;
        }
        com.soldebex.pdf.ocg.Context context = new com.soldebex.pdf.ocg.Context();
        context.nativePtr = contextPtr;
        context.owner = this;
        return context;
    }

    public int getPageBox() {
        return GetPageBox(nativePtr);
    }

    public int getPageCount() {
        return GetPagesCount(nativePtr);
    }

    public PagePresentationMode getPagePresentationMode() {
        // The three vertical modes are kept only on this side; every other mode, or a null mode,
        // is read back from native.
        if(presentationMode == null ||
                (presentationMode != PagePresentationMode.SINGLE_VERT
                        && presentationMode != PagePresentationMode.FACING_VERT
                        && presentationMode != PagePresentationMode.FACING_COVER_VERT)) {
            return PagePresentationMode.valueOf(GetPagePresentationMode(nativePtr));
        }
        return presentationMode;
    }

    public PageViewMode getPageRefViewMode() {
        return PageViewMode.valueOf(GetPageRefViewMode(nativePtr));
    }

    public int getPageRotation() {
        return GetRotation(nativePtr);
    }
}
