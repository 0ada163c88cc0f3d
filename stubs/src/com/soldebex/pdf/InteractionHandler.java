package com.soldebex.pdf;

import android.view.MotionEvent;

/** Stand-in for the PDF SDK's tool manager: the double-tap and close callbacks. */
public interface InteractionHandler {
    boolean onDoubleTap(MotionEvent event);

    void onClose();
}
