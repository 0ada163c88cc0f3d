/*
 * Stateless singleton adapter over the platform BackEvent. It builds an event from a touch
 * position, progress and swipe edge, and reads each of those four values back. Callers go through
 * INSTANCE; no method keeps state between calls.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventHelper {

    public static final BackEventHelper INSTANCE = new BackEventHelper();

    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float progress(BackEvent backEvent) {
        float progress = backEvent.getProgress();
        return progress;
    }

    public final int swipeEdge(BackEvent backEvent) {
        int swipeEdge = backEvent.getSwipeEdge();
        return swipeEdge;
    }

    public final float touchX(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        return touchX;
    }

    public final float touchY(BackEvent backEvent) {
        float touchY = backEvent.getTouchY();
        return touchY;
    }
}
