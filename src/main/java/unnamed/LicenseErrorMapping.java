/*
 * Builds a table from LicenseError ordinals to switch case numbers: 1 for LicenseKeyNotFound, 2
 * for LicenseAuthenticationFailed and 0 for every other constant.
 */
package unnamed;

public abstract class LicenseErrorMapping {
    public static final int[] $SwitchMap$unnamed$LicenseError;

    static {
        int[] map = new int[LicenseError.values().length];
        // Each store is guarded so that a missing enum constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            map[LicenseError.LicenseKeyNotFound.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseError.LicenseAuthenticationFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LicenseError = map;
    }
}
