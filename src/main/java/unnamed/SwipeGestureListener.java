/*
 * Gesture callbacks that page a PagerView. onDown clears the view's consumed flag. In state 1, a
 * fast vertical fling moves one page through the listener, and flings and scrolls snap the view to
 * its current page. A single tap posts a TaskRunner2 to the view 100 ms later. The consumed flag
 * allows at most one page change from flings between two onDown calls.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final PagerView host;

    public SwipeGestureListener(PagerView host) {
        this.host = host;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        this.host.consumed = false;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        PagerView host = this.host;
        if (host.state == 1) {
            if (Math.abs(velocityY) > host.minFlingVelocity) {
                if (velocityY < 0.0f) {
                    // A negative velocityY moves forward. With minFlingVelocity 1000, a velocityY
                    // of -1500 passes the check and moves from page 3 to page 4. consumed is set
                    // even when there is no listener, and that still blocks a second change.
                    if (host.canGoForward && !host.consumed) {
                        // A non-null listener must be an AnnotNoteController, because the cast
                        // throws ClassCastException otherwise.
                        PagerListener pagerListener = host.listener;
                        if (pagerListener != null) {
                            ((AnnotNoteController) pagerListener).setPage(((AnnotNoteController) pagerListener).getPage() + 1);
                        }
                        host.consumed = true;
                    }
                } else if (host.canGoBack && !host.consumed) {
                    PagerListener pagerListener2 = host.listener;
                    if (pagerListener2 != null) {
                        ((AnnotNoteController) pagerListener2).setPage(((AnnotNoteController) pagerListener2).getPage() - 1);
                    }
                    host.consumed = true;
                }
            }
            host.snapToCurrent();
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        PagerView host = this.host;
        if (host.state == 1) {
            host.snapToCurrent();
        }
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {}

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        PagerView host = this.host;
        PagerListener pagerListener = host.listener;
        if (pagerListener != null) {
            AnnotNoteController controller = (AnnotNoteController) pagerListener;
            // The tap is handled 100 ms later through a TaskRunner2 that holds the controller, the
            // view and the event. Nothing is posted when the listener is null.
            host.postDelayed(new TaskRunner2(controller, host, motionEvent, 3, (byte) 0), 100L);
        }
        return true;
    }
}
