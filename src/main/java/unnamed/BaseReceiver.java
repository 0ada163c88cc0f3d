/*
 * Abstract broadcast receiver base that only adds two integer constants, both zero.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
   public static final int DEFAULT_CODE = 0;
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
   }
}
