/*
 * A dialog whose back-button behavior depends on the mode given at construction. The mode also
 * decides the type the stored fragment is cast to: AnnotHolder for mode 0, TabbedFragment for mode
 * 1, and SimpleDialogFragment for any other mode.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.soldebex.pdf.controls.AnnotStyleView;
import com.soldebex.pdf.controls.CustomFragmentTabLayout;

public final class ToolSettingsDialog extends Dialog {
   public final int mode;
   public final androidx.fragment.app.g fragment;

   @Override
   public final void onBackPressed() {
      androidx.fragment.app.g fragment = this.fragment;
      switch(this.mode) {
      case 0:
         AnnotHolder f = (AnnotHolder)fragment;
         View view = f.views.getStyleView();
         // Visibility 0 is View.VISIBLE. If the style view is already showing, back dismisses the
         // fragment. Otherwise a transition runs, the alternate view is set to 8 (View.GONE) and
         // the style view is shown again.
         if (view.getVisibility() == 0) {
            f.dismiss();
         } else {
            AnnotStyleUtils.beginTransition(f.container, f.createTransition());
            view = f.views.getAlternateView();
            view.setVisibility(8);
            view = f.views.getStyleView();
            view.setVisibility(0);
            ((AnnotStyleView)view).g();
            ((AnnotStyleView)view).o();
            f.onStyleViewShown();
            f.updateLayout();
         }

         return;
      case 1:
         TabbedFragment tabbed = (TabbedFragment)fragment;
         boolean handled = false;
         CustomFragmentTabLayout tabLayout = tabbed.tabLayout;
         boolean consumed;
         // Back goes first to the current tab's fragment when it implements BackPressable. The
         // default handling runs only if that fragment returns false or there is no such fragment.
         if (tabLayout != null && tabLayout.getCurrentFragment() instanceof BackPressable) {
            tabLayout = tabbed.tabLayout;
            consumed = ((BackPressable)tabLayout.getCurrentFragment()).handleBackPressed();
         } else {
            consumed = handled;
         }

         if (!consumed) {
            super.onBackPressed();
         }

         return;
      default:
         // In other modes the default back handling runs first, and then the fragment itself is
         // dismissed.
         super.onBackPressed();
         ((SimpleDialogFragment)fragment).dismiss();
      }
   }

   public ToolSettingsDialog(androidx.fragment.app.g fragment, Context context, int theme, int mode) {
      super(context, theme);
      this.mode = mode;
      this.fragment = fragment;
   }
}
