package com.soldebex.pdf;

/** Stand-in for the PDF SDK's document conversion, wrapping a handle of the native core. */
public class DocumentConversion {
    public final long a;

    public DocumentConversion(long handle) {
        this.a = handle;
    }
}
