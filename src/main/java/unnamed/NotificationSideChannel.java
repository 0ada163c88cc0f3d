/*
 * Binder interface whose descriptor is built by replacing every '$' in the literal with a dot.
 */
package unnamed;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String descriptor = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
