/*
 * One state of a player state machine, where kind selects the behaviour of two hooks that both act
 * on the shared PlayerStateMachine. setAttachment schedules delayed runnables, starts or releases
 * the analytics and ad sources and counts attempts. requireNonNull resets or reads machine fields
 * and notifies listeners through callbackQueue with runnables tagged per case. Kinds without a
 * case fall back to the superclass or to a generic dispatch.
 */
package unnamed;

import com.bitmovin.analytics.data.ErrorCode;

public final class TransitionHandler extends ServiceBridge {
    public final int kind;

    public TransitionHandler(String str, int i) {
        super(str);
        this.kind = i;
    }

    @Override
    public void setAttachment(PlayerStateMachine stateMachine, Object obj) {
        switch (this.kind) {
            case 2:
                // retryCount indexes retryDelays, so it must stay below that array's length
                // whenever this kind runs.
                stateMachine.handler.postDelayed(new DelayedRunnable(stateMachine, 1), PlayerStateMachine.retryDelays[stateMachine.retryCount].intValue());
                stateMachine.analyticsSource.start();
                return;
            case 3:
                ErrorCode code = (ErrorCode) obj;
                // Releases the ad source before listeners hear of the error carried in obj, which
                // must be an ErrorCode.
                stateMachine.adSource.release();
                stateMachine.callbackQueue.forEachListener(new ErrorRunnable(stateMachine, code, 2));
                return;
            case 4:
                stateMachine.callbackQueue.forEachListener(new StartRunnable(stateMachine, 1));
                return;
            case 6:
                stateMachine.handler.postDelayed(new DelayedRunnable(stateMachine, 0), stateMachine.delayMs);
                return;
            case 7:
                // Each entry counts one more attempt; the timer starts only if it is not already
                // running, so repeated entries share one timing span.
                DescriptorBuilder tracker = stateMachine.bufferTracker;
                tracker.attempts++;
                IntervalTimer timer = (IntervalTimer) tracker.timer;
                if (!timer.running) {
                    timer.start();
                }
                return;
            case 9:
                stateMachine.adSource.start();
                return;
            default:
                super.setAttachment(stateMachine, obj);
                return;
        }
    }

    @Override
    public final void requireNonNull(PlayerStateMachine stateMachine, long time, ServiceBridge event) {
        switch (this.kind) {
            case 0:
                stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, time, 1));
                return;
            case 1:
                stateMachine.callbackQueue.forEachListener(new StartRunnable(stateMachine, 0));
                return;
            case 2:
                // Resets the retry counter and drops every pending handler callback, including a
                // retry posted on entry, before releasing the analytics source.
                stateMachine.retryCount = 0;
                stateMachine.handler.removeCallbacksAndMessages(null);
                stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, time, 2));
                stateMachine.analyticsSource.release();
                return;
            case 3:
                stateMachine.pendingRequest = null;
                return;
            case 4:
                stateMachine.pendingRequest = null;
                return;
            case 5:
                stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, time, 3));
                return;
            case 6:
                stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, time, 4));
                stateMachine.handler.removeCallbacksAndMessages(null);
                return;
            case 7:
                DescriptorBuilder tracker = stateMachine.bufferTracker;
                ListenerRegistry queue = stateMachine.callbackQueue;
                // More than 50 counted attempts, such as a 51st, reports the quality-change
                // threshold error instead of the normal start notification.
                if (tracker.attempts > 50) {
                    ErrorCode errorCode = ErrorCatalog.ANALYTICS_QUALITY_CHANGE_THRESHOLD_EXCEEDED.getErrorCode();
                    queue.forEachListener(new ErrorRunnable(stateMachine, errorCode, 3));
                    return;
                }
                queue.forEachListener(new StartRunnable(stateMachine, 2));
                return;
            case 8:
                stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, time, 5));
                return;
            case 9:
                stateMachine.adSource.release();
                // Elapsed time is added to the position. On END with zero elapsed time, the
                // position still moves on by 1.
                stateMachine.positionMs += time;
                if (event == PlaybackEvents.END) {
                    if (time == 0) {
                        stateMachine.positionMs++;
                    }
                    AnalyticsController controller = stateMachine.context;
                    // The stored sessionId value is handed to listeners and cleared to zero, so
                    // each value is reported at most once.
                    long sessionTime = controller.sessionId;
                    controller.sessionId = 0L;
                    stateMachine.callbackQueue.forEachListener(new TimeoutRunnable(stateMachine, sessionTime, 6));
                    stateMachine.active = true;
                    return;
                }
                return;
            default:
                // Any other kind passes itself to listeners through a generic dispatch runnable.
                stateMachine.callbackQueue.forEachListener(new DispatchLambda3(11, stateMachine, this));
                return;
        }
    }
}
