/*
 * Runs one of twenty-odd unrelated background or UI jobs, chosen by taskType. Each job reads its
 * inputs from firstArg, secondArg and thirdArg, which carry different types in each case. run()
 * switches on taskType, handles most cases inline, and hands cases 19, 20, 21 and 23 to private
 * helpers. The jobs cover tooltip arrow placement, scroll fling steps, in-app message matching,
 * reflow page taps, conditional HTTP download into a file cache, paced report sending, lifecycle
 * replay, billing and cast message callbacks, and measurement work: queued batch upload results,
 * app instance id lookups, event evaluation, and property updates. Any value of taskType that no
 * case matches, including 24, falls to the cast channel message branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.zzd;
import com.google.android.material.appbar.AppBarLayout;
import com.soldebex.pdf.controls.ReflowControl;
import com.skydoves.balloon.radius.RadiusLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/* Runs one of several small tasks; taskType selects the task and the meaning of the three arguments. */
public final class TaskRunner2 implements Runnable {
    /**
     * firstArg, secondArg and thirdArg have no fixed type; each switch branch casts them to what
     * it needs, so a runner must be built with taskType and arguments that agree, or run() throws
     * ClassCastException.
     */
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    /**
     * Fixed at construction. It picks the branch in run() and therefore decides how the three
     * argument fields are read.
     */
    public final int taskType;

    /**
     * Builds a case-20 runner. The result holder goes in firstArg, the metadata in secondArg and
     * the client in thirdArg, matching the casts in fetchAppInstanceId(). The client is checked
     * for null before it is stored.
     */
    public TaskRunner2(RemoteServiceClient client, AtomicReference resultRef, AppMetadata metadata) {
        this.taskType = 20;
        this.firstArg = resultRef;
        this.secondArg = metadata;
        Objects.requireNonNull(client);
        this.thirdArg = client;
    }

    /**
     * Applies the result of one client-side batch upload to the local upload queue. It reads the
     * queued row by rowId, then on success clears backoff for the row's destination, deletes the
     * row and may promote a linked signal row. On any other status it bumps the row's retry count,
     * and on a backoff status it first sets up or advances backoff for the destination. It must
     * run on the engine's worker thread, which checkOnWorkerThread() enforces before any database
     * access.
     */
    private void processQueuedBatch() {
        MeasurementBinder binder = (MeasurementBinder) this.firstArg;
        AppMetadata metadata = (AppMetadata) this.secondArg;
        BatchUploadStatus batchStatus = (BatchUploadStatus) this.thirdArg;
        MeasurementEngine engine = binder.engine;
        engine.verifyInitialized();
        String appId = metadata.appId;
        Checks.checkNotEmpty(appId);
        // A per-destination map of BackoffState, shared through the engine, so backoff set here
        // persists between batches aimed at the same destination.
        HashMap backoffStates = engine.destinationBackoff;
        engine.getScheduler().checkOnWorkerThread();
        engine.ensureDatabaseReady();
        MeasurementStore store = engine.store;
        MeasurementEngine.ensureReady(store);
        long rowId = batchStatus.rowId;
        long signalRowId = batchStatus.signalRowId;
        int status = batchStatus.status;
        store.verifyOnWorker();
        store.verifyReady();
        Cursor cursor = null;
        QueuedBatch batch = null;
        try {
            // Reads at most one row (limit "1") by rowId. Columns are read back by position below,
            // so the column order in this array must match the indexes 1 to 9 used in the
            // toQueuedBatch call.
            cursor = store.getWritableDb().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
            if (cursor.moveToFirst()) {
                String batchAppId = cursor.getString(1);
                Checks.checkNotEmpty(batchAppId);
                // The rowId passed on is the one requested, not read from column 0. The app id
                // comes from the stored row rather than from the caller's metadata.
                batch = store.toQueuedBatch(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
            }
        } catch (SQLiteException e) {
            // A query error is logged and leaves batch null, so it is handled below the same way
            // as a row that does not exist.
            MeasurementLogger logger = ((MeasurementRuntime) store.owner).logger;
            MeasurementRuntime.checkLogger(logger);
            logger.error.logValues(Long.valueOf(rowId), e, "Error to querying MeasurementBatch from upload_queue. rowId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No matching row means there is nothing to update; for example, the row may already have
        // been deleted by an earlier success report for the same rowId.
        if (batch == null) {
            engine.getLogger().warning.logValues(appId, Long.valueOf(rowId), "[sgtm] Queued batch doesn't exist. appId, rowId");
            return;
        }
        String destination = batch.destination;
        // Any status other than SUCCESS goes to the else branch, where the retry count is raised.
        // BACKOFF additionally updates the destination's backoff state there.
        if (status == UploadStatus.SUCCESS.getStatusCode()) {
            // A successful upload ends any backoff for this destination, so the next batch aimed
            // at it is not delayed.
            if (backoffStates.containsKey(destination)) {
                backoffStates.remove(destination);
            }
            MeasurementStore deleteStore = engine.store;
            MeasurementEngine.ensureReady(deleteStore);
            Long rowIdValue = Long.valueOf(rowId);
            deleteStore.deleteQueuedBatch(rowIdValue);
            engine.getLogger().verbose.logValues(appId, rowIdValue, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
            // A positive signalRowId names a linked row that waits in GOOGLE_SIGNAL_PENDING state
            // until this batch succeeds; zero or a negative value means there is no linked row.
            if (signalRowId > 0) {
                MeasurementStore signalStore = engine.store;
                MeasurementEngine.ensureReady(signalStore);
                MeasurementRuntime runtime = (MeasurementRuntime) signalStore.owner;
                signalStore.verifyOnWorker();
                signalStore.verifyReady();
                Long signalRowIdValue = Long.valueOf(signalRowId);
                ContentValues contentValues = new ContentValues();
                // Changing the type to GOOGLE_SIGNAL and resetting creation_timestamp to now makes
                // the linked row a normal queued upload, stamped with the time of promotion rather
                // than the time it was queued.
                contentValues.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.getTypeCode()));
                ClockSource clock = runtime.clock;
                MeasurementLogger logger = runtime.logger;
                // getClass() on the clock serves only as a null check; the timestamp itself comes
                // from System.currentTimeMillis().
                clock.getClass();
                contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                try {
                    // The WHERE clause also requires the app id and the pending type, so a row
                    // that belongs to another app or was already promoted is left alone and the
                    // count comes back 0.
                    long updatedRows = signalStore.getWritableDb().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.getTypeCode())});
                    // Exactly one row should change; 0 means the pending row was missing or
                    // already promoted. This is only logged, and the upload trigger below still
                    // runs.
                    if (updatedRows != 1) {
                        MeasurementRuntime.checkLogger(logger);
                        logger.warning.logValues(appId, signalRowIdValue, "Google Signal pending batch not updated. appId, rowId");
                    }
                } catch (SQLiteException e) {
                    MeasurementRuntime.checkLogger(logger);
                    logger.error.logThreeValues("Failed to update google Signal pending batch. appid, rowId", appId, Long.valueOf(signalRowId), e);
                    // Unlike the read above, a write error is rethrown after logging, so the
                    // upload trigger below does not run.
                    throw e;
                }
                engine.getLogger().verbose.logValues(appId, Long.valueOf(signalRowId), "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                // Asks the engine to upload for this app now that the promoted row is eligible.
                engine.triggerUpload(appId);
            }
        } else {
            // First backoff for a destination creates a fresh BackoffState. Later ones raise
            // attempts and recompute nextRetryAt from the new count.
            if (status == UploadStatus.BACKOFF.getStatusCode()) {
                BackoffState backoff = (BackoffState) backoffStates.get(destination);
                if (backoff == null) {
                    backoff = new BackoffState(engine);
                    backoffStates.put(destination, backoff);
                } else {
                    backoff.attempts++;
                    backoff.nextRetryAt = backoff.computeNextRetryAt();
                }
                engine.getClock().getClass();
                // Milliseconds until the next allowed retry. The log shows whole seconds by
                // integer division, e.g. nextRetryAt 30,500 ms after now logs 30.
                long delayMillis = backoff.nextRetryAt - System.currentTimeMillis();
                engine.getLogger().verbose.logThreeValues("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, Long.valueOf(delayMillis / 1000));
            }
            // Runs for every non-success status, including BACKOFF, so each failed client upload
            // counts as one retry on the queued row.
            MeasurementStore retryStore = engine.store;
            MeasurementEngine.ensureReady(retryStore);
            Long rowIdValue = Long.valueOf(batchStatus.rowId);
            retryStore.incrementRetryCount(rowIdValue);
            engine.getLogger().verbose.logValues(appId, rowIdValue, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
        }
    }

    /**
     * Case 20. It fetches the app instance id from the remote service into the shared
     * AtomicReference, while other threads may wait on that same object. The whole method holds
     * the reference's monitor, so the notify calls below are legal and a waiter cannot see a
     * half-written result.
     */
    private void fetchAppInstanceId() {
        AtomicReference resultRef = (AtomicReference) this.firstArg;
        synchronized (resultRef) {
            try {
                try {
                    RemoteServiceClient client = (RemoteServiceClient) this.thirdArg;
                    MeasurementRuntime runtime = (MeasurementRuntime) client.owner;
                    PersistedConfig config = runtime.config;
                    MeasurementRuntime.checkInitialized(config);
                    // Without analytics storage consent the id is not fetched. The cached copy in
                    // the frontend and the persisted copy are both cleared, and the waiter
                    // receives null.
                    if (!config.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.checkLogger(logger);
                        logger.info.log("Analytics storage consent denied; will not get app instance id");
                        MeasurementFrontend frontend = ((MeasurementRuntime) client.owner).frontend;
                        MeasurementRuntime.checkActive(frontend);
                        frontend.appInstanceIdRef.set(null);
                        PersistedConfig storedConfig = runtime.config;
                        MeasurementRuntime.checkInitialized(storedConfig);
                        storedConfig.appInstanceId.setValue(null);
                        resultRef.set(null);
                    } else {
                        MeasurementService service = client.service;
                        // A null service means no bound connection. The error is only logged and
                        // resultRef keeps whatever value it held before.
                        if (service != null) {
                            // The service's answer is stored even when it is null. Only a non-null
                            // id is copied into the frontend cache and the persisted config.
                            resultRef.set(service.getAppInstanceId((AppMetadata) this.secondArg));
                            String appInstanceId = (String) resultRef.get();
                            if (appInstanceId != null) {
                                MeasurementFrontend frontend = ((MeasurementRuntime) client.owner).frontend;
                                MeasurementRuntime.checkActive(frontend);
                                frontend.appInstanceIdRef.set(appInstanceId);
                                PersistedConfig storedConfig = runtime.config;
                                MeasurementRuntime.checkInitialized(storedConfig);
                                storedConfig.appInstanceId.setValue(appInstanceId);
                            }
                            // Called after the remote call returns normally, whether or not the id
                            // was null.
                            client.afterServiceCall();
                        } else {
                            // The service is not connected here, so the lookup gives up without
                            // changing resultRef.
                            MeasurementLogger logger = runtime.logger;
                            MeasurementRuntime.checkLogger(logger);
                            logger.error.log("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException e) {
                    MeasurementLogger logger = ((MeasurementRuntime) ((RemoteServiceClient) this.thirdArg).owner).logger;
                    MeasurementRuntime.checkLogger(logger);
                    logger.error.logValue(e, "Failed to get app instance id");
                }
            } catch (Throwable t) {
                ((AtomicReference) this.firstArg).notify();
                // Rethrown after waking waiters, so a thread blocked in wait() on the reference is
                // released on this failure path too.
                throw t;
            }
            // Wakes the waiting threads on every normal exit: consent denied, no service, success
            // or RemoteException.
            resultRef.notify();
        }
    }

    /**
     * Case 21. It gets the app instance id like fetchAppInstanceId() but hands it to an
     * IdResultReceiver through the runtime's ResultDispatcher instead of an AtomicReference. Here
     * firstArg is the metadata and secondArg the receiver. The receiver is sent exactly one value
     * on every path: the id, or null when consent is denied, the service is missing or the call
     * throws.
     */
    private void fetchAppInstanceIdAndRecord() {
        IdResultReceiver receiver = (IdResultReceiver) this.secondArg;
        RemoteServiceClient client = (RemoteServiceClient) this.thirdArg;
        MeasurementRuntime runtime = (MeasurementRuntime) client.owner;
        // Stays null unless the service returns an id, so each early branch delivers null.
        String appInstanceId = null;
        try {
            try {
                PersistedConfig config = runtime.config;
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkInitialized(config);
                // The same consent rule as fetchAppInstanceId(): cached and persisted ids are
                // cleared, and appInstanceId stays null.
                if (!config.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementRuntime.checkLogger(logger);
                    logger.info.log("Analytics storage consent denied; will not get app instance id");
                    MeasurementFrontend frontend = runtime.frontend;
                    MeasurementRuntime.checkActive(frontend);
                    frontend.appInstanceIdRef.set(null);
                    MeasurementRuntime.checkInitialized(config);
                    config.appInstanceId.setValue(null);
                } else {
                    MeasurementService service = client.service;
                    if (service == null) {
                        MeasurementRuntime.checkLogger(logger);
                        logger.error.log("Failed to get app instance id");
                    } else {
                        // The remote call may return null; only a non-null result is cached and
                        // persisted, but either value is delivered.
                        appInstanceId = service.getAppInstanceId((AppMetadata) this.firstArg);
                        if (appInstanceId != null) {
                            MeasurementFrontend frontend = runtime.frontend;
                            MeasurementRuntime.checkActive(frontend);
                            frontend.appInstanceIdRef.set(appInstanceId);
                            MeasurementRuntime.checkInitialized(config);
                            config.appInstanceId.setValue(appInstanceId);
                        }
                        client.afterServiceCall();
                    }
                }
            } catch (RemoteException e) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkLogger(logger);
                logger.error.logValue(e, "Failed to get app instance id");
            }
        } catch (Throwable t) {
            // On an unexpected throwable the receiver still gets the current value, usually null,
            // before the throwable propagates.
            ResultDispatcher dispatcher = runtime.resultDispatcher;
            MeasurementRuntime.checkInitialized(dispatcher);
            dispatcher.deliverString(appInstanceId, receiver);
            throw t;
        }
        ResultDispatcher dispatcher = runtime.resultDispatcher;
        MeasurementRuntime.checkInitialized(dispatcher);
        dispatcher.deliverString(appInstanceId, receiver);
    }

    /**
     * Case 23. It logs that the last upload request was processed, then tells the helper's owning
     * service that the job with these parameters is finished. The owner must be a Service that
     * also implements JobCallbacks, or the cast throws.
     */
    private void notifyJobFinished() {
        JobServiceHelper helper = (JobServiceHelper) this.firstArg;
        MeasurementLogger logger = (MeasurementLogger) this.secondArg;
        JobParameters jobParameters = (JobParameters) this.thirdArg;
        logger.verbose.log("AppMeasurementJobService processed last upload request.");
        ((JobCallbacks) ((Service) helper.owner)).finishJob(jobParameters);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case reads the three argument fields under its own casts. Cases 19 to 21 and 23
        // delegate to the private helpers above; taskType 24 and any other unmatched value reach
        // the default branch.
        switch (this.taskType) {
            case 0: {
                // Case 0 positions a tooltip arrow next to its anchor after the popup has been
                // laid out. firstArg is the arrow view, secondArg the popup and thirdArg the
                // anchor.
                AppCompatImageView arrowView = (AppCompatImageView) this.firstArg;
                TooltipPopup popup = (TooltipPopup) this.secondArg;
                popup.getClass();
                TooltipBinding binding = popup.binding;
                View anchor = (View) this.thirdArg;
                TooltipConfig config = popup.config;
                // With a fixed alignment the configured side is kept as is. Otherwise the side may
                // be flipped when the popup window was placed on the opposite side of the anchor
                // from the one configured.
                if (config.alignRule != ArrowAlignRule.ALIGN_FIXED) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int[] location = {0, 0};
                    // Screen position of the popup's content; location[1] is its top y, compared
                    // below with the anchor's visible bounds.
                    popup.popupWindow.getContentView().getLocationOnScreen(location);
                    ArrowSide side = config.arrowSide;
                    ArrowSide top = ArrowSide.TOP;
                    // A top arrow whose popup top lies above the anchor's bottom edge becomes a
                    // bottom arrow. Likewise a bottom arrow whose popup top lies below the
                    // anchor's top becomes a top arrow. The new side is written back into the
                    // shared config before refreshArrow().
                    if (side == top && location[1] < rect.bottom) {
                        ArrowSide bottom = ArrowSide.BOTTOM;
                        bottom.getClass();
                        config.arrowSide = bottom;
                    } else if (side == ArrowSide.BOTTOM && location[1] > rect.top) {
                        top.getClass();
                        config.arrowSide = top;
                    }
                    popup.refreshArrow();
                }
                // Cases 1 to 4 come from the enum switch map for the arrow side. Each rotates the
                // arrow and puts it against one edge of the content card with a 1-pixel overlap,
                // so no gap shows between arrow and card.
                switch (ArrowSideMappings.$EnumSwitchMapping$0[config.arrowSide.ordinal()]) {
                    case 1:
                        arrowView.setRotation(180.0f);
                        arrowView.setX(popup.getArrowX(anchor));
                        // Bottom edge of the card minus one pixel; x follows the anchor through
                        // getArrowX().
                        arrowView.setY((((RadiusLayout) binding.contentCard).getY() + ((RadiusLayout) binding.contentCard).getHeight()) - 1.0f);
                        WeakHashMap propertyAnimators = ViewCompatState.propertyAnimators;
                        // Only this orientation resets the arrow's elevation to 0.
                        ViewElevation.setElevation(arrowView, 0.0f);
                        break;
                    case 2:
                        arrowView.setRotation(0.0f);
                        arrowView.setX(popup.getArrowX(anchor));
                        // Puts the arrow's bottom one pixel inside the card's top edge, since
                        // arrowSize is the arrow's extent along y here.
                        arrowView.setY((((RadiusLayout) binding.contentCard).getY() - config.arrowSize) + 1.0f);
                        break;
                    case 3:
                        arrowView.setRotation(-90.0f);
                        // Left of the card by arrowSize, overlapping by one pixel; y follows the
                        // anchor through getArrowY().
                        arrowView.setX((((RadiusLayout) binding.contentCard).getX() - config.arrowSize) + 1.0f);
                        arrowView.setY(popup.getArrowY(anchor));
                        break;
                    case 4:
                        arrowView.setRotation(90.0f);
                        // Right edge of the card minus one pixel.
                        arrowView.setX((((RadiusLayout) binding.contentCard).getX() + ((RadiusLayout) binding.contentCard).getWidth()) - 1.0f);
                        arrowView.setY(popup.getArrowY(anchor));
                        break;
                }
                // The arrow is shown (0 is View.VISIBLE) only after its side and position are set,
                // so it never appears in a stale spot.
                arrowView.setVisibility(0);
                return;
            }
            case 1: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.firstArg;
                ScrollingHeaderBehavior behavior = (ScrollingHeaderBehavior) this.secondArg;
                View child = (View) this.thirdArg;
                // Case 1 steps a fling animation for a scrolling header. Nothing happens when
                // there is no child view or the behavior has no scroller.
                if (child != null) {
                    OverScroller overScroller = behavior.scroller;
                    if (overScroller != null) {
                        // While the scroller still moves, each frame applies the current y offset
                        // and reposts this same runnable for the next animation frame. The loop
                        // ends the first time computeScrollOffset() returns false.
                        if (overScroller.computeScrollOffset()) {
                            behavior.applyOffset(coordinatorLayout, child, behavior.scroller.getCurrY());
                            child.postOnAnimation(this);
                            return;
                        } else {
                            // On the final frame the behavior and child are cast to the
                            // AppBarLayout types, so this case only works with an AppBarLayout
                            // child driven by its BaseBehavior.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                            AppBarLayout appBarLayout = (AppBarLayout) child;
                            baseBehavior.F(coordinatorLayout, appBarLayout);
                            if (appBarLayout.l) {
                                appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                Map attributes = (Map) this.firstArg;
                // A disabled helper gives a null list, which leads to the early return below.
                ArrayList messages = !MobileHelper.disabled ? MobileConfig.getInstance().inAppMessages : null;
                // Nothing is done with no messages, or for an event whose "pev2" attribute equals
                // the in-app message marker. Events tagged as in-app message events therefore
                // never trigger another message.
                if (messages == null || messages.size() <= 0 || (attributes != null && attributes.containsKey("pev2") && attributes.get("pev2").toString().equals("ADBINTERNAL:In-App Message"))) {
                    return;
                }
                // Copies are handed to shouldShow(), so a message check cannot alter the caller's
                // attribute or data maps.
                HashMap copiedData = MapHelper.copyMap((Map) this.secondArg);
                HashMap copiedAttributes = MapHelper.copyMap(attributes);
                int size = messages.size();
                // Messages are checked in list order and only the first match is shown; at most
                // one message appears per run.
                for (int i = 0; i < size; i++) {
                    InAppMessage message = (InAppMessage) messages.get(i);
                    if (message.shouldShow(copiedAttributes, copiedData, (Map) this.thirdArg)) {
                        message.show();
                        return;
                    }
                }
                return;
            }
            case 3: {
                ReflowPagerAdapter adapter = (ReflowPagerAdapter) this.thirdArg;
                // Case 3 handles a tap on a reflow page. A pending suppress flag absorbs exactly
                // one tap and is then cleared. A tap while a selection is active does nothing.
                if (adapter.suppressNextTap) {
                    adapter.suppressNextTap = false;
                } else if (adapter.activeSelection == null) {
                    // With tap-to-turn off, or on a ReflowWebView in touchMode 1, the tap skips
                    // page turning and goes straight to the controls listeners.
                    if (adapter.tapToTurnEnabled) {
                        WebView webView = (WebView) this.firstArg;
                        if (!(webView instanceof ReflowWebView) || ((ReflowWebView) webView).touchMode != 1) {
                            // Adding 0.5 before the int cast rounds a non-negative x to the
                            // nearest pixel, e.g. 49.6 becomes 50.
                            int x = (int) (((MotionEvent) this.secondArg).getX() + 0.5d);
                            float width = adapter.viewPager.getWidth();
                            // Taps within the outer seventh of the width turn the page.
                            float edgeWidth = 0.14285715f * width;
                            // Example with width 700: edgeWidth is 100, so x up to 100 is the left
                            // edge and x from 600 up is the right edge.
                            int currentItem = adapter.viewPager.getCurrentItem();
                            float tapX = x;
                            // A left-edge tap on page 0, or a right-edge tap on the last page,
                            // cannot turn and falls through to the listener loop like a centre
                            // tap.
                            if (tapX <= edgeWidth) {
                                if (currentItem > 0) {
                                    // Message 2 for the left edge and message 1 for the right are
                                    // sent after 200 ms; the return skips the listener loop.
                                    adapter.pageHandler.sendEmptyMessageDelayed(2, 200L);
                                    return;
                                }
                            } else if (tapX >= width - edgeWidth) {
                                // pageCount - 1 is the last index, so with 5 pages a right-edge
                                // tap turns only while currentItem is 0 to 3.
                                if (currentItem < adapter.pageCount - 1) {
                                    adapter.pageHandler.sendEmptyMessageDelayed(1, 200L);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached by any tap that did not turn a page. Each registered listener's
                    // controls view, when present, gets the call.
                    ReflowControl reflowControl = adapter.reflowControl;
                    if (reflowControl != null) {
                        ArrayList listeners = reflowControl.i;
                        if (listeners != null) {
                            int size = listeners.size();
                            for (int i = 0; i < size; i++) {
                                com.soldebex.pdf.controls.i controls = ((ReflowHost) (ReflowListener) listeners.get(i)).controlsView;
                                if (controls != null) {
                                    controls.g();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                // Case 4 downloads url into a file cache, using conditional request headers when a
                // cached copy exists. callback gets the resulting File, which is the cached copy
                // or null in many cases; a null callback means results are dropped.
                String cacheKey = (String) this.thirdArg;
                DownloadCallback callback = (DownloadCallback) this.firstArg;
                String url = (String) this.secondArg;
                // A null, empty or malformed URL ends with a null result before any network or
                // cache work.
                if (url == null) {
                    String[] tags = MobileHelper.sharedArray;
                    if (callback != null) {
                        callback.onComplete(null);
                        return;
                    }
                    return;
                } else if (url.length() <= 0) {
                    String[] tags = MobileHelper.sharedArray;
                    if (callback != null) {
                        callback.onComplete(null);
                        return;
                    }
                    return;
                }
                // Only checks that the URL parses; the URL object itself is discarded.
                try {
                    new URL(url);
                } catch (MalformedURLException e) {
                    String[] tags = MobileHelper.sharedArray;
                    if (callback != null) {
                        callback.onComplete(null);
                        return;
                    }
                    return;
                }
                // The cached copy, if any, keyed by url and cacheKey. It may be null, and that
                // null is then passed through on the 304, 404 and other non-200 paths.
                File cachedFile = FileCache.find(url, cacheKey);
                // An HTTP-date format: English day and month names fixed by Locale.US, and GMT as
                // HTTP requires.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // A null connection gives a null result before the request is made.
                HttpURLConnection connection = ConnectionFactory.open(url);
                if (connection == null) {
                    if (callback != null) {
                        callback.onComplete(null);
                        return;
                    }
                    return;
                }
                // Ten seconds each for connect and read; exceeding either ends in the
                // SocketTimeoutException branch below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (cachedFile != null) {
                    // The cached file name ends in ".<lastModified>_<hex-encoded ETag>".
                    String path = cachedFile.getPath();
                    String encodedTag;
                    // The suffix is everything after the last "." in the full path; with no "." at
                    // all, lastIndexOf gives -1 and the whole path is used.
                    if (path != null && path.length() >= 1) {
                        String suffix;
                        if (path.length() < 1) {
                            String[] tags = MobileHelper.sharedArray;
                            suffix = null;
                        } else {
                            suffix = path.substring(path.lastIndexOf(".") + 1);
                        }
                        String[] parts;
                        if (suffix != null && suffix.length() >= 1) {
                            // The suffix must split on "_" into exactly two parts, e.g.
                            // "5000_ab12" gives lastModified "5000" and tag digits "ab12"; any
                            // other count disables both validators.
                            parts = suffix.split("_");
                            if (parts.length != 2) {
                                String[] tags = MobileHelper.sharedArray;
                                parts = null;
                            }
                        } else {
                            String[] tags = MobileHelper.sharedArray;
                            parts = null;
                        }
                        if (parts != null && parts.length >= 2) {
                            encodedTag = parts[1];
                        } else {
                            String[] tags = MobileHelper.sharedArray;
                            encodedTag = null;
                        }
                    } else {
                        String[] tags = MobileHelper.sharedArray;
                        encodedTag = null;
                    }
                    String[] sharedTags = MobileHelper.sharedArray;
                    String entityTag;
                    // The tag part must be a non-empty, even-length hex string; an odd length such
                    // as 5 characters gives no tag and no If-None-Match header.
                    if (encodedTag != null && encodedTag.length() > 0 && encodedTag.length() % 2 == 0) {
                        int length = encodedTag.length();
                        byte[] decoded = new byte[length / 2];
                        // Each pair of hex digits becomes one byte, high digit shifted left by 4,
                        // so an 8-character tag yields 4 bytes that are read as UTF-8.
                        for (int i = 0; i < length; i += 2) {
                            decoded[i / 2] = (byte) ((Character.digit(encodedTag.charAt(i), 16) << 4) + Character.digit(encodedTag.charAt(i + 1), 16));
                        }
                        try {
                            entityTag = new String(decoded, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.getMessage();
                            entityTag = null;
                        }
                    } else {
                        entityTag = null;
                    }
                    // The path is parsed a second time by the same steps, this time keeping the
                    // first part as the last-modified time in milliseconds.
                    String timePath = cachedFile.getPath();
                    long lastModified;
                    if (timePath != null && timePath.length() >= 1) {
                        String timeSuffix;
                        if (timePath.length() < 1) {
                            String[] tags = MobileHelper.sharedArray;
                            timeSuffix = null;
                        } else {
                            timeSuffix = timePath.substring(timePath.lastIndexOf(".") + 1);
                        }
                        String[] timeParts;
                        if (timeSuffix != null && timeSuffix.length() >= 1) {
                            timeParts = timeSuffix.split("_");
                            if (timeParts.length != 2) {
                                String[] tags = MobileHelper.sharedArray;
                                timeParts = null;
                            }
                        } else {
                            String[] tags = MobileHelper.sharedArray;
                            timeParts = null;
                        }
                        if (timeParts != null && timeParts.length >= 1) {
                            lastModified = Long.parseLong(timeParts[0]);
                        } else {
                            String[] tags = MobileHelper.sharedArray;
                            lastModified = 0L;
                        }
                    } else {
                        String[] tags = MobileHelper.sharedArray;
                        lastModified = 0L;
                    }
                    Long lastModifiedValue = lastModified;
                    // A zero time, which also covers any unparseable layout above, sends no
                    // If-Modified-Since header.
                    if (lastModified != 0) {
                        connection.setRequestProperty("If-Modified-Since", dateFormat.format(lastModifiedValue));
                    }
                    // The ETag is sent only when the tag decoded; the two headers are independent,
                    // so either, both or neither may be sent.
                    if (entityTag != null) {
                        connection.setRequestProperty("If-None-Match", entityTag);
                    }
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    try {
                        // Response 304 means the cached copy is still current. 404 and any other
                        // non-200 code also return the cached copy, possibly null, without
                        // touching the cache.
                        connection.connect();
                        if (connection.getResponseCode() == 304) {
                            String[] tags = MobileHelper.sharedArray;
                            if (callback != null) {
                                callback.onComplete(cachedFile);
                            }
                        } else if (connection.getResponseCode() == 404) {
                            String[] tags = MobileHelper.sharedArray;
                            if (callback != null) {
                                callback.onComplete(cachedFile);
                            }
                        } else if (connection.getResponseCode() != 200) {
                            connection.getResponseCode();
                            connection.getResponseMessage();
                            String[] tags = MobileHelper.sharedArray;
                            if (callback != null) {
                                callback.onComplete(cachedFile);
                            }
                        } else {
                            // Only 200 replaces the cache: the old entry is deleted first, then a
                            // new file is created whose name carries this response's Last-Modified
                            // and ETag for the next request.
                            if (cachedFile != null) {
                                FileCache.delete(url, cacheKey);
                            }
                            // getLastModified() gives 0 when the header is missing; that 0 is then
                            // stored in the new file name, and the next request sends no
                            // If-Modified-Since.
                            Date lastModifiedDate = new Date(connection.getLastModified());
                            String eTag = connection.getHeaderField("ETag");
                            if (eTag != null) {
                                eTag = MobileHelper.trimHeaderValue(eTag);
                            }
                            // A null file means the cache entry could not be created; the callback
                            // gets null and nothing is read from the stream.
                            File downloadFile = FileCache.create(url, lastModifiedDate, eTag, cacheKey);
                            if (downloadFile == null) {
                                if (callback != null) {
                                    callback.onComplete(null);
                                }
                            } else {
                                inputStream = connection.getInputStream();
                                outputStream = new FileOutputStream(downloadFile);
                                // Copies the body in 4096-byte chunks until read() returns -1. The
                                // callback fires only after the whole body is written.
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                String[] tags = MobileHelper.sharedArray;
                                if (callback != null) {
                                    callback.onComplete(downloadFile);
                                }
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        String[] tags = MobileHelper.sharedArray;
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    } catch (IOException e) {
                        e.getLocalizedMessage();
                        String[] tags = MobileHelper.sharedArray;
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        String[] tags = MobileHelper.sharedArray;
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    } catch (Error e) {
                        e.getLocalizedMessage();
                        String[] tags = MobileHelper.sharedArray;
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    }
                } catch (Throwable t) {
                    // On an uncaught throwable the streams are closed and the connection dropped
                    // before rethrowing, so the connection is not left open on that path.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        connection.disconnect();
                    } catch (IOException closeError) {
                        closeError.getLocalizedMessage();
                        String[] tags = MobileHelper.sharedArray;
                    }
                    throw t;
                }
                // Normal exit: close the output first so written bytes are flushed, then the
                // input, then disconnect.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.getLocalizedMessage();
                    String[] tags = MobileHelper.sharedArray;
                    return;
                }
                connection.disconnect();
                return;
            }
            case 5: {
                // Case 5 sends one crash report, then blocks this thread for a rate-based delay so
                // that reports are spaced out.
                CrashReport report = (CrashReport) this.firstArg;
                ReportQueue queue = (ReportQueue) this.thirdArg;
                // Sending comes first; the reset of the pending count and the sleep follow, so the
                // pause sits after this report rather than before it.
                queue.sendReport(report, (TaskCompletion) this.secondArg);
                ((AtomicInteger) queue.stats.pendingCount).set(0);
                // Milliseconds per report at the configured rate, e.g. ratePerMinute 10 gives
                // 6,000 ms.
                double baseDelay = 60000.0d / queue.ratePerMinute;
                // The base delay grows by base raised to the step count and is capped at one hour.
                // Example: base 2, step count 3, base delay 6,000 ms gives 8 × 6,000 = 48,000 ms,
                // logged as "48.00".
                double delay = Math.min(3600000.0d, Math.pow(queue.base, queue.getStepCount()) * baseDelay);
                String format = String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d));
                String message = "Delay for: " + format + " s for report: " + report.reportId;
                // Log level 3 is Log.DEBUG, so the message is built every time but written only
                // when debug logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                // An interrupt ends the wait early, and the task returns normally.
                try {
                    Thread.sleep((long) delay);
                    return;
                } catch (InterruptedException e) {
                    return;
                }
            }
            case 6: {
                Object result = null;
                // Case 6 runs a callable off the caller's thread and posts its result to a
                // Handler, so the consumer runs on the handler's thread.
                try {
                    result = ((ResultCallable) this.firstArg).call();
                } catch (Exception e) {
                    // A failed call posts a null result.
                }
                // The consumer and result go to the handler wrapped in a DispatchRunnable with
                // task code 16.
                ResultConsumer consumer = (ResultConsumer) this.secondArg;
                ((Handler) this.thirdArg).post(new DispatchRunnable(16, consumer, result));
                return;
            }
            case 7: {
                // The activity is held weakly and may have been collected, giving null.
                // isActivityUsable() decides whether a message may be shown on it.
                Activity activity = (Activity) ((WeakReference) this.firstArg).get();
                if (UiHelper.isActivityUsable(activity)) {
                    UiHelper.showMessage(activity, (CharSequence) this.secondArg, (String) this.thirdArg);
                    return;
                }
                return;
            }
            case 8: {
                LifecycleListener listener = (LifecycleListener) this.firstArg;
                LifecycleState lifecycleState = (LifecycleState) this.thirdArg;
                // Case 8 replays lifecycle callbacks to a listener added late, up to the recorded
                // state. For example, state 3 gives onCreate, onStart and onResume in that order,
                // and state 0 gives nothing.
                if (lifecycleState.state > 0) {
                    Bundle restoredBundle = null;
                    // The saved bundle is looked up by the key in secondArg; with no saved state
                    // onCreate receives null.
                    Bundle savedState = (Bundle) lifecycleState.savedState;
                    if (savedState != null) {
                        restoredBundle = savedState.getBundle((String) this.secondArg);
                    }
                    listener.onCreate(restoredBundle);
                }
                if (lifecycleState.state >= 2) {
                    listener.onStart();
                }
                if (lifecycleState.state >= 3) {
                    listener.onResume();
                }
                // States 4 and 5 continue the sequence with onStop and then onDestroy after the
                // earlier calls.
                if (lifecycleState.state >= 4) {
                    listener.onStop();
                }
                if (lifecycleState.state >= 5) {
                    listener.onDestroy();
                    return;
                }
                return;
            }
            case 9: {
                BillingClientCore billingClient = (BillingClientCore) this.firstArg;
                ConsumeListener consumeListener = (ConsumeListener) this.secondArg;
                ConsumeRequest request = (ConsumeRequest) this.thirdArg;
                // Case 9 reports a consume call that timed out. The failure is logged with
                // EXECUTE_ASYNC_TIMEOUT, and the listener then gets the service-timeout result
                // with the request's purchase token.
                billingClient.logFailure(FailureReason.EXECUTE_ASYNC_TIMEOUT, 4, BillingResponses.serviceTimeout);
                consumeListener.onConsumeResponse(BillingResponses.serviceTimeout, request.purchaseToken);
                return;
            }
            case 10: {
                CastCallbacks callbacks = (CastCallbacks) this.firstArg;
                // Case 10 routes a cast message to the handler registered for its namespace.
                HashMap handlers = callbacks.client.messageHandlers;
                String namespace = (String) this.secondArg;
                MessageHandler handler;
                // The handler map is read under its own lock, and the handler runs after the lock
                // is released, so a slow handler does not block registration.
                synchronized (handlers) {
                    handler = (MessageHandler) handlers.get(namespace);
                }
                if (handler != null) {
                    String message = (String) this.thirdArg;
                    handler.onMessage(callbacks.client.castDevice, namespace, message);
                    return;
                }
                // Messages for namespaces with no handler are logged at debug level and dropped.
                Object[] logArgs = {namespace};
                CastClient.LOG.debug("Discarded message for unknown namespace '%s'", logArgs);
                return;
            }
            case 11:
                // Cases 11 to 13 pass their three arguments straight to static BillingTasks
                // methods, the runner going first in each.
                BillingTasks.runQuery((BillingTasks) this.firstArg, (QueryParams) this.secondArg, (QueryListener) this.thirdArg);
                return;
            case 12:
                BillingTasks.runConsume((BillingTasks) this.firstArg, (ConsumeRequest) this.secondArg, (ConsumeListener) this.thirdArg);
                return;
            case 13:
                BillingTasks.runAcknowledge((BillingTasks) this.firstArg, (AcknowledgeParams) this.secondArg, (AcknowledgeListener) this.thirdArg);
                return;
            case 14: {
                MessageEnvelope envelope = (MessageEnvelope) this.secondArg;
                Intent intent = envelope.intent;
                // Case 14 reports that an incoming message was handled. The id comes from
                // "google.message_id", or from "message_id" when the first is absent.
                String messageId = intent.getStringExtra("google.message_id");
                if (messageId == null) {
                    messageId = intent.getStringExtra("message_id");
                }
                PendingResult result;
                // With no id there is nothing to report; a completed result lets the latch
                // listener below still be attached.
                if (TextUtils.isEmpty(messageId)) {
                    result = Results.completed(null);
                } else {
                    Bundle data = new Bundle();
                    Intent idIntent = envelope.intent;
                    String forwardedId = idIntent.getStringExtra("google.message_id");
                    if (forwardedId == null) {
                        forwardedId = idIntent.getStringExtra("message_id");
                    }
                    data.putString("google.message_id", forwardedId);
                    // The product id is added only when the intent carries it, so a missing extra
                    // never turns into the default 0.
                    Integer productId = null;
                    Intent productIntent = envelope.intent;
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = Integer.valueOf(productIntent.getIntExtra("google.product_id", 0));
                    }
                    if (productId != null) {
                        data.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.firstArg;
                    data.putBoolean("supports_message_handled", true);
                    MessengerClient messengerClient = MessengerClient.getInstance(context);
                    int requestId;
                    // The request id is taken from the shared client's counter under its lock, so
                    // concurrent senders get distinct ids.
                    synchronized (messengerClient) {
                        requestId = messengerClient.nextId++;
                    }
                    result = messengerClient.send(new MessengerRequest(requestId, 2, data, 0));
                }
                // A listener built around the latch is attached to the result on
                // Dispatchers.DIRECT, whether the result came from the send or is the already
                // completed one.
                CountDownLatch latch = (CountDownLatch) this.thirdArg;
                result.addListener(Dispatchers.DIRECT, new LatchReleaser(29, latch));
                return;
            }
            case 15: {
                // Case 15 applies a conditional property for an app: a null value deletes the
                // property, any other value sets it.
                MeasurementBinder binder = (MeasurementBinder) this.thirdArg;
                MeasurementEngine engine = binder.engine;
                engine.verifyInitialized();
                ConditionalProperty conditionalProperty = (ConditionalProperty) this.firstArg;
                Object value = conditionalProperty.property.getValue();
                AppMetadata metadata = (AppMetadata) this.secondArg;
                if (value == null) {
                    engine.deleteConditionalProperty(conditionalProperty, metadata);
                    return;
                } else {
                    engine.setConditionalProperty(conditionalProperty, metadata);
                    return;
                }
            }
            case 16: {
                EventParcel event = (EventParcel) this.firstArg;
                AppMetadata metadata = (AppMetadata) this.secondArg;
                MeasurementEngine engine = ((MeasurementBinder) this.thirdArg).engine;
                // Case 16. "_cmp" events whose "_cis" parameter says they came from the referrer
                // broadcast or the referrer API are renamed "_cmpx", with the same params, origin
                // and timestamp. An event with no params or an empty bundle keeps its name.
                if ("_cmp".equals(event.name)) {
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle paramBundle = params.bundle;
                        if (paramBundle.size() != 0) {
                            String source = paramBundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                engine.getLogger().debug.logValue(event.toString(), "Event has been filtered ");
                                event = new EventParcel("_cmpx", params, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                // Captured after any rename, so logs and evaluation below use "_cmpx" when it
                // applies.
                String eventName = event.name;
                ConfigManager configManager = engine.configManager;
                MeasurementUtils utils = engine.utils;
                MeasurementEngine.ensureReady(configManager);
                String appId = metadata.appId;
                // No evaluator for an empty app id or an uncached one; the event is then processed
                // unchanged.
                EventEvaluator evaluator = TextUtils.isEmpty(appId) ? null : (EventEvaluator) configManager.evaluatorCache.get(appId);
                if (evaluator == null) {
                    engine.getLogger().verbose.logValue(metadata.appId, "EES not loaded for");
                    engine.verifyInitialized();
                    engine.processEvent(event, metadata);
                    return;
                }
                EvaluationState state = evaluator.state;
                boolean applied = false;
                try {
                    MeasurementEngine.ensureReady(utils);
                    HashMap paramMap = MeasurementUtils.bundleToMap(event.params.toBundle(), true);
                    // The name is translated through the two name tables before evaluation; when
                    // no mapping exists the original name is used.
                    String mappedName = NameLookup.map(eventName, EventNameTables.sourceNames, EventNameTables.targetNames);
                    String evaluatedName = mappedName == null ? eventName : mappedName;
                    applied = evaluator.evaluate(new EvalEvent(event.timestamp, evaluatedName, paramMap));
                } catch (zzd e) {
                    // An evaluation error is only logged; applied stays false, so the event is
                    // processed unchanged below.
                    engine.getLogger().error.logValues(metadata.loggingAppId, eventName, "EES error. appId, eventName");
                }
                // When evaluation did not apply, the event is processed as received and no created
                // events are logged.
                if (!applied) {
                    engine.getLogger().verbose.logValue(eventName, "EES was not applied to event");
                    engine.verifyInitialized();
                    engine.processEvent(event, metadata);
                    return;
                }
                // If evaluation changed the event, the edited version is processed in its place;
                // otherwise the received event is processed.
                if (!((EvalEvent) state.currentEvent).equals((EvalEvent) state.originalEvent)) {
                    engine.getLogger().verbose.logValue(eventName, "EES edited event");
                    MeasurementEngine.ensureReady(utils);
                    EventParcel editedEvent = MeasurementUtils.toEventParcel((EvalEvent) state.currentEvent);
                    engine.verifyInitialized();
                    engine.processEvent(editedEvent, metadata);
                } else {
                    engine.verifyInitialized();
                    engine.processEvent(event, metadata);
                }
                // Events created during evaluation are processed after the main event, one by one
                // in list order, each with the same metadata.
                if (!((ArrayList) state.createdEvents).isEmpty()) {
                    ArrayList createdEvents = (ArrayList) state.createdEvents;
                    int size = createdEvents.size();
                    for (int i = 0; i < size; i++) {
                        EvalEvent created = (EvalEvent) createdEvents.get(i);
                        engine.getLogger().verbose.logValue(created.name, "EES logging created event");
                        MeasurementEngine.ensureReady(utils);
                        EventParcel createdEvent = MeasurementUtils.toEventParcel(created);
                        engine.verifyInitialized();
                        engine.processEvent(createdEvent, metadata);
                    }
                }
                return;
            }
            case 17: {
                // Case 17 passes the event and the app id in secondArg to the engine once it is
                // initialized.
                MeasurementEngine engine = ((MeasurementBinder) this.thirdArg).engine;
                engine.verifyInitialized();
                engine.processEventForApp((String) this.secondArg, (EventParcel) this.firstArg);
                return;
            }
            case 18: {
                // Case 18 applies a user property: a null value deletes it by name, any other
                // value sets it.
                MeasurementEngine engine = ((MeasurementBinder) this.thirdArg).engine;
                engine.verifyInitialized();
                UserProperty userProperty = (UserProperty) this.firstArg;
                Object value = userProperty.getValue();
                AppMetadata metadata = (AppMetadata) this.secondArg;
                if (value == null) {
                    engine.deleteUserProperty(userProperty.name, metadata);
                    return;
                } else {
                    engine.setUserProperty(userProperty, metadata);
                    return;
                }
            }
            case 19:
                processQueuedBatch();
                return;
            case 20:
                fetchAppInstanceId();
                return;
            case 21:
                fetchAppInstanceIdAndRecord();
                return;
            case 22: {
                // Case 22 forwards a batch upload status to the remote measurement service; here
                // firstArg holds the client, not the binder.
                RemoteServiceClient client = (RemoteServiceClient) this.firstArg;
                AppMetadata metadata = (AppMetadata) this.secondArg;
                BatchUploadStatus batchStatus = (BatchUploadStatus) this.thirdArg;
                MeasurementRuntime runtime = (MeasurementRuntime) client.owner;
                MeasurementService service = client.service;
                // With no connected service the status is discarded and only logged.
                if (service == null) {
                    MeasurementLogger logger = runtime.logger;
                    MeasurementRuntime.checkLogger(logger);
                    logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                // A RemoteException is logged with the batch's rowId, and the status is not
                // retried here.
                try {
                    service.updateBatchStatus(metadata, batchStatus);
                    client.afterServiceCall();
                    return;
                } catch (RemoteException e) {
                    MeasurementLogger logger = runtime.logger;
                    MeasurementRuntime.checkLogger(logger);
                    logger.error.logValues(Long.valueOf(batchStatus.rowId), e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    return;
                }
            }
            case 23:
                notifyJobFinished();
                return;
            // Reached by taskType 24, built by the channel constructor, and by any other unmatched
            // value. The handler is looked up under the channel's map lock and the message is
            // delivered outside it.
            default: {
                CastChannel channel = (CastChannel) this.firstArg;
                MessageHandler handler;
                synchronized (channel.handlerMap) {
                    handler = (MessageHandler) channel.handlerMap.get((String) this.secondArg);
                }
                if (handler != null) {
                    CastChannel targetChannel = (CastChannel) this.firstArg;
                    String namespace = (String) this.secondArg;
                    String message = (String) this.thirdArg;
                    handler.onMessage(targetChannel.device, namespace, message);
                    return;
                }
                // Messages with no registered handler are logged at debug level and dropped.
                Object[] logArgs = {(String) this.secondArg};
                CastChannel.LOG.debug("Discarded message for unknown namespace '%s'", logArgs);
                return;
            }
        }
    }

    /**
     * Stores the three arguments in order under the given task type.
     */
    public TaskRunner2(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    /**
     * The byte only selects this overload and is never read; its arguments arrive in third, first,
     * second order.
     */
    public TaskRunner2(Object third, Object first, Object second, int taskType, byte marker) {
        this.taskType = taskType;
        this.thirdArg = third;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * The boolean only selects this overload and is never read; its arguments arrive in second,
     * first, third order.
     */
    public TaskRunner2(Object second, Object first, Object third, int taskType, boolean marker) {
        this.taskType = taskType;
        this.secondArg = second;
        this.firstArg = first;
        this.thirdArg = third;
    }

    /**
     * Case 6 with all three arguments left null; they must be assigned through the public fields
     * before run().
     */
    public TaskRunner2() {
        this.taskType = 6;
    }

    /**
     * Stores channel, namespace and message for taskType 24, which run() handles in the default
     * branch; owner is not stored.
     */
    public TaskRunner2(ChannelOwner owner, CastChannel channel, String namespace, String message) {
        this.taskType = 24;
        this.firstArg = channel;
        this.secondArg = namespace;
        this.thirdArg = message;
    }
}
