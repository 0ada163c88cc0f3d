package unnamed;

import android.os.IInterface;

/**
 * Binder interface whose descriptor names Room's multi-instance invalidation service.
 */
public interface MultiInstanceInvalidationService extends IInterface {
    /**
     * Each '$' is turned into '.' at class load, which gives the dotted androidx.room interface
     * name.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
