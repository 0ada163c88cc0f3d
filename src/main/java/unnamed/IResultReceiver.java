/*
 * Binder interface; its DESCRIPTOR swaps every '$' in the literal for '.'.
 */
package unnamed;

import android.os.IInterface;

public interface IResultReceiver extends IInterface {
  String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
