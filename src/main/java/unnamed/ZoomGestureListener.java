/*
 * Handles scale gestures for one of two targets chosen by $kind. Kind 0 sets flags on a
 * PDFViewCtrl at begin, scale and end, and passes the detector to its j1, i1 and k1 methods. Other
 * kinds drive the AnnotNoteController found as the PagerView's listener, snapping zoom to entries
 * of zoomLevels. onScaleBegin resets tracking to the current level, and onScale accumulates the
 * gesture and moves one level at a time. Without a listener these kinds only return true.
 */
package unnamed;

import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.soldebex.pdf.PDFViewCtrl;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int $kind;
    public final ViewGroup $this;

    public ZoomGestureListener(ViewGroup target, int kind) {
        this.$kind = kind;
        this.$this = target;
    }

    private final void onScaleStep(ScaleGestureDetector scaleGestureDetector) {
        switch ($kind) {
            default:
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch ($kind) {
            case 0:
                PDFViewCtrl ctrl = (PDFViewCtrl) $this;
                ctrl.r0 = false;
                // Kind 0 returns whatever i1 returns, so the view decides whether the detector
                // resets its scale factor.
                return ctrl.i1(scaleGestureDetector);
            default:
                PagerView pagerView = (PagerView) $this;
                PagerListener pagerListener = pagerView.listener;
                if (pagerListener != null) {
                    AnnotNoteController annotNoteController = (AnnotNoteController) pagerListener;
                    float[] zoomLevels = AnnotNoteController.zoomLevels;
                    float scale = annotNoteController.scale;
                    // getScaleFactor is relative to the previous event, and returning true resets
                    // it each time. Multiplying therefore builds the total scale since the level
                    // was last set.
                    float newScale = scaleGestureDetector.getScaleFactor() * scale;
                    annotNoteController.scale = newScale;
                    float levelScale = annotNoteController.levelScale;
                    // Only step to another zoom level once the gesture differs enough from the current one
                    if (!(Math.max(levelScale / newScale, newScale / levelScale) < 1.25f)) {
                        // When the gesture continues in the direction of the last step, the change
                        // must also reach threshold, which grows by 1.25 per step. A reversal
                        // needs only the 1.25 ratio from the check above.
                        boolean zoomingIn = annotNoteController.zoomingIn;
                        if (zoomingIn) {
                            float current = annotNoteController.scale;
                            float base = annotNoteController.levelScale;
                            if (current > base && current / base < annotNoteController.threshold) {
                                return true;
                            }
                        }
                        if (!zoomingIn) {
                            float base = annotNoteController.levelScale;
                            float current = annotNoteController.scale;
                            if (base > current && base / current < annotNoteController.threshold) {
                                return true;
                            }
                        }
                        float base = annotNoteController.levelScale;
                        float current = annotNoteController.scale;
                        int index = annotNoteController.zoomIndex;
                        // Steps down when the gesture is below the level and up otherwise, without
                        // going past index 0 or maxZoomIndex. A change of direction first resets
                        // threshold to 1.25.
                        if (base > current) {
                            if (index > 0) {
                                float level = zoomLevels[index - 1];
                                annotNoteController.levelScale = level;
                                annotNoteController.scale = level;
                                annotNoteController.zoomIndex = index - 1;
                                if (zoomingIn) {
                                    annotNoteController.threshold = 1.25f;
                                }
                                annotNoteController.zoomingIn = false;
                            }
                        } else if (index < AnnotNoteController.maxZoomIndex) {
                            float level = zoomLevels[index + 1];
                            annotNoteController.levelScale = level;
                            annotNoteController.scale = level;
                            annotNoteController.zoomIndex = index + 1;
                            if (!zoomingIn) {
                                annotNoteController.threshold = 1.25f;
                            }
                            annotNoteController.zoomingIn = true;
                        }
                        // applyZoom and the threshold growth also run at either end of zoomLevels,
                        // where the level does not change. Further pinching that way then needs
                        // ever larger ratios.
                        annotNoteController.applyZoom(pagerView);
                        // Example: from a fresh begin (threshold 1.25, direction in), a pinch out
                        // to 1.3 times the level steps up one index and leaves threshold at
                        // 1.5625. The next step up then needs 1.5625 times the new level, while
                        // pinching back in by 1.25 steps down.
                        annotNoteController.threshold *= 1.25f;
                    }
                }
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        switch ($kind) {
            case 0:
                PDFViewCtrl ctrl = (PDFViewCtrl) $this;
                // q0, A0 and u0 are set and w0 is cleared before j1 sees the detector.
                ctrl.q0 = true;
                ctrl.A0 = true;
                ctrl.w0 = false;
                ctrl.u0 = true;
                boolean handled = ctrl.j1(detector);
                return handled;
            default:
                PagerView pagerView = (PagerView) $this;
                PagerListener pagerListener = pagerView.listener;
                if (pagerListener != null) {
                    AnnotNoteController annotNoteController = (AnnotNoteController) pagerListener;
                    // Starts each gesture at the current level with threshold 1.25 and direction
                    // in, so the first step either way needs a 1.25 ratio.
                    float level = AnnotNoteController.zoomLevels[annotNoteController.zoomIndex];
                    annotNoteController.scale = level;
                    annotNoteController.levelScale = level;
                    annotNoteController.threshold = 1.25f;
                    annotNoteController.zoomingIn = true;
                }
                return true;
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch ($kind) {
            case 0:
                PDFViewCtrl ctrl = (PDFViewCtrl) $this;
                // u0 stays set from onScaleBegin until here. r0, which every onScale clears, is
                // set again before k1 runs.
                ctrl.r0 = true;
                ctrl.u0 = false;
                ctrl.k1(scaleGestureDetector);
                return;
            default:
                // Other kinds keep the level they reached, and nothing is reset when the gesture
                // ends.
                return;
        }
    }
}
