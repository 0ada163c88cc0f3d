package com.soldebex.pdf;

/** Stand-in for the PDF SDK's viewer mode type (PDFViewCtrl only stores it). */
public class ViewerMode {
}
