package com.soldebex.pdf;

import android.view.MotionEvent;

import unnamed.PathPainter;

/** Stand-in for the PDF SDK's tool manager: more callbacks PDFViewCtrl makes on it. */
public interface ToolManager2 {
    void onAnnotPainterUpdated(int page, long key, PathPainter painter);

    void onDoubleTapZoomAnimationEnd();

    void onLongPress(MotionEvent event);

    boolean onScale(float focusX, float focusY);

    boolean onScaleBegin(float focusX, float focusY);
}
