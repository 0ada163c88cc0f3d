/*
 * Pairs a copy of a name-to-set map, kept in the source map's iteration order, with an extra set.
 * EMPTY holds an empty map and an empty set.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class ParsedSetMap {
    public final Set extraSet;
    public final LinkedHashMap setsByName;
    public static final ParsedSetMap EMPTY;


    static {
        Set emptySet = SetsKt.emptySet();
        EMPTY = new ParsedSetMap(MapsKt.emptyMap(), emptySet);
    }

    public ParsedSetMap(Map map, Set set) {
        super();
        // A null set or map throws NullPointerException before anything is stored.
        set.getClass();
        map.getClass();
        this.extraSet = set;
        LinkedHashMap linkedHash = new LinkedHashMap();
        for(Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry)obj;
            // Keys and values are cast, so a non-String key or a non-Set value throws
            // ClassCastException. The map is copied entry by entry, while the set is stored as
            // given.
            linkedHash.put(((String) entry.getKey()), (Set) entry.getValue());
        }

        this.setsByName = linkedHash;
    }


}
