package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ChunkConfig;
import unnamed.ContentUriSource;
import unnamed.Defaults;
import unnamed.DialogHost;
import unnamed.MultiTypeHolder2;
import unnamed.OverlayListener;
import unnamed.PageBuffer;
import unnamed.PageListener;
import unnamed.PoolB;
import unnamed.SharedBoundsAnimator;
import unnamed.TileManager;
import unnamed.TouchListener;
import unnamed.ViewCtrlHandler;
import unnamed.ViewGestureListener;
import unnamed.ZoomGestureListener;

public class PDFViewCtrl extends ViewGroup {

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
            int shift = 2 << 6;
            b = new SparseArray<>(9);
            f[] modes = values();
            for (f mode : modes) {
                b.put(mode.a, mode);
            }
        }

        f(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Looks up the reverse map filled in the static block. Values with no mode, such as 0 or
         * 10, return null rather than throwing.
         */
        public static f valueOf(int value) {
            return b.get(value);
        }
    }

    public enum e {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT and ONGOING share value 0, so getValue() cannot tell them apart. This enum has no
         * reverse lookup for that reason.
         */
        SILENT(0);

        private final int a;

        static {
            int flags = 7 | 2;
        }

        e(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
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

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }
    }

    public enum g {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED uses -1, which SparseArray stores like any other key.
         */
        NOT_DEFINED(-1);

        private static SparseArray<g> b = new SparseArray<>(5);
        private final int a;

        static {
            g[] modes = values();
            for (g mode : modes) {
                b.put(mode.a, mode);
            }
        }

        g(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Returns null for any value outside -1..3.
         */
        public static g valueOf(int value) {
            return b.get(value);
        }
    }

    public enum d {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int a;

        d(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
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

    public enum l {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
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
            c[] stages = values();
            for (c stage : stages) {
                b.put(stage.a, stage);
            }
        }

        c(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Returns null for any value outside 0..6.
         */
        public static c valueOf(int value) {
            return b.get(value);
        }
    }

    public enum j {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int a;

        j(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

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

    public enum a {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<a> b = new SparseArray<>(2);
        private final int a;

        static {
            a[] modes = values();
            for (a mode : modes) {
                b.put(mode.a, mode);
            }
        }

        a(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Only 1 and 2 map to a constant. Anything else returns null.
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

    public static boolean L3;
    public static boolean M3;
    public static boolean N3;
    /**
     * Stack frame depth that d() reads. The constructor sets it to 3 when N3 is on.
     */
    public static int O3 = 2;
    public boolean A0;
    public l H2;
    public float I2;
    public int J1;
    public float J2;
    public float K1;
    public float K2;
    public Thread K3;
    public float L1;
    public boolean M1;
    public PointF N1;
    public float O1;
    public g O2;
    public boolean P1;
    public boolean Q1;
    public boolean R1;
    public CopyOnWriteArrayList S2;
    public ArrayList V1;
    public CopyOnWriteArrayList X1;
    public boolean Y1;
    public ContentUriSource b_2;
    public ExternalAnnotManager c_2;
    public CopyOnWriteArrayList d2;
    public ArrayList f2;
    public ArrayList g2;
    public PageListener h2;
    public Bitmap l_2;
    public OverlayListener l2;
    public float m1;
    public com.soldebex.pdf.f m2;
    public int n;
    public float n1;
    public int o;
    public float o1;
    public int[] o3;
    public float p1;
    public float q1;
    public float r1;
    public boolean r2;
    public boolean s0;
    public float s1;
    public boolean t0;
    public int t1;
    public boolean u0;
    public int u1;
    public boolean v0;
    public float v1;
    public float w1;
    public float x1;
    public float y1;
    public boolean z;
    public MotionEvent z0;
    public float z1;
    public final ReentrantLock h_2;
    public final ReentrantLock i_2;
    public final PointF V;
    public final ReentrantLock W;
    public int d0;
    public int e0;
    public int f0;
    public int g0;
    public int h0;
    public final SparseArray i0;
    public final HashSet k0;
    public int W0;
    public int X0;
    public int Y0;
    public int Z0;
    public int a1;
    public int b1;
    public int c1;
    public int d1;
    public int e1;
    public int f1;
    public int g1;
    public int h1;
    public final RectF i1;
    public final RectF j1;
    public final SparseArray k1;
    public final SparseArray l1;
    public double G1;
    public final ReentrantLock z2;
    public boolean B2;
    public boolean C2;
    public int D2;
    public boolean E2;
    public boolean F2;
    public m G2;
    public boolean L2;
    public final SparseIntArray M2;
    public final SparseIntArray N2;
    public boolean P2;
    public boolean Q2;
    public boolean R2;
    public int U2;
    public final android.graphics.Rect W2;
    public final android.graphics.Rect X2;
    public final android.graphics.Rect Y2;
    public final android.graphics.Rect Z2;
    public final android.graphics.Rect a3;
    public final android.graphics.Rect b3;
    public final android.graphics.Rect c3;
    public final RectF d3;
    public final RectF e3;
    public final RectF f3;
    public float g3;
    public float h3;
    public float i3;
    public float j3;
    public final com.soldebex.pdf.a k3;
    public final AtomicInteger l3;
    public final AtomicBoolean m3;
    public boolean n3;
    public final GestureDetector s3;
    public final ScaleGestureDetector t3;
    public final ViewCtrlHandler u3;
    public final ViewCtrlHandler v3;
    public final ViewCtrlHandler w3;
    public final ViewCtrlHandler x3;
    public final com.soldebex.pdf.h y3;
    public final ViewCtrlHandler z3;
    public final ViewCtrlHandler A3;
    public final ViewCtrlHandler B3;
    public final ViewCtrlHandler C3;
    public final ViewCtrlHandler D3;
    public final com.soldebex.pdf.j E3;
    public final com.soldebex.pdf.i F3;
    public final ViewCtrlHandler G3;
    public final ViewCtrlHandler H3;
    public final ViewCtrlHandler I3;
    public final ViewCtrlHandler J3;
    public boolean k2;
    public final boolean v;
    public boolean m_2;
    public boolean r;
    public boolean w;
    public boolean x;
    public final SparseArray V2;
    public boolean l0;
    public final int m0;
    public final int n0;
    public boolean o0;
    public boolean p0;
    public boolean q0;
    public boolean r0;
    public boolean A1;
    public boolean w0;
    public boolean y0;
    public boolean M;
    public int y;
    public com.soldebex.pdf.e U1;
    public int S1;
    public boolean T1;
    public CopyOnWriteArrayList Z1;
    public int a2;
    public int b2;
    public e c2;
    public CopyOnWriteArrayList W1;
    public DialogHost i2;
    public TouchListener j2;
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
    public final PageBuffer[] V0;
    public final ArrayList j0;
    public int D;
    public int E;
    public final Paint H0;
    public final Paint I0;
    public boolean q2;
    public boolean s2;
    public int I;
    public final Paint J0;
    // Debug paints, only created when L3 is set.
    public Paint K0;
    public Paint L0;
    public Paint M0;
    public Paint N0;
    public Paint O0;
    public Paint P0;
    public Paint Q0;
    public Paint R0;
    public Paint S0;
    public Paint T0;
    public Paint U0;
    public PDFDoc a;
    public final TileManager j;
    public final MultiTypeHolder2 k_2;
    public final OverScroller d_2;
    public final OverScroller e_2;
    public final OverScroller f_2;
    public final Matrix C0;
    public final Matrix B0;
    public final android.graphics.Rect D0;
    public final android.graphics.Rect E0;
    public final RectF F0;
    public final RectF G0;
    public boolean t2;
    public boolean x0;
    public boolean u2;
    public boolean v2;
    public final com.soldebex.pdf.k w2;
    public final SharedBoundsAnimator g_2;
    public int x2;
    public int y2;
    public boolean A2;
    public final com.soldebex.pdf.l T2;
    public long q3;
    public long r3;
    public long p3;

    /**
     * Constructor for the PDFViewCtrl.
     */
    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int index = 0;
        h_2 = new ReentrantLock();
        i_2 = new ReentrantLock();
        V = new PointF(0.0F, 0.0F);
        W = new ReentrantLock();
        d0 = 0;
        e0 = 0;
        f0 = 3;
        g0 = 3;
        h0 = 0;
        i0 = new SparseArray<>();
        k0 = new HashSet<>();
        W0 = 0;
        X0 = 0;
        Y0 = 0;
        Z0 = 0;
        this.a1 = 0;
        b1 = 0;
        c1 = 0;
        d1 = 0;
        this.e1 = 0;
        f1 = 0;
        g1 = 0;
        h1 = 0;
        this.i1 = new RectF();
        j1 = new RectF();
        k1 = new SparseArray<>();
        this.l1 = new SparseArray<>();
        G1 = 1.0;
        z2 = new ReentrantLock();
        B2 = true;
        C2 = false;
        D2 = 0;
        E2 = false;
        F2 = false;
        G2 = m.UNKNOWN;
        L2 = false;
        M2 = new SparseIntArray();
        N2 = new SparseIntArray();
        P2 = false;
        Q2 = false;
        R2 = true;
        U2 = 0;
        W2 = new android.graphics.Rect();
        X2 = new android.graphics.Rect();
        Y2 = new android.graphics.Rect();
        Z2 = new android.graphics.Rect();
        a3 = new android.graphics.Rect();
        b3 = new android.graphics.Rect();
        c3 = new android.graphics.Rect();
        d3 = new RectF();
        e3 = new RectF();
        f3 = new RectF();
        g3 = 1.7014117E38F;
        h3 = -1.7014117E38F;
        i3 = 1.7014117E38F;
        j3 = -1.7014117E38F;
        com.soldebex.pdf.a holder = new com.soldebex.pdf.a();
        holder.a = this;
        k3 = holder;
        l3 = new AtomicInteger(0);
        m3 = new AtomicBoolean(false);
        n3 = false;
        s3 = new GestureDetector(getContext(), new ViewGestureListener(this, 2), null, true);
        t3 = new ScaleGestureDetector(getContext(), new ZoomGestureListener(this, 0));
        u3 = new ViewCtrlHandler(this, 5);
        v3 = new ViewCtrlHandler(this, 8);
        w3 = new ViewCtrlHandler(this, 6);
        x3 = new ViewCtrlHandler(this, 2);
        y3 = new com.soldebex.pdf.h(this);
        z3 = new ViewCtrlHandler(this, 7);
        A3 = new ViewCtrlHandler(this, 4);
        B3 = new ViewCtrlHandler(this, 10);
        C3 = new ViewCtrlHandler(this, 9);
        D3 = new ViewCtrlHandler(this, 13);
        E3 = new com.soldebex.pdf.j(this);
        F3 = new com.soldebex.pdf.i(this);
        G3 = new ViewCtrlHandler(this, 3);
        H3 = new ViewCtrlHandler(this, 12);
        I3 = new ViewCtrlHandler(this, 1);
        J3 = new ViewCtrlHandler(this, 11);
        k2 = false;
        v = true;
        m_2 = false;
        r = false;
        w = false;
        x = false;
        V2 = new SparseArray<>();
        l0 = true;
        m0 = 2000;
        n0 = 750;
        o0 = false;
        p0 = false;
        q0 = false;
        r0 = false;
        A1 = false;
        w0 = false;
        y0 = false;
        M = false;
        y = 0;
        U1 = null;
        S1 = 0;
        T1 = false;
        Z1 = null;
        this.a2 = 1;
        b2 = 1;
        c2 = e.END;
        W1 = null;
        this.i2 = null;
        j2 = null;
        e2 = false;
        B1 = 0.0;
        C1 = 500000.0;
        D1 = k.NONE;
        E1 = 1.0;
        F1 = 1.0;
        H1 = 1.0;
        I1 = 1.0;
        n2 = g.FIT_PAGE;
        o2 = g.NOT_DEFINED;
        this.p2 = f.SINGLE;
        V0 = new PageBuffer[2];
        j0 = new ArrayList<>(10);
        D = Color.argb(255, 255, 255, 255);
        E = Color.argb(255, 255, 255, 255);
        H0 = new Paint();
        H0.setColor(D);
        Paint.Style style = Paint.Style.FILL;
        H0.setStyle(style);
        H0.setAntiAlias(true);
        H0.setFilterBitmap(false);
        // Copied after H0 is fully configured so that I0 inherits its color, fill style and
        // antialiasing. Only the MULTIPLY transfer mode then differs.
        I0 = new Paint(H0);
        I0.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        q2 = true;
        s2 = true;
        I = -1709592;
        setBackgroundColor(-1709592);
        J0 = new Paint();
        J0.setColor(I);
        J0.setStyle(style);
        J0.setAntiAlias(true);
        J0.setFilterBitmap(false);
        // L3 is read only here. The debug paints stay null unless L3 was set before this control
        // was constructed.
        if (L3) {
            K0 = new Paint();
            K0.setColor(Color.argb(50, 240, 177, 114));
            K0.setStyle(style);
            K0.setAntiAlias(true);
            K0.setFilterBitmap(false);
            L0 = new Paint();
            L0.setColor(Color.argb(50, 255, 0, 0));
            Paint.Style strokeStyle = Paint.Style.STROKE;
            L0.setStyle(strokeStyle);
            L0.setAntiAlias(true);
            L0.setFilterBitmap(false);
            // M0 and N0 are copies of K0, so they keep its fill style and antialiasing and differ
            // only in color.
            M0 = new Paint(K0);
            M0.setColor(Color.argb(50, 10, 186, 181));
            N0 = new Paint(M0);
            N0.setColor(Color.argb(50, 255, 198, 123));
            O0 = new Paint();
            O0.setColor(Color.argb(50, 255, 0, 0));
            O0.setStyle(style);
            O0.setAntiAlias(true);
            O0.setFilterBitmap(false);
            P0 = new Paint();
            P0.setColor(Color.argb(50, 0, 0, 255));
            P0.setStyle(style);
            P0.setAntiAlias(true);
            P0.setFilterBitmap(false);
            Q0 = new Paint();
            Q0.setColor(-16777216);
            Q0.setStrokeJoin(Paint.Join.ROUND);
            Q0.setStrokeCap(Paint.Cap.ROUND);
            Q0.setStyle(strokeStyle);
            Q0.setTextAlign(Paint.Align.LEFT);
            Q0.setTextSize(30.0F);
            R0 = new Paint();
            R0.setColor(Color.argb(100, 0, 255, 0));
            R0.setStyle(style);
            R0.setAntiAlias(true);
            R0.setFilterBitmap(false);
            S0 = new Paint();
            S0.setColor(Color.argb(100, 0, 255, 100));
            S0.setStyle(style);
            S0.setAntiAlias(true);
            S0.setFilterBitmap(false);
            T0 = new Paint();
            T0.setColor(Color.argb(100, 100, 255, 0));
            T0.setStyle(style);
            T0.setAntiAlias(true);
            T0.setFilterBitmap(false);
            U0 = new Paint();
            U0.setColor(Color.argb(100, 100, 255, 100));
            U0.setStyle(style);
            U0.setAntiAlias(true);
            U0.setFilterBitmap(false);
        }
        a = null;
        TileManager tiles = new TileManager();
        tiles.visibleTiles = new SparseArray<>();
        tiles.pendingTiles = new SparseArray<>();
        tiles.oldTiles = new SparseArray<>();
        j = tiles;
        MultiTypeHolder2 typeHolder = new MultiTypeHolder2(23, false);
        typeHolder.entries = new SparseArray<>();
        k_2 = typeHolder;
        d_2 = new OverScroller(context);
        e_2 = new OverScroller(context);
        f_2 = new OverScroller(context);
        C0 = new Matrix();
        B0 = new Matrix();
        D0 = new android.graphics.Rect();
        E0 = new android.graphics.Rect();
        F0 = new RectF();
        G0 = new RectF();
        // Long press is turned off on the gesture detector, so no long-press callback reaches
        // ViewGestureListener.
        s3.setIsLongpressEnabled(false);
        t2 = true;
        x0 = false;

        setFocusable(true);
        setFocusableInTouchMode(true);

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        setWillNotDraw(false);
        u2 = true;
        v2 = true;

        final int longAnimTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        w2 = new com.soldebex.pdf.k(this, longAnimTime);

        final int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        SharedBoundsAnimator animator = new SharedBoundsAnimator();
        animator.enabled = true;
        animator.startBounds = new RectF();
        animator.endBounds = new RectF();
        animator.currentBounds = new RectF();
        animator.startBoundsByPage = new SparseArray<>();
        animator.endBoundsByPage = new SparseArray<>();
        animator.currentBoundsByPage = new SparseArray<>();
        animator.interpolator = new DecelerateInterpolator();
        animator.duration = duration;
        // The animation may run up to 500 ms past the short animation time. For example, 200 gives
        // a cap of 700.
        animator.maxDuration = duration + 500;
        g_2 = animator;
        x2 = 0;
        y2 = 0;
        A2 = false;
        T2 = new com.soldebex.pdf.l(this);

        try {
            // ptrs[0] becomes q3, the handle every native call below uses, and ptrs[1] goes to r3.
            // If creation or any setter throws, the constructor returns here. The trace setup and
            // rect pool prefill below are then skipped, and q3 stays 0 if creation itself failed.
            long[] ptrs = PDFViewCtrlCreate(new RenderCallback());
            long nativePtr = q3 = ptrs[0];
            r3 = ptrs[1];
            p3 = SetJavaScriptEventCallback(nativePtr, new PoolB(24), null);
            setImageSmoothing(false);
            setCaching(false);
            setOverprint(d.PDFX);
            // The view mode and the ref view mode both start from n2 (FIT_PAGE).
            setPageViewMode(n2);
            setPageRefViewMode(n2);
            // The stored mode is held aside and p2 is refreshed from the native side first. The
            // set call then applies the stored mode starting from the native state.
            f mode = this.p2;
            this.p2 = getPagePresentationMode();
            setPagePresentationMode(mode);
            // Rendered content cache: a quarter of the maximum heap, in megabytes.
            setRenderedContentCacheSize((long) (Runtime.getRuntime().maxMemory() / 1048576L * 0.25));
        } catch (Exception ex) {
            return;
        }

        boolean traceEnabled = N3;
        // Only N3 matters here. Both d(true) calls come from the same line and return the same
        // value, so when N3 is set O3 moves from 2 to 3 and d() reads one frame deeper from then
        // on.
        if (traceEnabled && traceEnabled && d(true) == d(true)) {
            O3 = 3;
        }

        // Prefill the shared rect pool with up to 64 instances, within its capacity of 4096.
        ChunkConfig pool = Defaults.DEFAULT_CONFIG;
        // For example, with 4050 rects already pooled, count is 46. At 4096 or more, count is zero
        // or negative and the loop adds nothing.
        int count = 4096 - pool.size;
        if (64 <= count) {
            count = 64;
        }
        for (; index < count; index++) {
            pool.release(new android.graphics.Rect());
        }
    }

    /**
     * Narrows the native double progress to float and reads it through the control's q3 handle.
     */
    public static float B(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.q3);
    }

    /**
     * Reads the array as two five-value records and returns the page at index 3, or index 8 when
     * the second record's third value is strictly larger. Ties keep the first record. For example,
     * {.., .., 0.3, 4, .., .., .., 0.7, 9} gives 9. Null or fewer than five entries gives 0. An
     * array longer than five must hold at least nine entries, or reading index 8 throws.
     */
    public static int D(double[] point) {
        int pageNum = 0;
        if (point != null && point.length >= 5) {
            pageNum = (int) point[3];
            if (point.length > 5 && point[2] < point[7]) {
                pageNum = (int) point[8];
            }
        }
        return pageNum;
    }

    /**
     * Exceptions from the native update are dropped. A failed thumbnail update leaves the view as
     * it was.
     */
    public static void G(PDFViewCtrl ctrl, long downloader, int pageNum, int size) {
        try {
            DownloaderUpdateThumb(ctrl.q3, downloader, pageNum, size);
        } catch (Exception ex) {}
    }

    /**
     * Takes a native selection handle, not a control, so it does not depend on q3.
     */
    public static double[] H(long selection) {
        return SelectionGetQuads(selection);
    }

    public static String I(long selection) {
        return SelectionGetAsUnicode(selection);
    }

    /**
     * Exceptions from the native outline update are dropped, as in G().
     */
    public static void L(PDFViewCtrl ctrl, long downloader) {
        try {
            DownloaderUpdateOutline(ctrl.q3, downloader);
        } catch (Exception ex) {}
    }

    /**
     * True for even values, including 0 and negative evens.
     */
    public static boolean S0(int value) {
        return (value & 1) == 0;
    }

    /**
     * Only these three modes count. SINGLE, the non-continuous facing modes and the *_VERT modes
     * all return false.
     */
    public static boolean T0(f mode) {
        return mode == f.SINGLE_CONT || mode == f.FACING_CONT || mode == f.FACING_COVER_CONT;
    }

    /**
     * Renders progressively only when l0 is set and the color post-process mode is 0. Any other
     * state does nothing.
     */
    public static void a(PDFViewCtrl ctrl) {
        try {
            if (ctrl.l0 && ctrl.getColorPostProcessMode() == 0) {
                DoProgressiveRender(ctrl.q3);
                return;
            }
        } catch (Exception ex) {} catch (OutOfMemoryError oom) {
            if (M3) {
                i(4, d(true), "progressive render ran out of memory");
            } else {
                Log.e("PDFNet", "progressive render ran out of memory");
            }
            ctrl.w3.scheduleUpdate();
        }
    }

    /**
     * Exceptions from the native open notification are dropped.
     */
    public static void c0(PDFViewCtrl ctrl, long downloader) {
        try {
            DownloaderOpened(ctrl.q3, downloader);
        } catch (Exception ex) {}
    }

    /**
     * Returns 0 whenever N3 is off, so stack traces are only collected while tracing.
     */
    public static int d(boolean getCaller) {
        StackTraceElement[] trace;
        if (N3) {
            int offset = getCaller ? 0 : 1;
            trace = Thread.currentThread().getStackTrace();
            // With N3 set, the result is the line number of frame O3 + offset, clamped to the last
            // frame. For example, with O3 = 2, d(true) reads frame 2 and d(false) reads frame 3.
            // With O3 = 2, offset 1 and a three-frame trace, 3 < 3 fails, so the index becomes 2 +
            // (3 - 1 - 2) = 2, the last frame.
            return trace[O3 + (O3 + offset < trace.length ? offset : trace.length - 1 - O3)].getLineNumber();
        }
        return 0;
    }

    /**
     * A static function that logs custom text messages to PDFNet.
     *
     * @param level The importance level of the log.
     * @param lineNumber The line number in the code that the log is coming from.
     * @param text The message to be logged.
     */
    public static void i(int level, int lineNumber, String text) {
        // The message is sent as "WRAPPER - <thread id> - <line>: <text>". Failures while logging
        // are swallowed so that logging never throws into the caller.
        try {
            String tid = "WRAPPER - " + android.os.Process.myTid() + " - ";
            String fileName = "PDFViewCtrl.java";
            PDFNetInternalTools.LogMessage(level, tid + lineNumber + ": " + text, fileName, lineNumber);
        } catch (Exception ex) {}
    }
}
