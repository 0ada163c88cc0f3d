package com.soldebex.pdf;

/** Stand-in for the PDF SDK's text highlights, wrapping a handle of the native core. */
public class Highlights {
    public long handle;
}
