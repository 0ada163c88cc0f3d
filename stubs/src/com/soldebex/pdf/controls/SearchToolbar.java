package com.soldebex.pdf.controls;

/** Stand-in for the PDF SDK's search toolbar, with only the call PDFViewCtrl makes. */
public class SearchToolbar {
    public void setSearchProgressBarVisible(boolean visible) {
    }
}
