package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.VideoView;
import com.soldebex.sdf.Obj;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BaseViewerFragment;
import unnamed.ExceptionThrower;
import unnamed.OverlayListener;
import unnamed.TaggedHolder2;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {
    public static boolean L3;
    public static boolean M3;
    public boolean A0;
    public PointF N1;
    public float O1;
    public g O2;
    public boolean P1;
    public boolean Q1;
    public boolean Y1;
    public ExternalAnnotManager c_2;
    public CopyOnWriteArrayList d2;
    public ArrayList g2;
    public OverlayListener l2;
    public float m1;
    public com.soldebex.pdf.f m2;
    public float p1;
    public float q1;
    public float r1;
    public boolean r2;
    public boolean s0;
    public float v1;
    public float w1;
    public float x1;
    public MotionEvent z0;
    public final PointF V;
    public final ReentrantLock W;
    public int W0;
    public int X0;
    public int Y0;
    public int Z0;
    public int a1;
    public int b1;
    public int c1;
    public int d1;
    public int e1;
    public int g1;
    public final SparseArray l1;
    public final ReentrantLock z2;
    public boolean C2;
    public int D2;
    public boolean E2;
    public m G2;
    public boolean L2;
    public final SparseIntArray M2;
    public final SparseIntArray N2;
    public boolean P2;
    public boolean Q2;
    public final RectF d3;
    public float g3;
    public float i3;
    public final GestureDetector s3;
    public final ScaleGestureDetector t3;
    public final ViewCtrlHandler w3;
    public final ViewCtrlHandler x3;
    public final com.soldebex.pdf.h y3;
    public final ViewCtrlHandler z3;
    public final ViewCtrlHandler A3;
    public final ViewCtrlHandler C3;
    public final ViewCtrlHandler D3;
    public boolean k2;
    public boolean r;
    public boolean w;
    public boolean o0;
    public boolean p0;
    public boolean q0;
    public boolean r0;
    public boolean A1;
    public int a2;
    public int b2;
    public e c2;
    public CopyOnWriteArrayList W1;
    public boolean e2;
    public double B1;
    public double C1;
    public k D1;
    public double E1;
    public double F1;
    public double H1;
    public double I1;
    public g n2;
    public g o2;
    public f p2;
    public final ArrayList j0;
    public int E;
    public boolean s2;
    public final Paint N0;
    public final Paint T0;
    public PDFDoc a;
    public final OverScroller d_2;
    public boolean t2;
    public final com.soldebex.pdf.k w2;
    public int x2;
    public int y2;
    public final com.soldebex.pdf.l T2;
    public long q3;
    public long r3;

    public enum e {
        /**
         * ONGOING and SILENT both carry the value 0, so the value alone does not tell them apart.
         */
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int a;

        static {
            int mask = 7 | 2;
        }

        e(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    public enum k {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int a;

        k(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    public enum g {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        private static SparseArray<g> b = new SparseArray<>(5);
        private final int a;

        static {
            for (g mode : values()) {
                b.put(mode.a, mode);
            }
        }

        g(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * Unlike Enum.valueOf(String), this takes the integer value and returns null for an
         * unknown one.
         */
        public static g valueOf(int value) {
            return b.get(value);
        }
    }

    public enum m {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public enum h {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int a;

        h(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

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
            for (c stage : values()) {
                b.put(stage.a, stage);
            }
        }

        c(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * Returns null for a value that matches no stage.
         */
        public static c valueOf(int value) {
            return b.get(value);
        }
    }

    public enum a {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<a> b = new SparseArray<>(2);
        private final int a;

        static {
            for (a mode : values()) {
                b.put(mode.a, mode);
            }
        }

        a(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * Returns null for a value that matches no mode.
         */
        public static a valueOf(int value) {
            return b.get(value);
        }
    }

    public enum b {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int a;

        b(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        // The last pointer position is written under lock W, as V may be read from another thread.
        ReentrantLock lock = W;
        lock.lock();
        PointF point = V;
        point.x = motionEvent.getX();
        point.y = motionEvent.getY();
        lock.unlock();

        com.soldebex.pdf.f listener = m2;
        if (listener != null && listener.onGenericMotionEvent(motionEvent)) {
            return true;
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        com.soldebex.pdf.f listener = m2;
        if (listener != null) {
            return listener.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The pending vertical scroll and the keep flag are taken and cleared at the start, so
        // they apply to this layout only, even when it returns early.
        int savedPendingY = D2;
        boolean savedKeepPage = E2;
        D2 = 0;
        E2 = false;
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        Handler layoutHandler = x3;

        // When the size is unchanged, a document is set and no new document or forced relayout is
        // pending, only message 0 is re-posted if e2 is set. The listener's onLayout is not called
        // on this path.
        if (W0 == viewWidth && X0 == viewHeight && a != null && !w && !A1) {
            if (e2) {
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
                return;
            }
        } else {
            X0 = viewHeight;
            W0 = viewWidth;

            PDFDoc doc = a;
            if (doc != null && viewWidth > 0 && viewHeight > 0) {
                A1 = false;

                // Errors from the native resize are ignored, so layout continues with the new
                // size.
                try {
                    OnSize(q3, viewWidth, viewHeight, viewWidth, false);
                } catch (Exception ex) {
                }

                // w marks a newly set document: modes are applied, the scroll is reset to the
                // origin, the zoom bounds are recomputed and onSetDoc fires, all only once.
                if (w) {
                    w = false;
                    setPagePresentationMode(p2);
                    setPageViewMode(n2);
                    scrollTo(0, 0);

                    E1 = b1();
                    F1 = b(E1);
                    H1 = c1();
                    I1 = b(H1);
                    b2 = getCurrentPage();
                    a2 = b2;
                    com.soldebex.pdf.f listener = m2;
                    if (listener != null) {
                        listener.onSetDoc();
                    }
                }

                J();

                // The saved vertical offset is applied through the native scroll before the view
                // is scrolled to the native position.
                if (savedPendingY != 0) {
                    OnScroll(q3, 0, savedPendingY, false);
                }

                scrollTo(v1(), w1());
                A1();
            } else if (doc == null) {
                Y0 = 0;
                Z0 = 0;
                a1 = 0;
                e1 = 0;
            }

            // In RELATIVE mode B1 and C1 act as multipliers of the reference zoom. For example,
            // with B1 = 0.5 and E1 = 2.0 the lowest allowed zoom is 1.0. L2 uses the per-page
            // bounds H1 and I1 instead.
            if (changed && a != null && D1 == k.RELATIVE) {
                final double currentZoom = getZoom();

                E1 = b1();
                F1 = b(E1);
                H1 = c1();
                I1 = b(H1);

                double scaledMin, scaledMax;
                if (L2) {
                    scaledMin = B1 * H1;
                    scaledMax = C1 * I1;
                } else {
                    scaledMin = B1 * E1;
                    scaledMax = C1 * F1;
                }

                if (currentZoom < scaledMin) {
                    // With L2 set, re-fitting only happens from a fit mode, and the mode is then
                    // switched to ZOOM.
                    if (L2) {
                        final g currentMode = O2;
                        if (currentMode == g.FIT_PAGE
                                || currentMode == g.FIT_WIDTH
                                || currentMode == g.FIT_HEIGHT) {
                            O1(currentMode, W0 / 2, X0 / 2, savedKeepPage);
                            setPageViewMode(g.ZOOM);
                        }
                    } else {
                        // o2 is used only if it is a fit mode; otherwise the reference view mode
                        // is used.
                        g fallback = o2;
                        if (fallback != g.FIT_PAGE
                                && fallback != g.FIT_WIDTH
                                && fallback != g.FIT_HEIGHT) {
                            fallback = getPageRefViewMode();
                        }
                        O1(fallback, W0 / 2, X0 / 2, savedKeepPage);
                    }
                }
                // Too large a zoom is clamped to the scaled maximum about the view centre.
                if (currentZoom > scaledMax) {
                    Q1(W0 / 2, X0 / 2, scaledMax, savedKeepPage, savedKeepPage);
                }
                A1();
            }

            if (X0 > 0 && W0 > 0 && a != null) {
                // Removing before sending keeps at most one message 0 queued.
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
                com.soldebex.pdf.f listener = m2;
                // onControlReady fires once per control, guarded by k2.
                if (listener != null && !k2) {
                    k2 = true;
                    listener.onControlReady();
                }
                T2.e();
            }

            com.soldebex.pdf.f listener = m2;
            if (listener != null) {
                listener.onLayout(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The view always takes the full spec sizes, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));

        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthSpec, heightSpec);
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        com.soldebex.pdf.f listener = m2;
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // With no document, or while t2 is false, the event is consumed without reaching any
        // detector or listener.
        if (a == null || !t2) {
            return true;
        }

        // Any pending message 0 on C3 and D3 is run at once rather than later, so its work
        // finishes before this touch is processed.
        Handler firstHandler = C3;
        if (firstHandler.hasMessages(0)) {
            firstHandler.removeMessages(0);
            firstHandler.dispatchMessage(firstHandler.obtainMessage(0));
        }

        Handler secondHandler = D3;
        if (secondHandler.hasMessages(0)) {
            secondHandler.removeMessages(0);
            secondHandler.dispatchMessage(secondHandler.obtainMessage(0));
        }

        // Vendor-specific stylus action codes
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !s2) {
            if (motionEvent.getAction() == 211) {
                com.soldebex.pdf.f listener = m2;
                if (listener != null) {
                    listener.onDown(motionEvent);
                }
            } else if (motionEvent.getAction() == 213) {
                com.soldebex.pdf.f listener = m2;
                if (listener != null) {
                    listener.onMove(motionEvent, motionEvent, -1.0F, -1.0F);
                }
            } else if (motionEvent.getAction() == 212) {
                com.soldebex.pdf.f listener = m2;
                if (listener != null) {
                    listener.onUp(motionEvent, h.OTHER);
                }
            }
        }

        boolean handled = s3.onTouchEvent(motionEvent);

        // A MOVE the gesture detector did not claim still reaches the listener, with -1 distances
        // because no scroll delta is known.
        if (!handled && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            com.soldebex.pdf.f listener = m2;
            if (listener != null) {
                listener.onMove(motionEvent, motionEvent, -1.0F, -1.0F);
            }
        }

        if (motionEvent.getPointerCount() > 1
                && (motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            com.soldebex.pdf.f listener = m2;
            if (listener != null) {
                listener.onPointerDown(motionEvent);
            }
        }
        // A0 is cleared here, so the long-press check below sees it true only if it was set again
        // while this event was processed.
        A0 = false;

        com.soldebex.pdf.f listener = m2;
        // Quick scale is turned off while the listener is creating an annotation, so a
        // double-tap-and-drag is not taken as a zoom.
        boolean notCreating = listener == null || !listener.isCreatingAnnotation();
        boolean inQuickScale = r2 && notCreating;
        ScaleGestureDetector scaleDetector = t3;
        scaleDetector.setQuickScaleEnabled(inQuickScale);

        // P1 records whether the finger is above or below N1 on each move; it is only updated once
        // N1 has been set.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && N1 != null) {
            if (motionEvent.getY() < N1.y) {
                P1 = true;
                if (L3) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: ABOVE");
                }
            } else {
                P1 = false;
                if (L3) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: BELOW");
                }
            }
        }

        scaleDetector.setStylusScaleEnabled(s2);
        boolean scaleHandled = scaleDetector.onTouchEvent(motionEvent);

        Handler longPressHandler = A3;
        // A copy of the DOWN event is kept in z0, and message 1 is scheduled 500 ms after the down
        // time. It is cancelled by UP, by any event the gesture detector handled, or when A0 is
        // set.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            longPressHandler.removeMessages(1);
            z0 = MotionEvent.obtain(motionEvent);
            longPressHandler.sendEmptyMessageAtTime(1, motionEvent.getDownTime() + 500L);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || handled || A0) {
            longPressHandler.removeMessages(1);
        }

        boolean result = handled | scaleHandled;

        // On UP the drag direction is reset, and exactly one gesture kind is reported, in priority
        // order: scrolling, pinch (needs both q0 and r0), double tap, fling, then OTHER.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            G2 = m.UNKNOWN;
            if (o0) {
                m1(motionEvent, h.SCROLLING);
                o0 = false;
                q0 = false;
                return result;
            } else if (q0 && r0) {
                m1(motionEvent, h.PINCH);
                q0 = false;
                return result;
            } else if (s0) {
                s0 = false;
                m1(motionEvent, h.DOUBLE_TAP);
                return result;
            } else if (p0) {
                m1(motionEvent, h.FLING);
                return result;
            } else {
                m1(motionEvent, h.OTHER);
            }
        }
        return result;
    }

    /**
     * Enables addition and editing of floating widget annotations.
     */
    public final void p0() {
        EnableFloatingAnnotTiles(q3, r3, 33);
        Q2 = true;
    }

    /**
     * Opens a document from a url.
     *
     * @param url      a string of the url.
     * @param username user name passed to the native open call, or null if none.
     * @param password password passed to the native open call, or null if none.
     * @param options  options passed to the native open call, or null if none.
     */
    public final void p1(String url, String username, String password, TaggedHolder2 options) {
        x2 = 0;
        y2 = 0;
        T();
        try {
            // A null options holder is passed as a zero pointer, and a null user name or password
            // as an empty string.
            long optPtr = options == null ? 0L : ((Obj) options.first).a;
            String user = username == null ? "" : username;
            String pass = password == null ? "" : password;
            OpenURL(q3, url, user, pass, optPtr);
            // Y1 is set only after OpenURL returns without throwing.
            Y1 = true;
        } catch (Exception ex) {
            // On failure every registered listener gets a FAILED event carrying the exception
            // message, and no exception reaches the caller.
            CopyOnWriteArrayList listeners = W1;
            if (listeners != null) {
                for (com.soldebex.pdf.c listener : (CopyOnWriteArrayList<com.soldebex.pdf.c>) listeners) {
                    ((BaseViewerFragment) listener).onDocumentLoadingEvent(c.FAILED, 0, ex.getMessage());
                }
            }
        }
    }

    /**
     * Zooms to the given ratio around the focus point. Coordinates are relative to the view port.
     *
     * @param x    the horizontal coordinate of focus point relative to the view port, in pixels.
     * @param y    the vertical coordinate of focus point relative to the view port, in pixels.
     * @param zoom the zoom ratio.
     * @return true if the zoom operation was successful.
     */
    public final boolean q(float x, float y, double zoom) {
        E(x, y);
        j0.clear();
        // SetZoom reads its focus from w1 and x1 rather than x and y; E(x, y) runs before it and
        // the zoom is clamped by C first.
        double clampedZoom = C(zoom);
        boolean zoomed = SetZoom(q3, (int) w1, (int) x1, clampedZoom, false);
        J();
        scrollTo(v1(), w1());
        return zoomed;
    }

    /**
     * Enables an ExternalAnnotManager for managing annotations.
     *
     * @param externalFilePath the path passed to the native manager.
     * @param mode             the undo mode used for undo redo operations.
     * @return the ExternalAnnotManager or null.
     */
    public final ExternalAnnotManager q0(String externalFilePath, a mode) {
        long nativePtr = q3;
        // A zero native handle means the control is destroyed, and the call reports an error
        // instead of creating a manager.
        if (nativePtr != 0L) {
            long ptr = GetExternalAnnotManager(nativePtr, externalFilePath, mode.getValue());
            ExternalAnnotManager manager = new ExternalAnnotManager();
            manager.a = ptr;
            // The new manager replaces any earlier one kept in c_2.
            c_2 = manager;
            return manager;
        }
        ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl.java", "enableExternalAnnotManager", "PDFViewCtrl is destroyed");
        return null;
    }

    public final boolean q1() {
        // True only outside continuous modes, and only when the tiling region matches the view
        // size or w2.b is set.
        return !T0(p2)
                && ((W0 == Y0 && X0 == Z0)
                || w2.b);
    }

    /**
     * Navigates to a new page.
     *
     * @param pageop the page operation: -2 first, -1 previous, 0 the given page, 1 next, 2 last.
     * @param page   page number, used only when <i>pageop</i> is 0.
     * @param anim   whether to scroll to the page with an animation.
     * @return false if page navigation was unsuccessful.
     */
    public final boolean r(int pageop, int page, boolean anim) {
        OverScroller scroller = d_2;
        try {
            if (a == null) {
                return false;
            }
            int oldPage = getCurrentPage();
            boolean continuous = T0(p2);
            boolean result;
            // Any pageop other than -2 to 2 fails without moving.
            switch (pageop) {
                case -2:
                    result = GotoFirstPage(q3);
                    break;
                case -1:
                    result = GotoPreviousPage(q3);
                    break;
                case 0:
                    result = SetCurrentPage(q3, page);
                    break;
                case 1:
                    result = GotoNextPage(q3);
                    break;
                case 2:
                    result = GotoLastPage(q3);
                    break;
                default:
                    result = false;
                    break;
            }
            if (!result) {
                return false;
            }
            // A running fling or animated scroll is stopped so it cannot override the new
            // position.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            if (!continuous) {
                Y0 = GetTilingRegionWidth(q3);
                Z0 = GetTilingRegionHeight(q3);
                if (!r) {
                    com.soldebex.pdf.k viewState = w2;
                    // The reference zoom bounds are recomputed on a page change. The exception is
                    // a one-page step in a facing mode while viewState.G is set, which keeps them.
                    if (oldPage != page && !L2
                            && (!viewState.G
                            || getPagePresentationMode() != f.FACING_COVER
                            && getPagePresentationMode() != f.FACING
                            && getPagePresentationMode() != f.FACING_COVER_VERT
                            && getPagePresentationMode() != f.FACING_VERT
                            || Math.abs(oldPage - page) != 1)) {
                        E1 = b1();
                        F1 = b(E1);
                    }
                    c2 = e.END;

                    y3.removeMessages(0);
                    y3.sendEmptyMessage(0);
                    viewState.f_2 = false;
                    int newPage = getCurrentPage();
                    E1();

                    com.soldebex.pdf.f listener = m2;
                    if (listener != null) {
                        listener.onPageTurning(viewState.y, newPage);
                    }
                }
            }

            int oldFacing = N0(oldPage);
            int newFacing = N0(page);
            SparseIntArray vMap = N2;
            SparseIntArray hMap = M2;
            // In L2 mode the scroll position is stored per facing-page key, so coming back to a
            // facing restores where it was left.
            if (L2 && oldFacing != newFacing) {
                hMap.put(oldFacing, v1());
                vMap.put(oldFacing, w1());
            }

            if (!r) {
                // Integer.MIN_VALUE marks a facing with no stored position, which falls back to
                // the native position.
                int hPos = hMap.get(newFacing, Integer.MIN_VALUE);
                int vPos = vMap.get(newFacing, Integer.MIN_VALUE);
                if (!continuous && L2 && newFacing != oldFacing
                        && hPos != Integer.MIN_VALUE && vPos != Integer.MIN_VALUE) {
                    scrollTo(hPos, vPos);
                } else if (anim) {
                    scroller.startScroll(getScrollX(), getScrollY(), v1() - getScrollX(), w1() - getScrollY());
                } else {
                    scrollTo(v1(), w1());
                }
                invalidate();
            }

            if (L2) {
                g mode = O2;
                // Outside the fit modes the page's reference zoom is taken as 1.0. H1 can only
                // shrink and I1 only grow, so the bounds cover every page visited.
                double pageZoom = mode == g.FIT_PAGE || mode == g.FIT_WIDTH || mode == g.FIT_HEIGHT
                        ? GetRefZoomForPage(q3, mode.getValue(), page) : 1.0;
                H1 = Math.min(H1, pageZoom);

                mode = O2;
                pageZoom = mode == g.FIT_PAGE || mode == g.FIT_WIDTH || mode == g.FIT_HEIGHT
                        ? GetRefZoomForPage(q3, mode.getValue(), page) : 1.0;
                I1 = Math.max(I1, pageZoom);
                I1 = b(I1);
                return result;
            }
            E1 = b1();
            F1 = b(E1);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Enables a mode for handling annotation undo and redo.
     */
    public final void r0() {
        EnableUndoRedo(q3);
        P2 = true;
    }

    public final void r1() {
        C2 = true;
        com.soldebex.pdf.f listener = m2;
        if (listener != null) {
            listener.onPause();
        }
        // C2 is set and the listener paused before Z0 runs.
        Z0();
    }

    /**
     * Draws the view into the given bitmap, with child views other than videos hidden.
     *
     * @param bitmap the bitmap to draw into.
     * @return true if the snapshot was drawn.
     */
    public final boolean s(Bitmap bitmap) {
        int childCount = getChildCount();
        int[] visibilities;
        // Child visibilities are saved, and every child except VideoView is hidden for the draw.
        if (childCount > 0) {
            visibilities = new int[childCount];
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                visibilities[i] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            visibilities = null;
        }

        Drawable background = getBackground();
        try {
            if (background != null) {
                // The background is removed so it is not drawn into the bitmap.
                setBackground(null);
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // r stays true only for the draw, and is reset in finally even if the draw fails.
            r = true;
            draw(canvas);
            return true;
        } catch (Exception ex) {
            return false;
        } catch (OutOfMemoryError oom) {
            if (M3) {
                i(4, d(true), "Taking snapshot ran out of memory");
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            w3.handleOutOfMemory();
            return false;
        } finally {
            r = false;
            if (background != null) {
                setBackground(background);
            }
            // Visibilities are restored by index, which assumes the child list did not change
            // during the draw.
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(visibilities[i]);
                    }
                }
            }
        }
    }
}
