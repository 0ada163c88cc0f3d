package com.soldebex.pdf;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.sdf.Obj;
import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.BaseViewerFragment;
import unnamed.ContentUriSource;
import unnamed.ConversionOptions;
import unnamed.DialogHost;

public class PDFViewCtrl extends ViewGroup {
    public boolean P1;
    public boolean Y1;
    public ContentUriSource b_2;
    public CopyOnWriteArrayList d2;
    public com.soldebex.pdf.f m2;
    public float n1;
    public int o;
    public float o1;
    public float v1;
    public float w1;
    public float z1;
    public int b1;
    public int c1;
    public int d1;
    public int e1;
    public int f1;
    public int g1;
    public final RectF i1;
    public final SparseArray l1;
    public boolean L2;
    public final RectF d3;
    public final com.soldebex.pdf.a k3;
    public final boolean v;
    public final int n0;
    public boolean o0;
    public e c2;
    public CopyOnWriteArrayList W1;
    public DialogHost i2;
    public double B1;
    public double C1;
    public k D1;
    public double E1;
    public double F1;
    public double H1;
    public double I1;
    public g n2;
    public f p2;
    public final Paint H0;
    public PDFDoc a;
    public final OverScroller d_2;
    public int x2;
    public int y2;
    public final com.soldebex.pdf.l T2;
    public long q3;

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
            g[] modes = values();
            for (g mode : modes) {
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
         * Unknown values give null, because SparseArray.get returns null for a missing key.
         */
        public static g valueOf(int value) {
            return b.get(value);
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
            c[] states = values();
            for (c state : states) {
                b.put(state.a, state);
            }
        }

        c(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * Unknown state values give null rather than throwing.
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
            a[] modes = values();
            for (a mode : modes) {
                b.put(mode.a, mode);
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

    /**
     * Any exception from the native check is reported as false, so callers cannot tell a failed
     * check from a document mismatch.
     */
    public final boolean n0(long docHandle) {
        try {
            return DownloaderIsCorrectDoc(q3, docHandle);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Converts the document behind the given uri and opens it; returns null when a file uri
     * points to a missing file.
     */
    public final DocumentConversion n1(Uri uri, ConversionOptions options) {
        DocumentConversion conversion;
        // Content uris are read as a stream through a ContentUriSource, which stays stored in b_2;
        // other uris must name an existing file path.
        if ("content".equals(uri.getScheme())) {
            conversion = Convert.a(b_2 = new ContentUriSource(getContext(), uri, 0), options);
        } else {
            String path = uri.getPath();
            if (!new File(path).exists()) {
                return null;
            }
            // Without options the native call gets a 0 handle.
            long optionsHandle = options != null ? ((Obj) options.obj).a : 0L;
            conversion = new DocumentConversion(Convert.UniversalConversion(path, optionsHandle));
            System.identityHashCode(options);
        }
        // The conversion is opened even when Convert produced it without checking the source
        // first.
        o1(conversion);
        A(k3);
        return conversion;
    }

    /**
     * Applies the page view mode; with {@code force} it is applied again even when unchanged.
     */
    public final void o(g mode, boolean force) {
        // An unchanged mode is skipped unless forced.
        if (getPageViewMode() == mode && !force) {
            return;
        }
        OverScroller scroller = this.d_2;
        // Only a running fling is stopped. Its scroll position is then re-based before the layout
        // changes.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            if (v && a != null) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                boolean vertical = u(p2);
                boolean continuous = L2;
                if (vertical) {
                    // In continuous layout the offset g1 is refreshed from the current canvas
                    // before it is subtracted.
                    if (continuous) {
                        g1 = H0(getCurCanvasId());
                    }
                    if (scrollY >= g1 && f1()) {
                        scrollY -= g1;
                    }
                } else {
                    if (continuous) {
                        c1 = H0(getCurCanvasId());
                    }
                    if (scrollX >= c1 && f1()) {
                        scrollX -= c1;
                    }
                }
                int dx = scrollX - v1();
                int dy = scrollY - w1();
                // scrollBy runs only for a nonzero shift.
                if (dx != 0 || dy != 0) {
                    scrollBy(dx, dy);
                }
            }
        }
        // The native mode is set before n2 is stored, and layout is requested afterwards.
        SetPageViewMode(q3, mode.getValue());
        this.n2 = mode;
        super.requestLayout();
        // keep the zoom inside the relative limits for the new mode
        if (a != null && D1 == k.RELATIVE) {
            double zoom = getZoom();
            // E1 is recomputed on every mode change and F1 is derived from it. For example, B1 =
            // 0.5 and E1 = 2 give a minimum zoom of 1.0 in non-continuous layout.
            double clampedRef = F1 = b(E1 = b1());
            boolean continuous = L2;
            double minFactor = B1;
            double minZoom;
            double maxZoom;
            if (continuous) {
                minZoom = minFactor * H1;
                maxZoom = C1 * I1;
            } else {
                minZoom = minFactor * E1;
                maxZoom = clampedRef * C1;
            }
            // Only the first violated limit is applied. P1 then takes over, so J() and scrollTo
            // are skipped.
            if (zoom < minZoom) {
                P1(minZoom);
                return;
            }
            if (zoom > maxZoom) {
                P1(maxZoom);
                return;
            }
        }
        J();
        scrollTo(v1(), w1());
    }

    public final double[] o0(int page) {
        return GetPageRectsOnCanvas(q3, page);
    }

    public final void o1(DocumentConversion conversion) {
        // The stored x2 and y2 values are reset before each open, including opens that fail.
        x2 = 0;
        y2 = 0;
        T();
        try {
            OpenUniversalDocumentNoDoc(q3, conversion.a);
            T2.a = conversion;
            Y1 = true;
        } catch (Exception ex) {
            CopyOnWriteArrayList list = W1;
            if (list != null) {
                // Every listener in W1 must be a BaseViewerFragment, or this cast throws inside
                // the catch block. Each listener gets FAILED with 0 and the exception message,
                // which may be null.
                for (com.soldebex.pdf.c listener : (CopyOnWriteArrayList<com.soldebex.pdf.c>) list) {
                    c state = c.FAILED;
                    String message = ex.getMessage();
                    ((BaseViewerFragment) listener).onDownloadEvent(state, 0, message);
                }
            }
        }
        // Layout is requested whether or not the open succeeded.
        super.requestLayout();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        com.soldebex.pdf.f handler = this.m2;
        // Configuration changes are forwarded only while m2 is set.
        if (handler != null) {
            handler.onConfigurationChanged(configuration);
        }
    }
}
