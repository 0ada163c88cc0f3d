/*
 * Disposable wrapper around a Timer. dispose cancels the timer when one is set and leaves tasks
 * and state untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Timer;

public final class TimerHandle implements Disposable4 {
    public Timer timer;

    public ArrayList tasks;
    public TimerState state;

    @Override
    public final void dispose() {
        // A null timer makes dispose a no-op.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
