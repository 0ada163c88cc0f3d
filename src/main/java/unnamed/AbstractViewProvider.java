/*
 * Base for providers that return a view for an int index and report readiness through isReady.
 */
package unnamed;

import android.view.View;

public abstract class AbstractViewProvider {
    public abstract View getView(int i);

    public abstract boolean isReady();
}
