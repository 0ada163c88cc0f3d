/*
 * Declares a single lookup from a Kotlin class to its KSerializer.
 */
package unnamed;

import kotlin.reflect.KClass;

public interface ClassSerializerLookup {
    KSerializer serializerFor(KClass kClass);
}
