package com.soldebex.pdf.controls;

import com.soldebex.pdf.PDFViewCtrl;

import unnamed.SearchHost;

/**
 * Stand-in for the PDF SDK's find-text overlay, with the members PDFViewCtrl's text search uses
 * (the viewer screen does not search).
 */
public class FindTextOverlay implements com.soldebex.pdf.e {
    public int k;
    public SearchHost a;

    public void l(PDFViewCtrl.i result) {
        k--;
    }
}
