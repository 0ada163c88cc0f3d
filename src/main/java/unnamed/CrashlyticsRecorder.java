package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * Records non-fatal exceptions through the Crashlytics core.
 */
public final class CrashlyticsRecorder {
    public final Callback2 core;

    public CrashlyticsRecorder(Callback2 core) {

        this.core = core;
    }

    /** Returns the registered {@link CrashlyticsRecorder} component. */
    public static CrashlyticsRecorder getInstance() {
        CrashlyticsRecorder instance = (CrashlyticsRecorder) AppComponents.getDefault().get(CrashlyticsRecorder.class);
        if (instance != null) {
            return instance;
        }
        ErrorUtil.reportMissing("FirebaseCrashlytics component is not present.");
        return null;
    }


    /**
     * Queues a non-fatal exception for recording. A null value is logged and ignored.
     *
     * @param throwable the exception to record
     */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }

        Map<String, String> emptyMap = Collections.emptyMap();
        ((TaskQueue) core.dispatcher.callback).submit(new RecordExceptionTask(core, throwable));
    }


}
