package com.soldebex.pdf;

/** Stand-in for the PDF SDK's collection of view changes, wrapping a handle of the native core. */
public class ViewChangeCollection {
    public long impl;
}
