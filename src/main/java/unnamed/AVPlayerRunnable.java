/*
 * Runs one of two static timed actions on an AVPlayerActivity, passing the activity and the long
 * value fixed at construction, so a delayed or posted action can carry its arguments.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class AVPlayerRunnable implements Runnable {
    // selects which activity callback runs
    public final int id;
    public final AVPlayerActivity activity;
    public final long value;

    public AVPlayerRunnable(AVPlayerActivity activity, long value, int id) {
        this.id = id;
        this.activity = activity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 0 runs runTimedAction. Every other id, not just 1, falls to runOtherTimedAction with
        // the same activity and value.
        switch (this.id) {
            case 0:
                AVPlayerActivity.runTimedAction(this.activity, this.value);
                return;
            default:
                AVPlayerActivity.runOtherTimedAction(this.activity, this.value);
                return;
        }
    }
}
