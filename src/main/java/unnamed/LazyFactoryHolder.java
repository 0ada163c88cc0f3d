/*
 * Holds one shared kotlin Lazy whose value LazyInitializers.FACTORY computes on first access.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyFactoryHolder {

    public static final Lazy lazyValue = LazyKt.lazy(LazyInitializers.FACTORY);
}
