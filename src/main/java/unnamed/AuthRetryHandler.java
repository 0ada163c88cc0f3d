/*
 * Continues a background task by checking its integer result. A result of 402 triggers a fresh
 * ServiceBridge.bindService call with the stored context, intent and flag, and any other result
 * passes through untouched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class AuthRetryHandler implements TaskContinuation {

    public final Context context;
    public final Intent intent;
    public final boolean flag;

    public AuthRetryHandler(Context context, Intent intent, boolean flag) {
        this.context = context;
        this.intent = intent;
        this.flag = flag;
    }

    @Override
    public final Object then(BackgroundTask task) {
        // The result is cast to Integer, so a task whose result is not an Integer throws
        // ClassCastException here.
        if (((Integer) task.getResult()).intValue() != 402) {
            return task;
        }
        return ServiceBridge.bindService(this.context, this.intent, this.flag).continueWith(new TaskExecutor(1), new ResultMapper(1));
    }
}
