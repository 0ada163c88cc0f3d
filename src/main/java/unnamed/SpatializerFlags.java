/*
 * Holds a flag value that is 33554432 on SDK 31 or newer and 0 on older versions.
 */
package unnamed;

import android.os.Build;

public abstract class SpatializerFlags {
  public static final int spatializerFlags;

  static {
    spatializerFlags = Build.VERSION.SDK_INT >= 31 ? 33554432: 0;
  }
}
