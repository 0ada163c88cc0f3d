/*
 * Wraps a view as the only child of a FrameLayout and forwards action-view collapse and expand
 * calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionFrame extends FrameLayout implements CollapsibleView {
   public final CollapsibleActionView actionView;

   public CollapsibleActionFrame(View view) {
      super(view.getContext());
      // The view must implement CollapsibleActionView; if it does not, this cast throws
      // ClassCastException before the view is added.
      this.actionView = (CollapsibleActionView) view;
      this.addView(view);
   }

   @Override
   public final void onActionViewCollapsed() {
      this.actionView.onActionViewCollapsed();
   }

   @Override
   public final void onActionViewExpanded() {
      this.actionView.onActionViewExpanded();
   }
}
