package com.soldebex.pdf;

/**
 * Stand-in for the PDF SDK's page overlay state (obfuscated name) that PDFViewCtrl keeps in T2:
 * the page it marks, whether that page is on screen and where, and the edge-pull flag. Only the
 * members PDFViewCtrl calls; the viewer screen marks no page.
 */
public class l {
    public final PDFViewCtrl ctrl;
    public DocumentConversion a;
    public int b_2 = -1;
    public boolean visible;
    public float left, top, right, bottom;
    public boolean pulled;

    public l(PDFViewCtrl ctrl) {
        this.ctrl = ctrl;
    }

    public static void a(l state, float left, float top, float right, float bottom) {
        state.left = left;
        state.top = top;
        state.right = right;
        state.bottom = bottom;
    }

    public static void b(l state, boolean visible) {
        state.visible = visible;
    }

    public void setPulled(boolean pulled) {
        this.pulled = pulled;
    }

    public void refresh() {
        pulled = false;
    }

    public void d() {
        visible = false;
    }

    public void e() {
        pulled = false;
    }
}
