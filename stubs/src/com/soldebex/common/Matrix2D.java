package com.soldebex.common;

/** Stand-in for the PDF SDK's 2D matrix, wrapping a handle of the native core. */
public class Matrix2D {
    public final long handle;

    public Matrix2D(long handle) {
        this.handle = handle;
    }
}
