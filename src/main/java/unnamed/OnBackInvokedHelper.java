/*
 * Wraps a Kotlin no-argument function as a platform back-invoked callback, and registers or
 * unregisters callbacks on a dispatcher that is passed as Object and cast to
 * OnBackInvokedDispatcher.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnBackInvokedHelper {
    public static final OnBackInvokedHelper INSTANCE = new OnBackInvokedHelper();

    public final OnBackInvokedCallback createCallback(final Function0<Unit> function) {
        // getClass() acts as a null check, so a null function throws before the wrapper, built
        // with kind 2, is created.
        function.getClass();
        return new CallbackWrapper(2, function);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        // Both arguments are null-checked and then cast; an object of the wrong type throws
        // ClassCastException.
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
