/*
 * Pairs a Handler with an EventDispatcher2, plus a mutable added flag that starts false.
 */
package unnamed;

import android.os.Handler;

public final class HandlerTask {
  public boolean added;
  public final Handler handler;
  public final EventDispatcher2 task;

  public HandlerTask(Handler handler, EventDispatcher2 task) {
    this.handler = handler;
    this.task = task;
  }
}
