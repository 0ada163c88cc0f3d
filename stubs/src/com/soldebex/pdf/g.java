package com.soldebex.pdf;

/** Stand-in for the PDF SDK's listener type (obfuscated name) that PDFViewCtrl keeps a list of. */
public interface g {
}
