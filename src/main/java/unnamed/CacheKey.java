/*
 * Immutable cache key built from a non-empty name, two MediaFrame values and two ints. Equality
 * and hashing both use all five fields, so the key behaves as a value in hash maps.
 */
package unnamed;

import android.text.TextUtils;

public final class CacheKey {
    public final String name;
    public final MediaFrame first;
    public final MediaFrame second;
    public final int width;
    public final int height;

    public CacheKey(String str, MediaFrame mediaFrame, MediaFrame mediaFrame2, int i, int i2) {
        boolean z;
        boolean z2 = true;
        // The precondition helper is passed true when width is zero or height is zero. The name
        // must be non-empty, and getClass() on each frame throws NullPointerException for null.
        if (i != 0) {
            z = false;
        } else {
            z = true;
        }
        if (i2 != 0) {
            z2 = false;
        }
        MediaUtils2.checkTrueNoMessage(z | z2);
        if (TextUtils.isEmpty(str)) {
            Preconditions.failEmptyArgument();
            throw null;
        }
        this.name = str;
        mediaFrame.getClass();
        this.first = mediaFrame;
        mediaFrame2.getClass();
        this.second = mediaFrame2;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CacheKey.class == obj.getClass()) {
            CacheKey cacheKey = (CacheKey) obj;
            if (this.width == cacheKey.width && this.height == cacheKey.height && this.name.equals(cacheKey.name) && this.first.equals(cacheKey.first) && this.second.equals(cacheKey.second)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded from width and then height; for example, width 0 and height 10 give
        // ((0+527)*31+10)*31 = 506757. The name is folded in next, then first and second, each
        // step using a factor of 31.
        return this.second.hashCode() + ((this.first.hashCode() + Strings.hashWith((((this.width + 527) * 31) + this.height) * 31, 31, this.name)) * 31);
    }
}
