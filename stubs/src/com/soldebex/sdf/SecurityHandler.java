package com.soldebex.sdf;

/**
 * Stand-in for the PDF SDK's security handler. The stand-in document core opens unencrypted
 * files only, so a document's handler handle is 0 (none) and PDFViewCtrl drops it.
 */
public class SecurityHandler {
    public final long handle;

    public SecurityHandler(long handle, Object doc) {
        this.handle = handle;
    }

    public static boolean GetPermission(long handle, int permission) {
        return handle == 0L;
    }

    public void close() {
    }
}
