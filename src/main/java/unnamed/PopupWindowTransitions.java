package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

/** Static helpers for {@link PopupWindow} transitions. */
public abstract class PopupWindowTransitions {

  /** Sets the enter {@link Transition} of the {@link PopupWindow}. */
  public static void setEnterTransition(PopupWindow popupWindow, Transition enterTransition) {
    // PopupWindow transitions exist only from API 23, so callers must check the SDK level first.
    popupWindow.setEnterTransition(enterTransition);
  }

  /** Sets the exit {@link Transition} of the {@link PopupWindow}. */
  public static void setExitTransition(PopupWindow popupWindow, Transition exitTransition) {
    // Same API 23 requirement as the enter transition.
    popupWindow.setExitTransition(exitTransition);
  }
}
