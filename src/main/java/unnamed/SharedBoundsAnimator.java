/*
 * Animates one rectangle and a set of integer-keyed rectangles from start bounds to end bounds
 * using elapsed realtime. start resets the working arrays, copies the caller's rectangles and
 * stamps the start time; update is then polled, writing the interpolated rectangle to currentRect
 * and matching keyed rectangles to resultBounds. startBounds, endBounds, resultBounds and
 * interpolator are never created here and must be assigned before start or update is called.
 */
package unnamed;

import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

public final class SharedBoundsAnimator {
    public RectF startRect;
    public RectF endRect;
    public RectF currentRect;
    public SparseArray startBounds;
    public SparseArray endBounds;
    public SparseArray resultBounds;
    public int duration;
    public int finishDuration;
    public boolean paused;
    public long startTime;
    public DecelerateInterpolator interpolator;

    /**
     * Overwrites only keys already in destination; keys found only in source are ignored, and a
     * null array on either side makes it a no-op.
     */
    public static void copyMatchingBounds(SparseArray source, SparseArray destination) {
        if (source != null && destination != null) {
            for (int i = 0; i < destination.size(); ++i) {
                int index = source.indexOfKey(destination.keyAt(i));
                if (index >= 0) {
                    destination.put(destination.keyAt(i), (RectF) source.valueAt(index));
                }
            }

        }
    }

    /**
     * Replaces destination's contents with source's entries, storing the same RectF objects rather
     * than copies.
     */
    public static void copyBounds(SparseArray source, SparseArray destination) {
        if (source != null && destination != null) {
            destination.clear();

            for (int i = 0; i < source.size(); ++i) {
                destination.put(source.keyAt(i), (RectF) source.valueAt(i));
            }

        }
    }

    public final void start(RectF start, RectF end, SparseArray startViewBounds, SparseArray endViewBounds) {
        SparseArray startBounds = this.startBounds;
        this.paused = true;
        // Fresh rectangles are filled by set, so later changes to the caller's start and end do
        // not affect the animation.
        this.startRect = new RectF();
        this.endRect = new RectF();
        this.currentRect = new RectF();
        startBounds.clear();
        SparseArray endBounds = this.endBounds;
        endBounds.clear();
        this.resultBounds.clear();
        this.startTime = SystemClock.elapsedRealtime();
        this.paused = false;
        this.startRect.set(start);
        this.endRect.set(end);
        copyBounds(startViewBounds, startBounds);
        copyBounds(endViewBounds, endBounds);
    }

    // Returns 0 if already stopped, 2 once the finish duration has passed, otherwise 1.
    public final int update() {
        SparseArray result = resultBounds;

        SparseArray start = startBounds;
        SparseArray end = endBounds;
        DecelerateInterpolator interp = interpolator;

        if (paused) {
            return 0;
        }

        long elapsed = SystemClock.elapsedRealtime() - startTime;

        // This check runs first, so with duration 300 and finishDuration 500 the rectangle holds
        // at the end from 300 ms and the animation stops at 500 ms.
        if (elapsed >= finishDuration) {
            paused = true;
            currentRect.set(endRect);
            // Only keys already present in resultBounds receive end bounds, so if no interpolating
            // frame ran since start the result stays empty.
            copyMatchingBounds(end, result);
            return 2;
        }

        if (elapsed >= duration) {
            currentRect.set(endRect);
            copyMatchingBounds(end, result);
            return 1;
        }

        // Here elapsed is below duration, which rules out a zero duration; 150 of 300 ms gives
        // 0.5, which a DecelerateInterpolator with factor 1 turns into 0.75.
        final float fraction = (float)elapsed / (float)duration;

        float l = startRect.left + (endRect.left - startRect.left) * interp.getInterpolation(fraction);
        float t = startRect.top + (endRect.top - startRect.top) * interp.getInterpolation(fraction);
        float r = startRect.right + (endRect.right - startRect.right) * interp.getInterpolation(fraction);
        float b = startRect.bottom + (endRect.bottom - startRect.bottom) * interp.getInterpolation(fraction);
        currentRect.set(l, t, r, b);

        // Walks the smaller array and looks each key up in the other; either branch yields results
        // only for keys present in both.
        if (end.size() < start.size()) {
            for (int i = 0; i < end.size(); ++i) {
                int key = end.keyAt(i);
                int sIdx = start.indexOfKey(key);
                if (sIdx >= 0) {
                    RectF a = (RectF)start.valueAt(sIdx);
                    RectF b2 = (RectF)end.valueAt(i);
                    // Same blend as the main rectangle, written as the start minus a fraction of
                    // the start-to-end gap; a new RectF is stored for each key on every frame.
                    float cdx = a.left - (a.left - b2.left) * interp.getInterpolation(fraction);
                    float cdy = a.top - (a.top - b2.top) * interp.getInterpolation(fraction);
                    float cdw = a.right - (a.right - b2.right) * interp.getInterpolation(fraction);
                    float cdh = a.bottom - (a.bottom - b2.bottom) * interp.getInterpolation(fraction);
                    result.put(key, new RectF(cdx, cdy, cdw, cdh));
                }
            }
        } else {
            for (int i = 0; i < start.size(); ++i) {
                int key = start.keyAt(i);
                int eIdx = end.indexOfKey(key);
                if (eIdx >= 0) {
                    RectF a = (RectF)start.valueAt(i);
                    RectF b2 = (RectF)end.valueAt(eIdx);
                    float cdx = a.left - (a.left - b2.left) * interp.getInterpolation(fraction);
                    float cdy = a.top - (a.top - b2.top) * interp.getInterpolation(fraction);
                    float cdw = a.right - (a.right - b2.right) * interp.getInterpolation(fraction);
                    float cdh = a.bottom - (a.bottom - b2.bottom) * interp.getInterpolation(fraction);
                    result.put(key, new RectF(cdx, cdy, cdw, cdh));
                }
            }
        }

        return 1;
    }

}
