package com.soldebex.pdf;

/** Stand-in for the PDF SDK's pinch-end listener. */
public interface ScaleEndListener {
    void onScaleEnd(float focusX, float focusY);
}
