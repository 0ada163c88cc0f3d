/*
 * Posts this instance's runnable after a delay on a handler bound to the owner's main looper,
 * cancelling any earlier post first. One handler is created lazily and shared by all instances.
 * lastScheduledAt holds the wall-clock time of the latest schedule, and cancel resets it to zero.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask2 {

    public final ViewerContext owner;
    public volatile long lastScheduledAt;
    public static volatile TaskHandler handler;
    public final TaskRunnable postRunnable;


    public DelayedTask2(ViewerContext owner) {
        Preconditions.checkNotNull(owner);
        this.owner = owner;
        this.postRunnable = new TaskRunnable(24, this, owner, false);
    }
    public final void scheduleDelayed(long time) {
        // Cancelling first leaves at most one pending post per instance; a negative time only
        // cancels.
        this.cancel();
        if (time >= 0L) {
            // Fails with NullPointerException when the owner has no analytics.
            this.owner.getAnalytics().getClass();
            this.lastScheduledAt = System.currentTimeMillis();
            boolean posted = this.getHandler().postDelayed(this.postRunnable, time);
            // postDelayed returns false when the looper cannot accept the message. The delay is
            // then logged, and lastScheduledAt keeps the new time.
            if (!posted) {
                this.owner.getPlayerComponent().failureLog.log(time, "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        // Double-checked locking on the class: the volatile read lets later calls skip the lock,
        // and the second check inside stops two threads from each creating a handler.
        if (DelayedTask2.handler != null) {
            return DelayedTask2.handler;
        }
        else {
            Class<DelayedTask2> presenter_tag = DelayedTask2.class;
            synchronized (presenter_tag) {
                if (DelayedTask2.handler == null) {
                    DelayedTask2.handler = new TaskHandler(this.owner.getContext().getMainLooper(), 7);
                }

                TaskHandler handler = DelayedTask2.handler;
                return handler;
            }
        }
    }

    public final void cancel() {
        // lastScheduledAt goes back to zero along with removing the pending post.
        this.lastScheduledAt = 0L;
        this.getHandler().removeCallbacks(this.postRunnable);
    }

    public abstract void performTask();

}
