package unnamed;

/**
 * Small shared helpers (string building and others).
 */
public final class ConfigFlagUtil {
    private ConfigFlagUtil() {
    }

    /** A tagged response that no screen takes is logged. */
    public static void handleTagResponse(String tag, String dataType, String data) {
        android.util.Log.e("API Warning", "Unhandled tag: " + tag);
    }

    /** Appends the parts to builder and returns its whole text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A mutable map holding one entry (callers add more). */
    public static java.util.Map<String, Object> mapOf(String key, Object value) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Appends separator and name to builder and returns its whole text. */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    /** Appends value and close to builder and returns its whole text (a data class's toString). */
    public static String appendAndClose(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }

    /** Returns a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String prepend(String prefix, String s) {
        return prefix + s;
    }

    /** The global entitlement of the app state; 1 hides the free-trial header (tab fragments). */
    public static int flag() {
        return com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement();
    }

    /** Whether the stored app state has a signed-in user (SubscriptionFragment). */
    public static boolean isSignedIn() {
        return com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn();
    }

    /** Whether the stored app state has an active subscription (SubscriptionFragment). */
    public static boolean isSubscribed() {
        return com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication.getInstance().getAppStateInfo().isActiveSubscription();
    }
}
