/*
 * Callback that fills a parent ViewGroup for the given position.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewGroupInitializer {

    void populate(ViewGroup parent, int position);
}
