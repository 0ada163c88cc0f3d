/*
 * Builds the process-wide main dispatcher once, when the class loads, by choosing a dispatcher
 * factory and wrapping an asynchronous handler on the Android main looper in a ContextHolder. A
 * failure while creating the factory list becomes a ServiceConfigurationError. A missing factory
 * or a missing main looper is handed to Logger4.throwState with a message, and no dispatcher is
 * built on those paths.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class MainDispatcherLoader {
    public static final ContextHolder mainDispatcher;

    static {
        ContextHolder dispatcher = null;
        int systemPropsValue = SystemProps.cachedValue;
        String fastServiceLoader = null;
        try {
            // A SecurityException while reading the property leaves it null instead of failing
            // class loading.
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        DispatcherFactory mainDispatcherFactory;

        Iterator tmp;
        try {
            // Any failure while building the factory list is rethrown as a
            // ServiceConfigurationError that keeps the original message and cause.
            tmp = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable failure) {
            throw new ServiceConfigurationError(failure.getMessage(), failure);
        }

        List promises = SequencesKt.toList(SequencesKt.asSequence(tmp));
        Iterable fit = (Iterable) promises;


        Object first = null;
        Iterator hit = fit.iterator();
        // Keeps the first factory and steps past any others; with the single factory listed here,
        // first is that factory.
        if (hit.hasNext()) {
            first = hit.next();
            if (hit.hasNext()) {
                do {
                    hit.next();
                } while (hit.hasNext());
            }
        }

        mainDispatcherFactory = (DispatcherFactory) first;
        String error = "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'";
        if (mainDispatcherFactory != null) {
            Looper mainLooper = Looper.getMainLooper();
            // The handler is created only when a main looper exists, and both missing cases go to
            // Logger4.throwState instead.
            if (mainLooper != null) {
                dispatcher = new ContextHolder(HandlerFactory.createAsync(mainLooper));
            } else {
                Logger4.throwState("The main looper is not available");
            }
        } else {
            Logger4.throwState(error);
        }

        mainDispatcher = dispatcher;
    }
}
