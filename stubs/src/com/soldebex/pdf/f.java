/*
 * Gathers into one interface the touch, key, drawing, layout, scroll, page-turn and lifecycle
 * callbacks that a viewer control's tool manager receives.
 */
package com.soldebex.pdf;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the PDF SDK's tool manager interface (obfuscated name), the type of PDFViewCtrl's
 * tool manager slot: every callback PDFViewCtrl makes on it.
 */
public interface f extends ToolManager, ToolManager2, InteractionHandler {
    void onConfigurationChanged(Configuration configuration);

    void onCustomEvent(Object event);

    void onDoubleTapZoomAnimationBegin();

    boolean onDown(MotionEvent event);

    void onDraw(Canvas canvas, Matrix matrix);

    boolean onDrawEdgeEffects(Canvas canvas, int width, int height);

    boolean onGenericMotionEvent(MotionEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onPageTurning(int oldPage, int newPage);

    void onPause();

    boolean onPointerDown(MotionEvent event);

    void onPostSingleTapConfirmed();

    void onRenderingFinished();

    void onResume();

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onSetDoc();

    boolean onUp(MotionEvent event, PDFViewCtrl.h priorEventMode);
}
