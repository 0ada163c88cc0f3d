package com.soldebex.filters;

/** Stand-in for the PDF SDK's data filter, wrapping a handle of the native core. */
public class Filter {
    public long handle;
}
