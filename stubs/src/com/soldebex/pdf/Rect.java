package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the PDF SDK's rectangle, whose values the SDK keeps in its native core behind a
 * handle: here the handle names an entry of a table of rectangles. Only the members PDFViewCtrl
 * calls.
 */
public class Rect {
    private static final Map<Long, Rect> RECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    public final long nativePtr;
    private final double x1, y1, x2, y2;

    public Rect(double x1, double y1, double x2, double y2) throws PDFNetException {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.nativePtr = NEXT.incrementAndGet();
        RECTS.put(nativePtr, this);
    }

    /** An empty rectangle, (0, 0, 0, 0). */
    public Rect() throws PDFNetException {
        this(0, 0, 0, 0);
    }

    /** The rectangle behind a handle the core handed out. */
    public Rect(long handle) throws PDFNetException {
        Rect r = of(handle);
        this.x1 = r.x1;
        this.y1 = r.y1;
        this.x2 = r.x2;
        this.y2 = r.y2;
        this.nativePtr = handle;
    }

    private static Rect of(long handle) throws PDFNetException {
        Rect r = RECTS.get(handle);
        if (r == null) {
            throw new PDFNetException("rect != null", 0L, "Rect.java", "Rect", "no rectangle " + handle);
        }
        return r;
    }

    public static double GetX1(long handle) throws PDFNetException {
        return of(handle).x1;
    }

    public static double GetY1(long handle) throws PDFNetException {
        return of(handle).y1;
    }

    public static double GetX2(long handle) throws PDFNetException {
        return of(handle).x2;
    }

    public static double GetY2(long handle) throws PDFNetException {
        return of(handle).y2;
    }

    public static double Width(long handle) throws PDFNetException {
        Rect r = of(handle);
        return Math.abs(r.x2 - r.x1);
    }

    public static double Height(long handle) throws PDFNetException {
        Rect r = of(handle);
        return Math.abs(r.y2 - r.y1);
    }
}
