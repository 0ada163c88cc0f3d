/*
 * Keeps one soft reference in a volatile field, so it is seen across threads.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftReferenceHolder {
    public volatile SoftReference reference;
}
