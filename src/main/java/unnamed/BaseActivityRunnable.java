/*
 * Defers one of two static BaseActivity routines until the runnable is run, choosing between them
 * by the action code fixed at construction.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;

public final class BaseActivityRunnable implements Runnable {
  public final int action;
  public final BaseActivity activity;

  public BaseActivityRunnable(BaseActivity activity, int i) {
    this.action = i;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int i = this.action;
    BaseActivity baseActivity = this.activity;
    // Action 0 runs the forced-upgrade check; every other value, not only 1, runs the
    // configuration-change handler.
    switch (i) {
      case 0:
        BaseActivity.triggerForceUpgradeCheck(baseActivity);
        return;
      default:
        BaseActivity.handleConfigurationChanged(baseActivity);
        return;
    }
  }
}
