/*
 * Single shared helper that reports a view's invalidation to its parent, passing the view as both
 * child and target. It does nothing when there is no parent.
 */
package unnamed;

import android.view.ViewParent;

public final class ViewInvalidator {
    public static final ViewInvalidator INSTANCE = new ViewInvalidator();

    public final void invalidateDescendants(CoroutineDispatchHolder root) {
        ViewParent parent = root.getParent();
        if (parent != null) {
            parent.onDescendantInvalidated(root, root);
        }
    }
}
