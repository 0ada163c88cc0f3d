/*
 * Forwards child add and remove events from a CoordinatorLayout to the layout's own
 * mOnHierarchyChangeListener, when one is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
        super();
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if(this.coordinatorLayout.mOnHierarchyChangeListener != null) {
            this.coordinatorLayout.mOnHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // On removal the layout first recomputes its children with event type 2, the view-removed
        // case, and only then forwards the event; additions are forwarded without that step.
        this.coordinatorLayout.onChildViewsChanged(2);
        if(this.coordinatorLayout.mOnHierarchyChangeListener != null) {
            this.coordinatorLayout.mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
