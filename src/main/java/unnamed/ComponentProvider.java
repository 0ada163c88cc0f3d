/*
 * Supplies a component together with its type and a priority that defaults to zero.
 */
package unnamed;

import kotlin.reflect.KClass;

public interface ComponentProvider {
    KClass type();

    ProvidedComponent provide();

    default int priority() {
        return 0;
    }
}
