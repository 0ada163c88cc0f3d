/*
 * Builds a status, id, type and prefix entry for each key held in a keyset holder, stopping early
 * if a key has an unknown status, and checks that the holder's primary key appears among the
 * entries. Keys are read from the lists stored as values of the holder's concurrent map. Type URLs
 * are shortened, and a missing primary key is logged and raised as an IllegalStateException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public abstract class KeysetInfoBuilder {

    public static final MultiTypeUtil DEFAULT_POOL = new MultiTypeUtil(19);

    public static void describeKeyset(TaggedHolder holder) {
        ArrayList entries = new ArrayList<>();
        StatusHolder defaultStatus = StatusHolder.DEFAULT;
        // Entries follow the map's value iteration order, then each list's own order.
        Iterator groups = ((ConcurrentMap) holder.primary).values().iterator();

        while (groups.hasNext()) {
            for (KeyRecord keyRecord : (List<KeyRecord>) groups.next()) {
                KeySettings status = keyRecord.status;
                Sentinel2 statusInfo;
                switch (status) {
                    case ENABLED:
                        statusInfo = Sentinel2.ENABLED_INFO;
                        break;
                    case DISABLED:
                        statusInfo = Sentinel2.DISABLED_INFO;
                        break;
                    case DESTROYED:
                        statusInfo = Sentinel2.DESTROYED_INFO;
                        break;
                    // An unknown status logs an error and returns at once, skipping the
                    // primary-key check.
                    default:
                        Logger4.logError("Unknown key status");
                        return;
                }

                int keyId = keyRecord.keyId;
                String typeUrl = keyRecord.typeUrl;
                // The prefix is exactly 34 characters, so substring(34) drops it and keeps the
                // rest of the URL; other URLs stay as they are.
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring(34);
                }

                String name = keyRecord.prefixType.name();
                entries.add(new KeysetInfo(statusInfo, keyId, typeUrl, name));
            }
        }

        // A null primary record leaves primaryKeyId null, and then no check is made.
        KeyRecord primaryKey = (KeyRecord) holder.secondary;
        Integer primaryKeyId;
        if (primaryKey != null) {
            primaryKeyId = primaryKey.keyId;
        } else {
            primaryKeyId = null;
        }

        try {
            if (primaryKeyId != null) {
                int expectedId = primaryKeyId;
                int size = entries.size();
                int index = 0;
                Object entry;
                // Linear scan for the primary id; with no entries, or none matching, the index
                // reaches size and the check fails.
                do {
                    if (index >= size) {
                        throw new GeneralSecurityException("primary key ID is not present in entries");
                    }
                    entry = entries.get(index);
                    index++;
                } while (((KeysetInfo) entry).keyId != expectedId);
            }
            Collections.unmodifiableList(entries);
            return;
        } catch (GeneralSecurityException e) {
            Preconditions.logException(e);
            throw new IllegalStateException(e);
        }
    }

}
