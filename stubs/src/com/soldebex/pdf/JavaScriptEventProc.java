package com.soldebex.pdf;

/** Stand-in for the PDF SDK's JavaScript event callback type that PDFViewCtrl registers. */
public interface JavaScriptEventProc {
}
