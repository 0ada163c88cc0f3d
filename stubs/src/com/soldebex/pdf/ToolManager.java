package com.soldebex.pdf;

import android.view.MotionEvent;

/**
 * Stand-in for the PDF SDK's tool manager: the callbacks PDFViewCtrl makes on it. The viewer
 * screen sets no tool manager.
 */
public interface ToolManager {
    boolean isCreatingAnnotation();

    void onControlReady();

    void onDestroy();

    void onFlingStop();

    boolean onMove(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

    void onPullEdgeEffects(int direction, float amount);

    boolean onUp(MotionEvent event, PDFViewCtrl.GestureType gestureType);
}
