/*
 * Keeps a list of observer holders and walks it by index under the registry's own lock, calling
 * each holder's bookmark update with that bookmark's current value.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObserverRegistry {
    public final ArrayList observers = new ArrayList();

    public final void notifyObservers() {
        synchronized (this) {
            ArrayList observers = this.observers;
            int size = observers.size();
            int i = 0;
            while (i < size) {
                Object obj = observers.get(i);
                i++;
                BookmarkData bookmark = ((ObserverHolder) obj).bookmark;
                bookmark.update((ObserverRegistry) bookmark.getValue());
            }
        }
    }
}
