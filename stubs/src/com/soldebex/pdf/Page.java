package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the PDF SDK's page: its boxes and rotation as the document's page object gives
 * them (see PDFDoc). The handle names the page in a table, as the SDK's handles name native
 * objects. Only the members PDFViewCtrl and the stand-in core call.
 */
public class Page {
    private static final Map<Long, Page> PAGES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();
    /** US Letter, the size the format gives a page without a /MediaBox. */
    private static final double[] LETTER = {0, 0, 612, 792};

    public final long nativePtr;
    final PDFDoc doc;
    final int number;
    private final double[] mediaBox;
    private final double[] cropBox;
    private final int rotation;

    Page(PDFDoc doc, int number, double[] mediaBox, double[] cropBox, int rotation) {
        this.doc = doc;
        this.number = number;
        this.mediaBox = mediaBox == null ? LETTER : mediaBox;
        this.cropBox = cropBox == null ? this.mediaBox : cropBox;
        this.rotation = ((rotation % 360) + 360) % 360;
        this.nativePtr = NEXT.incrementAndGet();
        PAGES.put(nativePtr, this);
    }

    /** The page's width in points as shown: the crop box, turned by the page's rotation. */
    double shownWidth() {
        double w = Math.abs(cropBox[2] - cropBox[0]);
        double h = Math.abs(cropBox[3] - cropBox[1]);
        return rotation % 180 == 0 ? w : h;
    }

    double shownHeight() {
        double w = Math.abs(cropBox[2] - cropBox[0]);
        double h = Math.abs(cropBox[3] - cropBox[1]);
        return rotation % 180 == 0 ? h : w;
    }

    public Rect getCropBox() throws PDFNetException {
        return new Rect(cropBox[0], cropBox[1], cropBox[2], cropBox[3]);
    }

    /** Box 0 is the media box; the others (crop, bleed, trim, art) fall back to the crop box. */
    public Rect getBox(int box) throws PDFNetException {
        double[] b = box == 0 ? mediaBox : cropBox;
        return new Rect(b[0], b[1], b[2], b[3]);
    }

    /** The page's rotation as the SDK numbers it: 0 to 3 quarter turns. */
    public static int GetRotation(long page) {
        Page p = PAGES.get(page);
        return p == null ? 0 : p.rotation / 90;
    }
}
