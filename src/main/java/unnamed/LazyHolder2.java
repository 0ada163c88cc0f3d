/*
 * Holds one shared Kotlin Lazy value, built by the LAZY_HOLDER_VALUE initializer on first access.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder2 {
    public static final Lazy lazyValue = LazyKt.lazy(Initializers.LAZY_HOLDER_VALUE);
}
