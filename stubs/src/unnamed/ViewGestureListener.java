package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Stand-in for the PDF SDK's gesture listener (renamed) that PDFViewCtrl gives its gesture
 * detector, written from what PDFViewCtrl expects of it: a finger down asks handleScroll to anchor
 * the next scroll at the finger (scrollStartPending), a scroll marks the gesture as scrolling (o0,
 * read on finger up) and goes to handleScroll, a fling is marked (p0) and goes to onFling, a
 * double tap goes to handleDoubleTap. Only kind 2, PDFViewCtrl's, is used.
 */
public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PDFViewCtrl ctrl;
    public final int kind;

    public ViewGestureListener(PDFViewCtrl ctrl, int kind) {
        this.ctrl = ctrl;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ctrl.p0 = false;
        ctrl.scrollStartPending = true;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ctrl.o0 = true;
        ctrl.handleScroll(e1, e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ctrl.p0 = true;
        return ctrl.onFling(e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ctrl.handleDoubleTap(e);
        return true;
    }
}
