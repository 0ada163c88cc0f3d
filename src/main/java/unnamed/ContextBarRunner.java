/*
 * Adapts an ActionBarContextView held as a plain Object to Suspendable: pause only sets a flag,
 * resume calls the static a helper and then clears the flag, and refresh does nothing while
 * paused.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextBarRunner implements Suspendable {
  public Object barView;
  public int resId;
  public boolean paused;

  @Override
  public void pause() {
    paused = true;
  }

  @Override
  public void resume() {
    ActionBarContextView.a((ActionBarContextView) barView);
    paused = false;
  }

  @Override
  public void refresh() {
    if (paused) return;
    ActionBarContextView view = (ActionBarContextView) barView;
    view.f = null;
    ActionBarContextView.b(view, resId);
  }
}
