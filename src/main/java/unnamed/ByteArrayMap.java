/*
 * Immutable map from String keys to byte arrays that changes only by producing new instances.
 * mergeWith applies a ServiceBridge change set: keys listed in its secondary list are removed,
 * then each entry of its primary map is encoded to bytes and put, so a key found in both ends up
 * with the new value. equals, hashCode and the no-change check all compare arrays by content, and
 * mergeWith hands back this same instance when nothing changed.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ByteArrayMap implements Mergeable {
  public static final ByteArrayMap EMPTY = new ByteArrayMap(Collections.emptyMap());
  public final Map entries;
  public int cachedHashCode;

  public ByteArrayMap(Map entries) {
    // The map is wrapped, not copied, so later changes to the caller's map show through this
    // instance.
    this.entries = Collections.unmodifiableMap(entries);
  }

  public final ByteArrayMap mergeWith(ServiceBridge other) {
    Map originalEntries = this.entries;
    Map newEntries = new HashMap(originalEntries);
    List removeAll = Collections.unmodifiableList(new ArrayList((ArrayList) other.secondary));
    for (Object key : removeAll) {
      newEntries.remove(key);
    }

    // byte[] values are copied so the new instance shares no arrays with the change set.
    Map primary = new HashMap((HashMap) other.primary);
    for (Object entryObject : primary.entrySet()) {
      Map.Entry entry = (Map.Entry) entryObject;
      Object value = entry.getValue();
      if (value instanceof byte[]) {
        entry.setValue(Arrays.copyOf((byte[]) value, ((byte[]) value).length));
      }
    }

    for (Object entryObject : Collections.unmodifiableMap(primary).entrySet()) {
      Map.Entry entry = (Map.Entry) entryObject;
      String key = (String) entry.getKey();
      Object value = entry.getValue();
      byte[] data;
      if (value instanceof Long) {
        // ByteBuffer writes big-endian, so 1L becomes seven zero bytes followed by 0x01.
        data = ByteBuffer.allocate(8).putLong(((Long) value).longValue()).array();
      } else if (value instanceof String) {
        data = ((String) value).getBytes(Charsets2.UTF_8);
      } else if (value instanceof byte[]) {
        data = (byte[]) value;
      } else {
        Preconditions.fail();
        return null;
      }
      newEntries.put(key, data);
    }

    // Returning this when contents match lets callers spot a no-op merge by identity.
    if (mapsEqual(originalEntries, newEntries)) {
      return this;
    } else {
      return new ByteArrayMap(newEntries);
    }
  }

  public static boolean mapsEqual(Map map1, Map map2) {
    if (map1.size() != map2.size()) {
      return false;
    } else {
      for (Object entryObject : map1.entrySet()) {
        Map.Entry entry = (Map.Entry) entryObject;
        byte[] value1 = (byte[]) entry.getValue();
        byte[] value2 = (byte[]) map2.get(entry.getKey());
        if (!Arrays.equals(value1, value2)) {
          return false;
        }
      }
      return true;
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other != null && ByteArrayMap.class == other.getClass()) {
      ByteArrayMap that = (ByteArrayMap) other;
      return mapsEqual(this.entries, that.entries);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int hash = this.cachedHashCode;
    // Zero doubles as "not yet computed", so a map whose sum is 0, such as an empty one, is
    // recomputed on each call; the sum is order-independent, matching the content-based equals.
    if (hash == 0) {
      for (Object entryObject : entries.entrySet()) {
        Map.Entry entry = (Map.Entry) entryObject;
        hash += ((String) entry.getKey()).hashCode() ^ Arrays.hashCode((byte[]) entry.getValue());
      }
      this.cachedHashCode = hash;
    }
    return hash;
  }
}
