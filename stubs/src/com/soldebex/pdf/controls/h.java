package com.soldebex.pdf.controls;

import unnamed.SearchHost;

/** Stand-in for the PDF SDK's search host (obfuscated name), with the slot PDFViewCtrl reads. */
public class h implements SearchHost {
    public j a;
}
