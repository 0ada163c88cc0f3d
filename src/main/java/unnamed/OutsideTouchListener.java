/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside touches. The
 * area is the content view's frame, shifted by the bounds' left and top captured at construction.
 * Touches inside it are left unconsumed; all others are copied, rewritten and passed to
 * Dialog.onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  public OutsideTouchListener(Dialog dialog, Rect bounds) {
    this.dialog = dialog;
    left = bounds.left;
    top = bounds.top;
    // The slop is read once, in pixels for the dialog's context.
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    Dialog dialog = this.dialog;
    View content = v.findViewById(android.R.id.content);
    int boundsLeft = left + content.getLeft();
    int boundsTop = top + content.getTop();
    int boundsRight = content.getWidth() + boundsLeft;
    int boundsBottom = content.getHeight() + boundsTop;
    RectF rectF = new RectF(boundsLeft, boundsTop, boundsRight, boundsBottom);
    boolean contains = rectF.contains(event.getX(), event.getY());
    // Returning false leaves inside touches to normal view handling.
    if (contains) return false;
    MotionEvent motionEvent = MotionEvent.obtain(event);
    int key1 = MotionEvent.ACTION_UP;
    int key2 = MotionEvent.ACTION_OUTSIDE;
    if (event.getAction() == key1) {
      motionEvent.setAction(key2);
    }
    int key3 = Build.VERSION_CODES.P;
    boolean equalOrGreater = Build.VERSION.SDK_INT >= key3;
    if (!equalOrGreater) {
      // Older versions only treat a down event outside the window as an outside touch
      motionEvent.setAction(MotionEvent.ACTION_DOWN);
      int slop = touchSlop;
      // Places the event just past the slop on both axes, so a slop of 8 puts it at (-9, -9); the
      // ACTION_DOWN above replaces any ACTION_OUTSIDE set earlier.
      int negated = -slop - 1;
      motionEvent.setLocation(negated, negated);
    }
    v.performClick();
    return dialog.onTouchEvent(motionEvent);
  }
}
