/*
 * Keeps one shared record of a floating button's stored name, id, value, screen position and
 * listener, and shows a button on the current activity. getInstance creates the record lazily
 * under instanceLock, and showFloatingButton decides what to do from whether an id is stored.
 */
package unnamed;

import android.app.Activity;

import com.adobe.mobile.StaticMethods;

public final class FloatingButtonConfig {
  public static FloatingButtonConfig instance = null;
  public static final Object lock = new Object();
  public static final Object instanceLock = new Object();
  public String storedName;
  public float x;
  public float y;
  public String storedId;
  public String storedValue;
  public InAppMessage listener;

  public static FloatingButtonConfig getInstance() {
    FloatingButtonConfig floatingButtonConfig;
    synchronized (instanceLock) {
      if (instance == null) {
        FloatingButtonConfig floatingButtonConfig2 = new FloatingButtonConfig();
        floatingButtonConfig2.storedName = null;
        // Both coordinates start at -1 until a caller assigns them.
        floatingButtonConfig2.x = -1.0f;
        floatingButtonConfig2.y = -1.0f;
        floatingButtonConfig2.storedId = null;
        floatingButtonConfig2.storedValue = null;
        floatingButtonConfig2.listener = null;
        instance = floatingButtonConfig2;
      }
      floatingButtonConfig = instance;
    }
    return floatingButtonConfig;
  }

  public final String getStoredId() {
      synchronized (lock) {
          return storedId;
      }
  }

  public final void showFloatingButton() {
    // With an id stored, a new button is built at x and y, tagged and shown; without one,
    // MobileTask 7 is posted to the activity's UI thread instead.
    if (getStoredId() != null) {
      synchronized (this) {
        try {
          Activity activity = MobileCore.getCurrentActivity();
          FloatingButton floatingButton = new FloatingButton(activity, x, y);
          floatingButton.setTag("ADBFloatingButtonTag");
          floatingButton.setOnClickListener(new ActionClickListener2(14, this));
          floatingButton.show(activity, this, this);
        } catch (StaticMethods.NullActivityException e) {
          String[] tags = MobileCore.logTags;
          return;
        }
      }
    } else {
      int i = FloatingButton.buttonId;
      try {
        MobileCore.getCurrentActivity().runOnUiThread(new MobileTask(7));
      } catch (Exception e) {
        String[] tags = MobileCore.logTags;
      }
    }
  }
}
