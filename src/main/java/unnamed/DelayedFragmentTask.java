/*
 * Runnable posted for a BaseViewerFragment whose taskId selects one action: periodic auto-refresh,
 * retrying a load, showing the empty view, or flagging a pending restart.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

public final class DelayedFragmentTask implements Runnable {
   public final int taskId;
   public final BaseViewerFragment fragment;

   public DelayedFragmentTask(BaseViewerFragment fragment, int taskId) {
      this.taskId = taskId;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int task = this.taskId;
      boolean refresh = true;
      BaseViewerFragment fragment = this.fragment;
      View view;
      // Ids above 2 all fall to the default branch.
      switch (task) {
          case 0:
              // Refresh when the last refresh is over two minutes old, then poll again in 30 seconds.
              if(!fragment.isBusy() && fragment.autoRefreshEnabled) {
                  if(fragment.currentItem != null) {
                      // For example, a last refresh 150000 ms ago exceeds 120000, so the second
                      // flag passes as true; 60000 ms ago passes false.
                      if(System.currentTimeMillis() - fragment.lastRefreshTime > 120000L) {
                            fragment.refresh(false, refresh, false);
                      } else {
                            fragment.refresh(false, false, false);
                      }
                  }

                  Handler handler = fragment.refreshHandler;
                  if(handler != null) {
                      // The next poll is posted only while the fragment is idle and auto-refresh
                      // is on, so a busy fragment or disabled refresh gets no new post here.
                      handler.postDelayed(fragment.refreshRunnable, 30000L);
                  }
              }
              return;
          case 1:
              if(fragment.progressIndicator != null) {
                  // The progress indicator is hidden before retrying, and only if it exists.
                  fragment.setProgressVisible(false);
              }

              fragment.retryLoad();
              return;
          case 2:
              if(fragment.getActivity() != null) {
                  view = fragment.emptyView;
                  if(view != null) {
                        // 0 is View.VISIBLE; the view is shown only while the fragment is still
                        // attached to an activity.
                        view.setVisibility(0);
                  }
              }
              return;
          default:
              // Only a fragment with pending state is marked for restart.
              if(fragment.pendingState != null) {
                 fragment.restartPending = true;
              }
      }
   }
}
