package com.soldebex.pdf.controls;

/** Stand-in for the PDF SDK's search host (obfuscated name), with the slots PDFViewCtrl reads. */
public class j {
    public j h1;
    public SearchToolbar j_2;
}
