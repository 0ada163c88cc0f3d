/*
 * Set view over a LinkedNodeMap: kind 0 shows its entries and any other kind shows its keys.
 * Membership, removal and size go straight to the map's find, removeNode and size field, and
 * iteration uses a LinkedHashIterator in mode 0 or 1. The view keeps no state of its own, so
 * changes made through it act on the map directly.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {

    /**
     * The value 0 gives entry-set behaviour; every other value gives key-set behaviour.
     */
    public final int kind;

    public final LinkedNodeMap map;

    public MapView(LinkedNodeMap map, int kind) {
        super();
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        // Both kinds empty the whole map, because entries and keys share one backing store.
        switch (this.kind) {
            case 0:
                this.map.clear();
                break;
            default:
                this.map.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // An entry counts as present only if its key is found and the stored value matches
                // by Objects.equals. A matching key with a different value gives false.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    LinkedNodeMap nodeMap = this.map;
                    MapNode node = null;
                    Object key = entry.getKey();
                    // A null key is never looked up. A ClassCastException from find counts as
                    // absent, so a key of an unrelated type gives false instead of an exception.
                    if (key != null) {
                        try {
                            node = nodeMap.find(key, false);
                        } catch (ClassCastException unused) {
                        }
                    }

                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        return true;
                    }
                }

                return false;

            default:
                // In key mode, membership is the map's own containsKey.
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new LinkedHashIterator(this.map, 0);
            default:
                return new LinkedHashIterator(this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        MapNode found;
        switch (this.kind) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    LinkedNodeMap nodeMap = this.map;
                    MapNode node = null;
                    Object key = entry.getKey();
                    if (key != null) {
                        try {
                            node = nodeMap.find(key, false);
                        } catch (ClassCastException unused) {
                        }
                    }
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        // An entry is removed only when both key and value match, the same test
                        // that contains uses.
                        this.map.removeNode(node, true);
                        return true;
                    }
                }
                return false;
            default:
                LinkedNodeMap nodeMap = this.map;
                // A null key or a key that find rejects with ClassCastException counts as absent.
                // remove then returns false and leaves the map unchanged.
                if (obj != null) {
                    try {
                        found = nodeMap.find(obj, false);
                    } catch (ClassCastException unused2) {
                        found = null;
                    }
                } else {
                    found = null;
                }
                if (found != null) {
                    nodeMap.removeNode(found, true);
                }
                return found != null;
        }
    }

    @Override
    public final int size() {

        switch (this.kind) {
            case 0:
                // Entries and keys are one-to-one, so both kinds report the map's size field.
                return this.map.size;
            default:
                return this.map.size;
        }

    }
}
