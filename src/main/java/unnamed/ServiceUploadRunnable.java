/*
 * Runs one of two jobs chosen by kind, with the same fields holding different objects per
 * constructor. Kind 0 computes a list diff and posts the result to the differ's executor as a
 * DeferredTask. Any other kind ends a measurement service upload: it stops the service for startId
 * and, only if that succeeds, logs and completes the wakeful intent.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;

import java.util.List;

public final class ServiceUploadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object listener;
    public final int startId;

    /**
     * Sets kind 1, with the intent in target, the logger in listener and the host in source.
     */
    public ServiceUploadRunnable(MeasurementServiceHost host, int startId, Logger3 logger, Intent intent) {
        this.kind = 1;
        this.source = host;
        this.startId = startId;
        this.listener = logger;
        this.target = intent;
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // The diff is computed on whatever thread runs this, before the result is handed
                // to config.execute.
                ListDiffResult diffResult = ListDiffs.calculate(new ListDiffCallback(this));
                ((ListDiffer) target).config.execute(new DeferredTask(5, this, diffResult, false));
                break;
            }
            default: {
                MeasurementServiceHost host = (MeasurementServiceHost) this.source;
                Logger3 logger = (Logger3) this.listener;
                Intent intent = (Intent) target;
                Service service = (Service) host.service;
                MeasurementServiceCallback callback = (MeasurementServiceCallback) service;
                int startId = this.startId;
                // If stopping fails for this startId, nothing is logged and the intent stays
                // uncompleted.
                if (callback.callStopSelfResult(startId)) {
                    logger.verbose.logValue(startId, "Local AppMeasurementService processed last upload request. StartId");
                    Logger3 serviceLogger = AppContext.getInstance(service, null, null).logger;
                    AppContext.checkInitialized(serviceLogger);
                    serviceLogger.verbose.log("Completed wakeful intent.");
                    callback.completeWakefulIntent(intent);
                }
            }
        }

    }

    /**
     * Sets kind 0, with the old list in source, the new list in listener and the generation in
     * startId.
     */
    public ServiceUploadRunnable(ListDiffer differ, List oldList, List newList, int generation) {
        this.kind = 0;
        this.target = differ;
        this.source = oldList;
        this.listener = newList;
        this.startId = generation;
    }
}
