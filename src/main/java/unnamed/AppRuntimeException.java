/*
 * Final unchecked Android runtime exception that only passes its message to the superclass.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class AppRuntimeException extends AndroidRuntimeException {
  public AppRuntimeException(String message) {
    super(message);
  }
}
