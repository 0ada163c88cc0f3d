/*
 * Reacts to animation callbacks through start, next and reset, keeping per-instance state in
 * started and index; what index means depends on kind.
 */
package unnamed;

import android.view.View;

/**
 * Animation listener with two kinds: kind 0 updates the visibility of a single view,
 * kind 1 reports the start and the end of a whole animation group to the group's listener.
 */
public final class ViewAnimationListener extends SerializerUtils {

  public final int kind;
  public final Object target;

  public boolean started; // To prevent duplicate calls
  /**
   * For kind 0 it holds the visibility value applied in next; for kind 1 it counts finished
   * animators.
   */
  public int index;

  public ViewAnimationListener(AnimationGroup target) {
    this.kind = 1;
    this.target = target;
    this.started = false;
    this.index = 0;
  }

  public ViewAnimationListener(ViewAnimationItem target, int index) {
    this.kind = 0;
    this.target = target;
    this.index = index;
    this.started = false;
  }

  @Override
  public void reset() {
    switch (this.kind) {
      case 0:
        // Once reset has run, next no longer changes the view's visibility.
        this.started = true;
        break;
      default:
        break;
    }
  }

  @Override
  public final void start() {
    switch (this.kind) {
      case 0:
        ViewAnimationItem animationItem = (ViewAnimationItem) this.target;
        animationItem.view.setVisibility(View.VISIBLE);
        break;
      default:
        // started stops the group adapter's start from firing again until the whole group
        // completes.
        if (!this.started) {
          this.started = true;
          Suspendable adapter = ((AnimationGroup) this.target).adapter;
          if (adapter != null)
            adapter.start();
        }
    }
  }

  @Override
  public final void next() {
    switch (this.kind) {
      case 0:
        if (!this.started) {
          ((ViewAnimationItem) this.target).view.setVisibility(index);
        }
        break;
      default:
        ++this.index;
        // With three animators, the third next call brings index to 3, notifies the adapter, and
        // clears index, started and running so the group can run again.
        if (this.index == ((AnimationGroup) this.target).animators.size()) {
          Suspendable adapter = ((AnimationGroup) this.target).adapter;
          if (adapter != null)
            adapter.next();
          this.index = 0;
          this.started = false;
          ((AnimationGroup) this.target).running = false;
        }
    }
  }
}
