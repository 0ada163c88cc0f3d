/*
 * Holds one shared kotlin Lazy value, computed by LazySupplier(21) on first access.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy lazyValue = LazyKt.lazy(new LazySupplier(21));
}
