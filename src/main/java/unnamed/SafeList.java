/*
 * Extends List with copying, a sentinel getter, and an immutability mark.
 */
package unnamed;

import java.util.List;

public interface SafeList extends List {
    List copyAsList();

    Object getSentinel();

    void markImmutable();
}
