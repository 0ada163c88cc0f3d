package com.soldebex.pdf.ocg;

/** Stand-in for the PDF SDK's optional-content context, wrapping a handle of the native core. */
public class Context {
    public long handle;
    public Object owner;
}
