package unnamed;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

/**
 * Small shared app helpers.
 */
public final class ConcatHelper {
    private ConcatHelper() {
    }

    /** A new builder holding first then second. */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** A new builder holding the parts in order. */
    public static StringBuilder builderOfParts(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Whether the app state holds a signed-in user. */
    public static boolean isUserLoggedIn() {
        return DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn();
    }

    /** A signed-in user without a bearer token in this process has to sign in again. */
    public static boolean isAccessTokenExpired() {
        DraraTecPlusApplication app = DraraTecPlusApplication.getInstance();
        return app.getAppStateInfo().isUserLoggedIn() && app.getBearerToken() == null;
    }

    /** Screens reload their data only while online. */
    public static boolean canRefresh() {
        return com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil.isNetworkOnline();
    }

    /** An active subscription gives full access (WatchlistFragment). */
    public static boolean hasFullAccess() {
        return DraraTecPlusApplication.getInstance().getAppStateInfo().isActiveSubscription();
    }

    public static boolean hasLimitedAccess() {
        return DraraTecPlusApplication.getInstance().hasLimitedAccess();
    }

    /** A global entitlement above 0 makes a member (MyAccountFragment). */
    public static boolean hasMembership() {
        return DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() > 0;
    }

    /** A builder holding prefix, number, suffix. */
    public static StringBuilder builder(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }
}
