/*
 * Holds one static AtomicBoolean, false at class load, that every reader shares.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializationState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
