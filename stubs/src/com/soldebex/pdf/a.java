package com.soldebex.pdf;

/** Stand-in for the PDF SDK's listener (obfuscated name) that PDFViewCtrl registers on itself. */
public class a implements g {
    public PDFViewCtrl a;
}
