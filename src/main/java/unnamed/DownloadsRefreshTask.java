/*
 * Runnable that runs one of three static downloads-fragment callbacks chosen by the action code
 * given at construction: 0 and 1 select the first logout callback and the orientation callback.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment;

public final class DownloadsRefreshTask implements Runnable {
    public final int action;
    public final DownloadsFragment fragment;

    public DownloadsRefreshTask(DownloadsFragment downloadsFragment, int i) {
        this.action = i;
        this.fragment = downloadsFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DownloadsFragment.lambda$changeLogout$0(this.fragment);
                return;
            case 1:
                DownloadsFragment.lambda$orientationChanged$1(this.fragment);
                return;
            // Every code other than 0 and 1 lands here, so an unexpected code runs the second
            // logout callback rather than failing.
            default:
                DownloadsFragment.lambda$changeLogout$2(this.fragment);
                return;
        }
    }
}
