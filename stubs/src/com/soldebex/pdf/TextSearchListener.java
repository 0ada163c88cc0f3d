package com.soldebex.pdf;

/** Stand-in for the PDF SDK's text-search listener type (PDFViewCtrl only stores it). */
public interface TextSearchListener {
}
