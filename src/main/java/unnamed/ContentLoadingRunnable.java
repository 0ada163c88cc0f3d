/*
 * Runs one deferred visibility change on a ContentLoadingRelativeLayout, picked by the action
 * given at construction. Hiding clears b, sets a to -1, animates only when e is set, hides the
 * view and clears c. Showing clears c and, unless d is set, stores the current time in a, animates
 * only when f is set, shows the view and clears b.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.soldebex.pdf.widget.ContentLoadingRelativeLayout;

public final class ContentLoadingRunnable implements Runnable {
   // 0 hides the layout, any other value shows it
   public final int action;
   public final ContentLoadingRelativeLayout layout;

   public ContentLoadingRunnable(ContentLoadingRelativeLayout layout, int action) {
      this.action = action;
      this.layout = layout;
   }

   @Override
   public void run() {
      int action = this.action;
      ContentLoadingRelativeLayout layout = this.layout;
      switch(action) {
      case 0:
         layout.b = false;
         layout.a = -1L;
         if (layout.e) {
            layout.startAnimation(AnimationUtils.loadAnimation(layout.getContext(), 17432577));
         }

         layout.setVisibility(8);
         layout.c = false;
         break;
      default:
         layout.c = false;
         // When d is true a show request only clears c, leaving visibility, a and b as they were.
         if (!layout.d) {
            layout.a = System.currentTimeMillis();
            if (layout.f) {
               layout.startAnimation(AnimationUtils.loadAnimation(layout.getContext(), 17432576));
            }

            layout.setVisibility(0);
            layout.b = false;
         }
      }

   }
}
