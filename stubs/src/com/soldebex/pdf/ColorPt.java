package com.soldebex.pdf;

/** Stand-in for the PDF SDK's colour point, wrapping a handle of the native core. */
public class ColorPt {
    public final long handle;

    public ColorPt(long handle) {
        this.handle = handle;
    }
}
