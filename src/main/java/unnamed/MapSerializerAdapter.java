/*
 * Map serializer whose kind code picks the concrete map: kind 0 works with HashMap and any other
 * kind with LinkedHashMap in toMap, createMap and computeSize. The constructor builds the
 * descriptor once, naming LinkedHashMap only for kind 1 and HashMap for every other kind, and
 * getDescriptor returns that descriptor whatever the kind.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSerializerAdapter extends MapSerializer {
    public final MapDescriptor mapType;
    public final int kind;

    public MapSerializerAdapter(KSerializer keyS, KSerializer valueS, int kind) {
        super(keyS, valueS);
        this.kind = kind;
        // getClass serves as a null check, so a null serializer throws NullPointerException here
        // rather than on first use.
        keyS.getClass();
        valueS.getClass();

        switch (kind) {
            case 1:
                AnnotatedDescriptor keyDesc = keyS.getDescriptor();
                AnnotatedDescriptor valueDesc = valueS.getDescriptor();
                keyDesc.getClass();
                valueDesc.getClass();
                mapType = new MapDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc);
                break;

            default:
                AnnotatedDescriptor keyDesc2 = keyS.getDescriptor();
                AnnotatedDescriptor valueDesc2 = valueS.getDescriptor();
                keyDesc2.getClass();
                valueDesc2.getClass();
                mapType = new MapDescriptor("kotlin.collections.HashMap", keyDesc2, valueDesc2);
        }
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        switch (kind) {
            case 0:
            default:
                return mapType;
        }
    }

    @Override
    public final Object toMap(Object data) {
        switch (kind) {
            case 0:
                // Because LinkedHashMap extends HashMap, kind 0 accepts either map; other kinds
                // throw ClassCastException for a plain HashMap.
                return (HashMap) data;

            default:
                return (LinkedHashMap) data;
        }
    }

    @Override
    public final Object createMap() {
        switch (kind) {
            case 0:
                return new HashMap();

            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final int computeSize(Object data) {
        switch (kind) {
            case 0:
                HashMap t = (HashMap) data;
                // Doubles the entry count: 3 entries give 6, while size returns 3 for the same
                // map.
                return t.size() * 2;

            default:
                LinkedHashMap u = (LinkedHashMap) data;
                return u.size() * 2;
        }
    }

    @Override
    public final Iterator iterator2(Object data) {
        switch (kind) {
            case 0:
                // Both branches iterate the entries of any Map, so no concrete map type is
                // required here.
                Map t = (Map) data;
                return t.entrySet().iterator();

            default:
                Map u = (Map) data;
                return u.entrySet().iterator();
        }
    }

    @Override
    public final Object extractKeys(Object data) {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }

    @Override
    public final int size(Object data) {
        switch (kind) {
            case 0:
                Map t = (Map) data;
                return t.size();

            default:
                Map u = (Map) data;
                return u.size();
        }
    }
}
