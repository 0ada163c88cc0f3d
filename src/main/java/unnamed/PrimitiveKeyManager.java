/*
 * Wraps a set of key primitives into one WrappedKeyPrimitive, but only if the set has a primary
 * entry; both class methods name KeyPrimitive, and instance is a shared singleton.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveKeyManager implements PrimitiveWrapperContract {

    public static final PrimitiveKeyManager instance = new PrimitiveKeyManager();

    @Override public final Class primitiveClass() { return KeyPrimitive.class; }
    @Override public final Class inputPrimitiveClass() { return KeyPrimitive.class; }

    @Override public final Object wrap(TaggedHolder primitiveSet) {
        if ((PrimitiveEntry)primitiveSet.primary != null) {
            // Before wrapping, each entry of each list in the map is cast, so a non-KeyPrimitive
            // entry throws ClassCastException and nothing is returned.
            for (Object value : ((ConcurrentMap)primitiveSet.entries).values()) {
                Iterator it = ((List)value).iterator();
                while (it.hasNext()) {
                    // every entry must hold a KeyPrimitive
                    KeyPrimitive primitive = (KeyPrimitive)((PrimitiveEntry)it.next()).primitive;
                }
            }
            return new WrappedKeyPrimitive();
        }
        // Without a primary, the error is reported and null is returned.
        TypedDispatcher.reportError("no primary in primitive set");
        return null;
    }
}
