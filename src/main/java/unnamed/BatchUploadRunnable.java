/*
 * Runs one of several jobs on the measurement engine for a single request, picked by the action
 * code given at construction. Action 0 uploads queued batches, may flush pending work and may
 * start a client-side upload. Action 1 hands the request to the engine's enqueue handler, action 2
 * marks the request and then triggers an upload for it, and any other code only marks it. Every
 * branch calls ensureStarted on the engine before anything else.
 */
package unnamed;

public final class BatchUploadRunnable implements Runnable {

    public final DatabaseOwner service;
    public final ParcelableApplicationInfo request;
    public final int action;

    public BatchUploadRunnable(DatabaseOwner service, ParcelableApplicationInfo request, int action) {
        this.action = action;
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        // Cases 0 to 2 also require the scheduler's worker thread, an engine that is not shut down
        // and a non-empty app id; the default case skips all of those checks.
        switch (action) {
            case 0: {
                MeasurementEngine engine = service.database;
                engine.ensureStarted();
                engine.getScheduler().checkOnWorkerThread();
                engine.checkNotShutDown();
                Checks.checkNotNull(request);
                String appId = request.appId;
                Checks.checkNotEmpty(appId);
                boolean timeBased = engine.getConfig().getBoolean(null, MeasurementFlags.TIME_BASED_UPLOADS);
                int batches = 0;
                // With the time-based flag on, each upload call passes a null app id instead of
                // appId, plus a cutoff of now minus the configured window.
                if (timeBased) {
                    engine.getClock().getClass();
                    long now = System.currentTimeMillis();
                    int maxBatches = engine.getConfig().getInt(null, MeasurementFlags.MAX_TIME_BASED_UPLOAD_BATCHES);
                    engine.getConfig();
                    long cutoff = now - (Long) MeasurementFlags.UPLOAD_WINDOW_MILLIS.get(null);
                    // Upload batches until none remain or the limit is reached.
                    for (; batches < maxBatches && engine.uploadBatch(cutoff, null); batches++) {}
                } else {
                    engine.getConfig();
                    long maxBatches = ((Integer) MeasurementFlags.MAX_UPLOAD_BATCHES.get(null)).intValue();
                    // Upload batches for this app until none remain or the limit is reached.
                    for (; batches < maxBatches && engine.uploadBatch(0L, appId); batches++) {}
                }
                // The flush runs only after the upload loop, and it re-checks the worker thread
                // first.
                if (engine.getConfig().getBoolean(null, MeasurementFlags.FLUSH_ON_BACKGROUND)) {
                    engine.getScheduler().checkOnWorkerThread();
                    engine.flushPending();
                }
                ClientUploadManager uploadManager = engine.clientUploadManager;
                UploadEligibility eligibility = UploadEligibility.fromValue(request.clientUploadStatus);
                uploadManager.ensureInitialized();
                // A client-side upload starts only when the request's status maps to the eligible
                // value, the app is not excluded and its stored config has a non-empty upload URL;
                // a null config skips it.
                if (eligibility == UploadEligibility.CLIENT_UPLOAD_ELIGIBLE && !ClientUploadManager.isExcluded(appId)) {
                    ConfigStore store = uploadManager.owner.configStore;
                    MeasurementEngine.requireInitialized(store);
                    RemoteConfig config = store.getConfig(appId);
                    if (config != null && config.hasSgtmSettings() && !config.getSgtmSettings().getUploadUrl().isEmpty()) {
                        engine.getLogger().verbose.log(appId, "[sgtm] Going background, trigger client side upload. appId");
                        engine.getClock().getClass();
                        engine.triggerClientUpload(System.currentTimeMillis(), appId);
                    }
                }
                break;
            }
            case 1:
            {
                MeasurementEngine engine = service.database;
                engine.ensureStarted();
                engine.getScheduler().checkOnWorkerThread();
                engine.checkNotShutDown();
                Checks.checkNotEmpty(request.appId);
                engine.onEnqueueRequest(request);
                break;
            }
            case 2:
            {
                MeasurementEngine engine = service.database;
                engine.ensureStarted();
                engine.getScheduler().checkOnWorkerThread();
                engine.checkNotShutDown();
                Checks.checkNotEmpty(request.appId);
                // Unlike action 1, this path marks the request and then triggers an upload instead
                // of enqueueing it.
                engine.markRequest(request);
                engine.triggerUpload(request);
                break;
            }
            default: {
                MeasurementEngine engine = service.database;
                engine.ensureStarted();
                engine.markRequest(request);
                break;
            }
        }
    }
}
