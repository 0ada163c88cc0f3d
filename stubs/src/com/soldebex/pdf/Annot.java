package com.soldebex.pdf;

/**
 * Stand-in for the PDF SDK's annotation, wrapping a handle of the native core. The stand-in
 * core draws no annotations, so none is ever found on a page.
 */
public class Annot {
    public final long handle;
    public final Object owner;

    public Annot(long handle, Object owner) {
        this.handle = handle;
        this.owner = owner;
    }
}
