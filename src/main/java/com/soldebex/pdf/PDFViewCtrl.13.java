package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchToolbar;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapPool;
import unnamed.BitmapPoolHolder;
import unnamed.RenderCache;
import unnamed.SearchHost;
import unnamed.StringConcat;
import unnamed.TaskRunnable;
import unnamed.ViewCtrlCallback;
import unnamed.ViewCtrlDelegate;
import unnamed.ViewCtrlListener;
import unnamed.ViewCtrlObserver;
import unnamed.ViewCtrlSupport;

/**
 * Most calls pass the handle q3 to the underlying viewer methods, and many swallow their
 * exceptions.
 */
public class PDFViewCtrl extends ViewGroup {
    public static boolean L3;
    public Thread K3;
    public CopyOnWriteArrayList S2;
    public ArrayList V1;
    public ExternalAnnotManager c_2;
    public CopyOnWriteArrayList d2;
    public Bitmap l_2;
    public ViewCtrlCallback l2;
    public float m1;
    public int o;
    public float s1;
    public boolean t0;
    public int t1;
    public boolean u0;
    public int u1;
    public boolean v0;
    public float v1;
    public float w1;
    public float y1;
    public float z1;
    public final ReentrantLock i_2;
    public int W0;
    public int X0;
    public int a1;
    public int d1;
    public int e1;
    public int h1;
    public final ReentrantLock z2;
    public boolean L2;
    public final SparseIntArray M2;
    public final SparseIntArray N2;
    public final android.graphics.Rect c3;
    public final RectF d3;
    public final RectF e3;
    public final RectF f3;
    public float i3;
    public final ViewCtrlSupport z3;
    public boolean m_2;
    public boolean w;
    public boolean x;
    public final SparseArray V2;
    public final int m0;
    public boolean w0;
    public boolean y0;
    public boolean M;
    public int y;
    public com.soldebex.pdf.e U1;
    public int S1;
    public CopyOnWriteArrayList Z1;
    public ViewCtrlDelegate i2;
    public boolean e2;
    public f p2;
    public int D;
    public final Paint H0;
    public final Paint J0;
    public final Paint P0;
    public final Paint S0;
    public PDFDoc a;
    public final Matrix C0;
    public final RectF F0;
    public final RectF G0;
    public boolean x0;
    public final com.soldebex.pdf.k w2;
    public boolean A2;
    public final com.soldebex.pdf.l T2;
    public long q3;

    /**
     * Modes carry fixed codes 1 to 9. valueOf(int) returns null for any other code.
     */
    public enum f {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private static SparseArray<f> b;
        private final int a;

        static {
            int ignored = 2 << 6;
            b = new SparseArray<>(9);
            f[] modes = values();
            for (f mode : modes) {
                b.put(mode.a, mode);
            }
        }

        f(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * This overloads the String valueOf that every enum has; the int form reads the table
         * built in the static block.
         */
        public static f valueOf(int value) {
            return b.get(value);
        }
    }

    /**
     * ONGOING and SILENT share the value 0, so getValue alone cannot tell them apart.
     */
    public enum e {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int a;

        static {
            int ignored = 7 | 2;
        }

        e(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    /**
     * Stage codes run from 0 to 6; valueOf(int) returns null for any other code.
     */
    public enum c {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private static SparseArray<c> b = new SparseArray<>(7);
        private final int a;

        static {
            c[] stages = values();
            for (c stage : stages) {
                b.put(stage.a, stage);
            }
        }

        c(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        public static c valueOf(int value) {
            return b.get(value);
        }
    }

    /**
     * Codes are not contiguous: CANCELED is -1 and INVALID_INPUT is 2.
     */
    public enum i {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int a;

        i(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    /**
     * valueOf(int) returns null for any code other than 1 and 2.
     */
    public enum a {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<a> b = new SparseArray<>(2);
        private final int a;

        static {
            a[] permissions = values();
            for (a permission : permissions) {
                b.put(permission.a, permission);
            }
        }

        a(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        public static a valueOf(int value) {
            return b.get(value);
        }
    }

    // Draws the page thumbnails (or plain rectangles when no bitmap is available) of a canvas;
    // each page occupies five entries: page number, left, top, right, bottom.
    public final boolean t(Canvas canvas, int canvasId, boolean useBitmaps) {
        // Returns whether the highlighted page was drawn as a rectangle. Any exception is logged
        // with the canvas id and yields false.
        Paint sidePaint = J0;
        com.soldebex.pdf.l highlight = T2;
        Matrix matrix = C0;
        RectF srcRect = F0;
        RectF insets = this.d3;
        com.soldebex.pdf.k state = this.w2;
        RectF dstRect = G0;
        boolean vertical = u(p2);
        Exception error;
        outerError: {
            innerError: {
                int offsetX;
                double[] rects;
                boolean highlighted;
                int index;
                int count;
                int offsetY;
                int pageY;
                int pageX;
                try {
                    if (vertical) {
                        pageX = 0;
                    } else {
                        pageX = H0(canvasId);
                    }
                    if (vertical) {
                        pageY = H0(canvasId);
                    } else {
                        pageY = 0;
                    }
                    rects = (double[]) V2.get(canvasId);
                    // No rectangles are recorded for this canvas, so nothing is drawn.
                    if (rects == null) {
                        return false;
                    }
                    // Entries come in groups of five; a trailing partial group is ignored.
                    count = rects.length / 5;
                    int curCanvas = state.z;
                    if (L2) {
                        if (vertical) {
                            int fallbackX;
                            if (canvasId == curCanvas) {
                                fallbackX = state.H;
                                offsetY = state.v + state.I - pageY;
                            } else if (canvasId < curCanvas) {
                                offsetY = state.v + state.I - pageY;
                                fallbackX = 0;
                            } else {
                                fallbackX = 0;
                                offsetY = 0;
                            }
                            if (canvasId < curCanvas) {
                                fallbackX = Math.max(0, D(rects) - W0);
                            }
                            // M2 holds a stored horizontal offset per canvas, with
                            // Integer.MIN_VALUE meaning none. For every canvas except the current
                            // one, a stored value replaces the computed one.
                            if (canvasId == curCanvas || (offsetX = M2.get(canvasId, Integer.MIN_VALUE)) == Integer.MIN_VALUE) {
                                offsetX = fallbackX;
                            }
                        } else {
                            if (canvasId == curCanvas) {
                                offsetX = state.v + state.H - pageX;
                                offsetY = state.I;
                            } else if (canvasId < curCanvas && !A2 || canvasId > curCanvas && A2) {
                                offsetX = state.v + state.H - pageX;
                                offsetY = 0;
                            } else {
                                offsetY = 0;
                                offsetX = 0;
                            }
                            if (canvasId < curCanvas) {
                                int maxY;
                                int viewHeight;
                                try {
                                    maxY = e(rects);
                                    viewHeight = X0;
                                } catch (Exception caught) {
                                    error = caught;
                                    break outerError;
                                }
                                // Canvases before the current one start at e(rects) minus X0,
                                // clamped at 0, unless N2 holds a stored value.
                                offsetY = Math.max(0, maxY - viewHeight);
                            }
                            if (canvasId != curCanvas) {
                                // N2 plays the role of M2 for the vertical offset, with the same
                                // Integer.MIN_VALUE sentinel.
                                int storedOffsetY = N2.get(canvasId, Integer.MIN_VALUE);
                                if (storedOffsetY != Integer.MIN_VALUE) {
                                    offsetY = storedOffsetY;
                                }
                            }
                        }
                    } else if (!state.B && !state.C && !state.D || canvasId != curCanvas) {
                        offsetY = 0;
                        offsetX = 0;
                    } else {
                        offsetX = state.H;
                        offsetY = state.I;
                    }
                    index = 0;
                    highlighted = false;
                } catch (Exception caught) {
                    error = caught;
                    break innerError;
                }
                while (true) {
                    int base;
                    double pageValue;
                    drawEntry: {
                        finish: {
                            try {
                                if (index < count) {
                                    base = index * 5;
                                    pageValue = rects[base];
                                    break drawEntry;
                                }
                                // The side fill below runs only without L2, for the current
                                // canvas, while state.B is set and state.c is not.
                                if (L2) {
                                    break finish;
                                }
                                if (canvasId != state.z || !state.B) {
                                    break finish;
                                }
                                if (state.c) {
                                    break finish;
                                }
                            } catch (Exception caught) {
                                error = caught;
                                break;
                            }
                            // Fill the areas of the neighbouring canvases with the background paint.
                            android.graphics.Rect rect = this.c3;
                            try {
                                if (vertical) {
                                    int height = X0;
                                    rect.set(0, pageY + height, W0, (height << 1) + pageY);
                                } else {
                                    int width = W0;
                                    rect.set(pageX + width, 0, (width << 1) + pageX, X0);
                                }
                                canvas.drawRect(rect, sidePaint);
                                if (vertical) {
                                    rect.set(0, pageY - X0, W0, pageY);
                                } else {
                                    rect.set(pageX - W0, 0, pageX, X0);
                                }
                                canvas.drawRect(rect, sidePaint);
                            } catch (Exception caught) {
                                error = caught;
                                break;
                            }
                        }
                        try {
                            return highlighted;
                        } catch (Exception caught) {
                            error = caught;
                            break;
                        }
                    }
                    int pageNum = (int) pageValue;
                    Paint thumbPaint = H0;
                    try {
                        Bitmap bitmap;
                        int savedOffsetY;
                        int drawn;
                        if (useBitmaps && (bitmap = f(insets, pageNum)) != null) {
                            float bitmapWidth = bitmap.getWidth();
                            float bitmapHeight = bitmap.getHeight();
                            float rectLeft = (float) rects[base + 1];
                            float rectTop = (float) rects[base + 2];
                            float rectRight = (float) rects[base + 3];
                            float rectBottom = (float) rects[base + 4];
                            float rectWidth = rectRight - rectLeft;
                            float rectHeight = rectBottom - rectTop;
                            // The clip applied below is undone by restore in the finally block,
                            // even when drawing throws. Without that, later pages would be clipped
                            // to this one.
                            canvas.save();
                            float pageXf = pageX;
                            float shiftedLeft = rectLeft + pageXf;
                            try {
                                boolean continuous;
                                // When L2 is set the page rectangles are placed without
                                // subtracting the offsets. Otherwise the offsets shift them.
                                float clipLeft = shiftedLeft - ((continuous = L2) ? 0 : offsetX);
                                float pageYf;
                                float clipTop = rectTop + (pageYf = pageY) - (continuous ? 0 : offsetY);
                                float clipRight = rectRight + pageXf - (continuous ? 0 : offsetX);
                                float shiftedBottom = rectBottom + pageYf;
                                int clipOffsetY;
                                if (continuous) {
                                    clipOffsetY = 0;
                                } else {
                                    clipOffsetY = offsetY;
                                }
                                canvas.clipRect(clipLeft, clipTop, clipRight, shiftedBottom - clipOffsetY, Region.Op.INTERSECT);
                                float left = insets.left;
                                float right = insets.right;
                                float top = insets.top;
                                float bottom = insets.bottom;
                                // The insets are bitmap pixels lying outside the page area.
                                // Example: a 120 px wide bitmap with 10 px insets on each side has
                                // 100 px of page content. Drawn into a 200-unit rect the scale is
                                // 2, so the full bitmap reaches 20 units past each side of the
                                // rect.
                                float scaleX = rectWidth / (bitmapWidth - left - right);
                                float fullLeft = rectLeft - left * scaleX;
                                float fullRight = right * scaleX + rectRight;
                                float scaleY = rectHeight / (bitmapHeight - top - bottom);
                                float fullTop = rectTop - top * scaleY;
                                float fullBottom = bottom * scaleY + rectBottom;
                                float fullHeight = fullBottom - fullTop;
                                float fullWidth = fullRight - fullLeft;
                                // The full bitmap extent is intersected with the viewport, which
                                // is W0 by X0 starting at the offsets. Only that slice is mapped
                                // back to bitmap pixels and sampled.
                                float max = Math.max(offsetX, fullLeft);
                                float max1 = Math.max(offsetY, fullTop);
                                float min = Math.min(W0 + offsetX, fullRight);
                                float min1 = Math.min(X0 + offsetY, fullBottom);
                                float srcLeft = (max - fullLeft) / fullWidth * bitmapWidth;
                                float srcTop = (max1 - fullTop) / fullHeight * bitmapHeight;
                                float srcRight = (min - fullLeft) / fullWidth * bitmapWidth;
                                float srcBottom = (min1 - fullTop) / fullHeight * bitmapHeight;
                                boolean continuousNow;
                                float dstLeft = max + pageXf - ((continuousNow = L2) ? 0 : offsetX);
                                float dstTop = max1 + pageYf - (continuousNow ? 0 : offsetY);
                                float dstRight = min + pageXf - (continuousNow ? 0 : offsetX);
                                float shiftedMaxBottom = min1 + pageYf;
                                // offsetY is zeroed just below when L2 is set, so the destination
                                // bottom ignores it. savedOffsetY keeps the real value: the
                                // fallback rectangle uses it, and it is put back at the end of
                                // each iteration.
                                savedOffsetY = offsetY;
                                if (continuousNow) {
                                    offsetY = 0;
                                }
                                float dstBottom = shiftedMaxBottom - offsetY;
                                srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
                                dstRect.set(dstLeft, dstTop, dstRight, dstBottom);
                                // setRectToRect returns false for an empty source rect, which
                                // happens when the intersection above is empty. The page then
                                // falls through to the plain rectangle below.
                                if (matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)) {
                                    // Filtering is switched on only for the scaled bitmap. The
                                    // same paint fills the fallback rectangles, so it is reset
                                    // right after.
                                    thumbPaint.setFilterBitmap(true);
                                    canvas.drawBitmap(bitmap, matrix, thumbPaint);
                                    thumbPaint.setFilterBitmap(false);
                                    if (L3) {
                                        canvas.drawRect(dstRect, P0);
                                    }
                                    drawn = 1;
                                } else {
                                    drawn = 0;
                                }
                            } finally {
                                canvas.restore();
                            }
                        } else {
                            savedOffsetY = offsetY;
                            drawn = 0;
                        }
                        if (drawn == 0) {
                            float rawLeft = (float) rects[base + 1];
                            float pageXf = pageX;
                            boolean continuous = L2;
                            float drawLeft = rawLeft + pageXf - (continuous ? 0 : offsetX);
                            float rawTop = (float) rects[base + 2];
                            float pageYf = pageY;
                            float drawTop = rawTop + pageYf - (continuous ? 0 : savedOffsetY);
                            float drawRight = (float) rects[base + 3] + pageXf - (continuous ? 0 : offsetX);
                            base += 4;
                            float drawBottom = (float) rects[base] + pageYf - (continuous ? 0 : savedOffsetY);
                            canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, thumbPaint);
                            // The return value becomes true only when the page equal to
                            // highlight.b_2 is drawn as a plain rectangle, whose bounds are then
                            // stored in highlight. A page drawn from a bitmap never sets it.
                            if (pageNum == highlight.b_2) {
                                com.soldebex.pdf.l.b(highlight, true);
                                com.soldebex.pdf.l.a(highlight, drawLeft, drawTop, drawRight, drawBottom);
                                highlighted = true;
                            }
                        }
                        index++;
                        // This undoes the temporary zeroing from the bitmap path. Without it,
                        // every page after a bitmap drawn with L2 set would clip and place itself
                        // against a vertical offset of 0.
                        offsetY = savedOffsetY;
                    } catch (Exception caught) {
                        error = caught;
                        break;
                    }
                }
            }
        }
        // Every exception path in the method ends here.
        Log.e("PDFNet", StringConcat.concat(canvasId, "drawThumbnailForCanvas error for canvas ", ": ").append(error.toString()).toString());
        return false;
    }

    // Maps a scroll position to the page shown there.
    public final int t0(int position) {
        f pagePresentationMode = getPagePresentationMode();
        boolean vertical = u(pagePresentationMode);
        int pageStep = 1;
        int reversed;
        // Mirroring applies only to horizontal layouts with A2 set.
        if (!vertical && A2) {
            reversed = 1;
        } else {
            reversed = 0;
        }
        int pageCount = getPageCount();
        // With L2 set, the result is found by binary search over rows, comparing H0 of each row's
        // probe page with the position.
        if (L2) {
            int low;
            int step;
            int firstOffset;
            int lastPage;
            if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
                if (pagePresentationMode != f.FACING_COVER && pagePresentationMode != f.FACING_COVER_VERT) {
                    low = 1;
                    step = 1;
                    firstOffset = 1;
                    lastPage = pageCount;
                } else {
                    // Cover layout: there are (pageCount + 2) / 2 rows, probed at page 2 * row +
                    // 1. lastPage gains one when S0(pageCount) holds and is used only for
                    // mirroring.
                    int rowCount = (pageCount + 2) / 2;
                    if (S0(pageCount)) {
                        pageCount++;
                    }
                    lastPage = pageCount;
                    pageCount = rowCount;
                    low = 1;
                    firstOffset = 1;
                    step = 2;
                }
            } else {
                // Facing layout: there are (pageCount + 1) / 2 rows, probed at page 2 * row + 2.
                // lastPage is pageCount + 1 only when S0(pageCount) holds.
                lastPage = pageCount + 1;
                int rowCount = lastPage / 2;
                if (S0(pageCount)) {
                    pageCount = rowCount;
                    low = 1;
                    step = 2;
                    firstOffset = 2;
                } else {
                    lastPage = pageCount;
                    step = 2;
                    firstOffset = 2;
                    pageCount = rowCount;
                    low = 1;
                }
            }
            // Binary search for the first row starting after the position.
            while (low != pageCount) {
                int mid = (low + pageCount) / 2;
                int page = step * mid + firstOffset;
                if (reversed != 0) {
                    // Mirroring maps probe page p to lastPage - p + 1.
                    page = lastPage - page + 1;
                }
                if (H0(page) <= position) {
                    low = mid + 1;
                    continue;
                }
                pageCount = mid;
            }
            // The row index becomes a page: low for single pages, 2 * low for facing, 2 * low - 1
            // for cover. Example: single pages start at 0, 1000 and 2000 and the position is 1500.
            // Page 3 starts past it and page 2 does not, so low ends at 2 and page 2 is returned.
            int result = low * step - (2 - firstOffset) * (step - 1);
            if (reversed != 0) {
                return lastPage - result + 1;
            }
            return result;
        }
        // Without L2, the position plus 0.5 is divided by the canvas step. The step is X0
        // vertically, or W0 plus state.k horizontally.
        float center = position + 0.5F;
        int curCanvasId = getCurCanvasId();
        f singleMode = f.SINGLE;
        com.soldebex.pdf.k state = this.w2;
        // + binds tighter than <<, so facing gives (row + 1) * 2 and cover one less. Example: with
        // a step of 1020 and position 2500 the row is 2, giving canvas 3 for single, 6 for facing
        // and 5 for cover. Modes not listed keep getCurCanvasId().
        if (pagePresentationMode != singleMode && pagePresentationMode != f.SINGLE_VERT) {
            if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
                if (pagePresentationMode == f.FACING_COVER || pagePresentationMode == f.FACING_COVER_VERT) {
                    int lastCanvas = S0(getPageCount()) ? getPageCount() + 1 : getPageCount();
                    curCanvasId = Math.max(1, Math.min(((int) (center / (vertical ? X0 : W0 + state.k)) + 1 << 1) - 1, lastCanvas));
                }
            } else {
                // Facing results are clamped to the range 2 to lastCanvas.
                int lastCanvas = S0(getPageCount()) ? getPageCount() : getPageCount() + 1;
                curCanvasId = Math.max(2, Math.min((int) (center / (vertical ? X0 : W0 + state.k)) + 1 << 1, lastCanvas));
            }
        } else {
            curCanvasId = Math.max(1, Math.min((int) (center / (vertical ? X0 : W0 + state.k)) + 1, getPageCount()));
        }
        // The mirrored result is total - canvas + pageStep. total is bumped by one in the listed
        // cases, and pageStep is 2 only for FACING.
        if (reversed != 0) {
            int total = getPageCount();
            if (getPagePresentationMode() == f.FACING) {
                if (!S0(total)) {
                    total++;
                }
                pageStep = 2;
            } else if (getPagePresentationMode() == f.FACING_COVER && S0(total)) {
                total++;
            }
            return total - curCanvasId + pageStep;
        }
        return curCanvasId;
    }

    /**
     * Exceptions are printed and swallowed, so the caller never learns of a failure.
     */
    public final void t1(int page) {
        try {
            PrepareWords(q3, page);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public final boolean u0() {
        return m_2 && !m0();
    }

    /**
     * Releases cached rendering memory. M stays true and the bitmap pool disabled for the whole
     * purge; finally restores both even if Q or PurgeMemory throws.
     */
    public final void u1() {
        ReentrantLock lock = this.i_2;
        M = true;
        BitmapPool pool = BitmapPoolHolder.pool;
        pool.enabled = false;
        pool.flush();
        RenderCache.shared.clear();
        try {
            Q();
            PurgeMemory(q3);
            // l_2 is cleared while holding i_2.
            lock.lock();
            l_2 = null;
            lock.unlock();
        } finally {
            pool.enabled = true;
            M = false;
        }
    }

    public final void v0(String pattern, boolean matchCase, boolean wholeWord, boolean searchUp, int startPage) {
        StringBuilder builder = new StringBuilder(pattern);
        char[] chars = pattern.toCharArray();
        int length = pattern.length();
        // index is shared by whichever listener loop runs; only one of the two ever does.
        int index = 0;
        // Bring bidirectional text into visual order before searching.
        if (Bidi.requiresBidi(chars, 0, length)) {
            // -2 is Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT: the paragraph direction follows the
            // first strong character, and is left-to-right when there is none.
            Bidi bidi = new Bidi(pattern, -2);
            builder = new StringBuilder();
            for (int run = 0; run < bidi.getRunCount(); run++) {
                String runText = pattern.substring(bidi.getRunStart(run), bidi.getRunLimit(run));
                // Odd levels are right-to-left runs. Only their characters are reversed; the order
                // of the runs is kept.
                if (bidi.getRunLevel(run) % 2 == 1) {
                    runText = new StringBuffer(runText).reverse().toString();
                }
                builder.append(runText);
            }
        }
        String query = builder.toString();
        P();
        // With no document the search is not started, and every listener receives INVALID_INPUT
        // instead.
        if (a != null) {
            synchronized (this) {
                S1++;
            }
            com.soldebex.pdf.e listener = U1;
            if (listener != null) {
                // Every registered listener must be a FindTextOverlay whose host is a controls.h,
                // or the casts throw ClassCastException. Each one has its k counter raised and the
                // search progress bar shown.
                FindTextOverlay overlay = (FindTextOverlay) listener;
                overlay.k++;
                SearchHost host = overlay.a;
                if (host != null) {
                    com.soldebex.pdf.controls.j toolbarHost = ((com.soldebex.pdf.controls.h) host).a.h1;
                    if (toolbarHost != null) {
                        SearchToolbar toolbar = toolbarHost.j_2;
                        if (toolbar != null) {
                            toolbar.setSearchProgressBarVisible(true);
                        }
                    }
                }
            }
            ArrayList list = V1;
            if (list != null) {
                int size = list.size();
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    FindTextOverlay overlay = (FindTextOverlay) (com.soldebex.pdf.e) item;
                    overlay.k++;
                    SearchHost host = overlay.a;
                    if (host != null) {
                        com.soldebex.pdf.controls.j toolbarHost = ((com.soldebex.pdf.controls.h) host).a.h1;
                        if (toolbarHost != null) {
                            SearchToolbar toolbar = toolbarHost.j_2;
                            if (toolbar != null) {
                                toolbar.setSearchProgressBarVisible(true);
                            }
                        }
                    }
                }
            }
            // TaskRunnable(27) runs on a new thread kept in K3. It is started before the search
            // call is issued.
            TaskRunnable task = new TaskRunnable(27);
            task.target = this;
            (K3 = new Thread(task)).start();
            try {
                FindTextAsync(q3, query, matchCase, wholeWord, searchUp, false, startPage);
                return;
            } catch (Exception ex) {
                synchronized (this) {
                    return;
                }
            }
        }
        com.soldebex.pdf.e listener = U1;
        if (listener != null) {
            i result = i.INVALID_INPUT;
            ((FindTextOverlay) listener).l(result);
        }
        ArrayList list = V1;
        if (list != null) {
            int size = list.size();
            while (index < size) {
                Object item = list.get(index);
                index++;
                com.soldebex.pdf.e other = (com.soldebex.pdf.e) item;
                i result = i.INVALID_INPUT;
                ((FindTextOverlay) other).l(result);
            }
        }
    }

    /**
     * Rounds half up by adding 0.5 before the cast. The cast truncates toward zero, so 12.5
     * becomes 13 and -0.7 becomes 0.
     */
    public final int v1() {
        return (int) (GetHScrollPos(q3) + 0.5);
    }

    /**
     * The list is created lazily, and a listener already present is not added twice.
     */
    public final void w(ViewCtrlListener listener) {
        CopyOnWriteArrayList listeners = this.d2;
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            this.d2 = listeners;
        }
        if (!listeners.contains(listener)) {
            this.d2.add(listener);
        }
    }

    /**
     * Returns the pages shown for page, clamped to the range 1 to getPageCount(). Single modes
     * give one page. Facing modes give [page - 1, page], left page first, and collapse to one
     * entry when both clamp to the same page: with 8 pages, 5 gives [4, 5], while 1 gives [1] and
     * 20 gives [8]. Other modes return an empty list.
     */
    public final ArrayList w0(int page) {
        ArrayList list = new ArrayList<>();
        if (getPagePresentationMode() != f.SINGLE && getPagePresentationMode() != f.SINGLE_VERT) {
            if (getPagePresentationMode() == f.FACING || getPagePresentationMode() == f.FACING_COVER
                    || getPagePresentationMode() == f.FACING_VERT || getPagePresentationMode() == f.FACING_COVER_VERT) {
                int current = Math.max(1, Math.min(page, getPageCount()));
                list.add(Integer.valueOf(current));
                int previous = Math.max(1, Math.min(page - 1, getPageCount()));
                if (previous != current) {
                    list.add(0, Integer.valueOf(previous));
                }
            }
            return list;
        }
        list.add(Integer.valueOf(Math.max(1, Math.min(page, getPageCount()))));
        return list;
    }

    /**
     * Same rounding as v1, for the vertical position.
     */
    public final int w1() {
        return (int) (GetVScrollPos(q3) + 0.5);
    }

    /**
     * The list is created lazily, and an observer already present is not added twice.
     */
    public final void x(ViewCtrlObserver observer) {
        CopyOnWriteArrayList list = S2;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            S2 = list;
        }
        if (!list.contains(observer)) {
            S2.add(observer);
        }
    }

    /**
     * Returns 28 when the lookup throws.
     */
    public final int x0(double x, double y) {
        try {
            return GetAnnotTypeUnder(q3, x, y);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 28;
        }
    }

    /**
     * The list is created lazily like d2 and S2, but there is no contains check, so the same
     * callback can be added twice.
     */
    public final void y(com.soldebex.pdf.d callback) {
        CopyOnWriteArrayList list = Z1;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            Z1 = list;
        }
        list.add(callback);
    }

    /**
     * Hit-tests at view coordinates with tolerances c(15) and c(7). Returns null when no document
     * is open or the call throws.
     */
    public final Annot y0(int x, int y) {
        if (a != null) {
            double distance = c(15.0F);
            double minDistance = c(7.0F);
            try {
                return new Annot(GetAnnotationAt(q3, x, y, distance, minDistance), this);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Redo goes through the external annotation manager when one is set, otherwise through q3.
     */
    public final String y1() {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return ExternalAnnotManager.Redo(manager.a);
        }
        return Redo(q3);
    }
}
