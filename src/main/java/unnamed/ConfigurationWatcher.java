/*
 * Component callback that clears the given resource cache on every configuration change,
 * low-memory signal and trim request, whatever the trim level. It must be registered with a
 * context to receive these calls.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigurationWatcher implements ComponentCallbacks2 {
    public final ResourceCache cacheTrimmer;

    public ConfigurationWatcher(ResourceCache cacheTrimmer) {
        this.cacheTrimmer = cacheTrimmer;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        cacheTrimmer.clear();
    }

    @Override
    public final void onLowMemory() {
        cacheTrimmer.clear();
    }

    @Override
    public final void onTrimMemory(int level) {
        cacheTrimmer.clear();
    }

}
