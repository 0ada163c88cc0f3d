/*
 * Runnable that resumes a fragment's transition: kind 0 starts its postponed enter transition, any
 * other kind calls the start-transition listener.
 */
package unnamed;

public final class FragmentTransitionRunnable implements Runnable {
   public final int kind;
   public final androidx.fragment.app.Fragment fragment;

   public FragmentTransitionRunnable(androidx.fragment.app.Fragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
       final int kind = this.kind;
       final androidx.fragment.app.Fragment fragment = this.fragment;

       // Every kind other than 0 passes false to the listener.
       switch(kind) {
           case 0:
               fragment.startPostponedEnterTransition();
               return;
           default:
               fragment.callStartTransitionListener(false);
       }
   }
}
