/*
 * Static helpers over MutableFlagMap: one requires a map to be empty and one merges one map into
 * another.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapHelper {
    public static void requireEmpty(Object map, Object keyOrNull) {
        MutableFlagMap m = (MutableFlagMap) map;

        // A non-null key goes to Logger4.fail before the map is looked at.
        if (keyOrNull != null) {
            Logger4.fail();
            return;
        }

        if (m.isEmpty()) {
            return;
        }

        // A non-empty map reads its first entry and then ends with a throw.
        Iterator<Map.Entry<Object,Object>> it = m.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<Object,Object> first = it.next();

            first.getKey();
            first.getValue();

            throw null;
        }
    }

    public static MutableFlagMap mergeInto(Object intoMap, Object fromMap) {
        MutableFlagMap into = (MutableFlagMap) intoMap;
        MutableFlagMap from = (MutableFlagMap) fromMap;

        // An empty source returns the target object itself, unchanged.
        if (from.isEmpty()) {
            return into;
        }

        // A mutable target is changed in place and returned; otherwise mutableCopy supplies the
        // map that receives the entries.
        MutableFlagMap toMap = into.mutable ? into : into.mutableCopy();

        toMap.ensureMutable();

        if (from.isEmpty()) {
            return toMap;
        }

        toMap.putAll(from);

        return toMap;
    }
}
