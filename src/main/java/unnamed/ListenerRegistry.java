package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * A class that allows subscribers to add and remove
 * single-method listener callbacks.
 */

public final class ListenerRegistry implements FeatureModule {

    public final ArrayList listeners = new ArrayList();

    @Override
    public final void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(Object listener) {
        listeners.remove(listener);
    }

    // Iterates over a snapshot of the listeners.
    public final void forEachListener(Function1 action) {
        Iterator it = CollectionsKt .toList(listeners).iterator();
        while (it.hasNext()) action.invoke((Object) it.next());
    }
}
