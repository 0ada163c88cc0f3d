/*
 * Static bridge between an Activity and the platform's back-invoked callbacks, with every call
 * handed to PlatformCompat. Dispatchers and callbacks travel as plain Objects and are converted
 * back by PlatformCompat on use. The adapter returned by registerBackCallback is the object to
 * pass to unregisterBackCallback later.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return PlatformCompat.getActivityBackInvokedDispatcher(activity);
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, final BackHandler onBackInvoked) {
        BackCallbackAdapter backCallbackAdapter = new BackCallbackAdapter(0, onBackInvoked);
        PlatformCompat.registerSystemBackCallback(PlatformCompat.toBackInvokedDispatcher(dispatcher), backCallbackAdapter);
        return backCallbackAdapter;
    }

    public static void unregisterBackCallback(Object dispatcher, Object onBackInvokedCallback) {
        OnBackInvokedCallback callback = PlatformCompat.toBackInvokedCallback(onBackInvokedCallback);
        PlatformCompat.unregisterBackInvokedCallback(PlatformCompat.toBackInvokedDispatcher(dispatcher), callback);
    }
}
