package unnamed;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

/**
 * Whether the stored app state says the user is entitled to the catalogue.
 */
public final class EntitlementChecker {
    private EntitlementChecker() {
    }

    public static boolean isEntitled() {
        return DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled();
    }
}
