package com.soldebex.pdf;

/** Stand-in for the PDF SDK's form field, wrapping a handle of the native core. */
public class Field {
    public long nativePtr;
}
