/*
 * Passes a StrictMode VM policy builder to VmPolicyCompat.configure and returns its result.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModeConfig {

    public static StrictMode.VmPolicy.Builder applyDefaults(StrictMode.VmPolicy.Builder builder) {
        return VmPolicyCompat.configure(builder);
    }
}
