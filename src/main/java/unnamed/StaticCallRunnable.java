/*
 * Bundles many small tasks into one Runnable class: the kind fixed at construction selects which
 * static method run() calls, so each task is posted as an instance carrying its number. Kinds 0, 1
 * and 3 to 13 each call one static method, kind 2 makes no call, and all other kinds throw instead
 * of running a task.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SplashLandingFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment$deleteMultiTaskHandler$1;
import com.draratec.tgcplus.teachcoplus.utils.ConnectionNetworkMonitor;

public final class StaticCallRunnable implements Runnable {
    /**
     * Never changes after construction, so one instance always runs the same branch.
     */
    public final int kind;

    /**
     * The dispatcher argument is not used; this constructor always sets kind 15.
     */
    public StaticCallRunnable(HandlerDispatcher dispatcher) {
        kind = 15;
    }

    public StaticCallRunnable(int value) {
        kind = value;
    }

    @Override
    public final void run() {
        // Every case with a call ends in break, so exactly one static method runs per call of
        // run().
        switch (kind) {
            case 0:
                AVPlayerActivity.forwardOnCreateAction3();
                break;
            case 1:
                AVPlayerActivity.forwardOnCreateAction5();
                break;
            case 2: {
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
            case 3:
                BaseActivity.postRefreshContinueWatching();
                break;
            case 4:
                ConnectionNetworkMonitor.checkConnection();
                break;
            case 5:
                LecturesListAdapter.ViewHolder.goBackPressed();
                break;
            case 6:
                LoginPresenterFragment.postAppLogOut();
                break;
            case 7:
                MainActivity.resetTabState();
                break;
            case 8:
                MainActivity.clearSessionState();
                break;
            case 9:
                SearchFragment.postRefreshContinueWatching();
                break;
            case 10:
                SplashLandingFragment.postSplashTask();
                break;
            case 11:
                WatchlistFragment.postRefreshContinueWatching();
                break;
            case 12:
                WatchlistFragment.postRequestWatchList();
                break;
            case 13:
                WatchlistFragment$deleteMultiTaskHandler$1.postRequestWatchListOnComplete();
                break;
            case 14:
                // Kind 14 calls nothing and always fails with this message.
                throw new IllegalStateException(
                        "Unsupported Bitmovin Player UI used. Please use any Bitmovin Player UI 3.x.");
            case 15:
                // The instance is fetched and null-checked, and then a NullPointerException is
                // thrown every time.
                ScreenshotTask.getInstance().getClass();
                throw null;
            // Any kind above 15 or below 0 behaves exactly like kind 15.
            default:
                ScreenshotTask.getInstance().getClass();
                throw null;
        }
    }
}
