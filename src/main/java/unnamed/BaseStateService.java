/*
 * Abstract Android Service base that only declares a DEFAULT_STATE constant of 0.
 */
package unnamed;

import android.app.Service;

public abstract class BaseStateService extends Service {
    public static final int DEFAULT_STATE = 0;
}
