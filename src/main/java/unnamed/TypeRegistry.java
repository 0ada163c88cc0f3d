/*
 * Builds a fixed adapter configuration once, when the class loads. Three classes are mapped to the
 * single instances of their adapters, and copies of both maps go into a MultiRoleWrapper with the
 * constant arguments 5 and false.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final MultiRoleWrapper typeAdapterConfig;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.put(TypeRegistry.class, TypeRegistryAdapter.INSTANCE);
        hashMap2.remove(TypeRegistry.class);
        hashMap.put(ConfigHolder.class, ConfigHolderAdapter.INSTANCE);
        hashMap2.remove(ConfigHolder.class);
        hashMap.put(ConfigObject.class, ConfigObjectAdapter.INSTANCE);
        hashMap2.remove(ConfigObject.class);
        // Copies are passed, so later changes to the local maps cannot reach the configuration.
        typeAdapterConfig = new MultiRoleWrapper(5, new HashMap(hashMap), new HashMap(hashMap2), false);
    }
}
