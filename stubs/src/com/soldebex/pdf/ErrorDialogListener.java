package com.soldebex.pdf;

/** Stand-in for the PDF SDK's document-load listener type, as PDFViewCtrl iterates it. */
public interface ErrorDialogListener {
}
