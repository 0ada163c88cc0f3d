package com.soldebex.pdf;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for one of the PDF SDK's handlers (obfuscated name) that PDFViewCtrl posts to. Only
 * its constructor is called; the messages it gets are queued and dropped.
 */
public class i extends Handler {
    public final PDFViewCtrl ctrl;

    public i(PDFViewCtrl ctrl) {
        super(Looper.getMainLooper());
        this.ctrl = ctrl;
    }
}
