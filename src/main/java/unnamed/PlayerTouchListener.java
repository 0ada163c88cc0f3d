package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

/**
 * Dismisses the popup when a touch lands outside it and forwards that touch
 * to the player activity.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
  public final BalloonPopup parent;
  public final BalloonCallback anchorCallback;

  public PlayerTouchListener(BalloonPopup parent, BalloonCallback anchorCallback) {
    this.parent = parent;
    this.anchorCallback = anchorCallback;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      parent.dismiss();
      if (anchorCallback != null) {
        AVPlayerActivity.forwardOnCreateTouch(anchorCallback.activity, view, event);
      }
      return true;
    }
    return false;
  }
}
