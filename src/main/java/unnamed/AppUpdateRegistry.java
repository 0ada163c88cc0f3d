/*
 * Tracks a set of listeners and owns at most one broadcast receiver for the install-status action,
 * registered on the application context. updateReceiver reconciles the two: it registers a
 * receiver when listeners exist and none is registered, and unregisters it once the set is empty.
 * It therefore has to be called after each change to the set.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public final class AppUpdateRegistry {
    public final Logger2 logger;
    public final Context appContext;
    public final IntentFilter intentFilter;
    public final HashSet listeners;
    public DispatchReceiver receiver;

    public AppUpdateRegistry(Context context) {
        Logger2 logger = new Logger2("AppUpdateListenerRegistry");
        IntentFilter intentFilter = new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
        listeners = new HashSet();
        receiver = null;
        this.logger = logger;
        this.intentFilter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when no application context is available.
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    public final void updateReceiver() {
        if (!listeners.isEmpty() && receiver == null) {
            DispatchReceiver broadcastReceiver = new DispatchReceiver(11, this);
            receiver = broadcastReceiver;
            // API 33 and above require a registration flag; 2 is RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(broadcastReceiver, intentFilter, 2);
            } else {
                appContext.registerReceiver(broadcastReceiver, intentFilter);
            }
        }

        if (listeners.isEmpty() && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
