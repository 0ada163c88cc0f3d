/*
 * Handles messages for five kinds of owner through one callback, chosen by the kind given at
 * construction. The two download kinds run the same update pass. It fills in unknown sizes, groups
 * records into batches, submits at most one record per startable batch while nothing else is
 * active, and sets an alarm for the nearest delay. It then either re-arms a five-minute watchdog
 * message or stops its owner. The task-timeout kind forwards a timeout only for a task its holder
 * still tracks. The IPC kind matches responses to pending requests by id. The last kind unbinds
 * idle service connections and reports bind timeouts.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;
import com.novoda.downloadmanager.lib.DownloadReceiver;
import com.novoda.downloadmanager.lib.DownloadService;
import com.novoda.downloadmanager.lib.DownloadWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

// One callback shared by several owners; kind selects the owner: 0 download service, 1 download worker,
// 2 queued task timeouts, 3 messenger IPC responses, anything else service connection supervision.
public final class DownloadMessageHandler implements Handler.Callback {

    /**
     * Any value other than 0 to 3 selects the connection-supervision branch.
     */
    public final int kind;

    /**
     * Cast to a different type in each branch, so it must match the kind or the first message
     * throws ClassCastException.
     */
    public final Object target;

    public DownloadMessageHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0: {
                // Priority 10 is Android's background level, which keeps this database and network
                // pass from competing with foreground threads.
                android.os.Process.setThreadPriority(10);
                // Kept for stopSelfResult at the end, which stops the service only if no newer
                // start request has arrived since this one.
                final int startId = message.arg1;
                final DownloadService service = (DownloadService) target;
                service.b.getClass();
                // One instant is shared by every delay computation and by the alarm time, so all
                // batches are measured from the same now.
                final long currentTimeMillis = System.currentTimeMillis();
                final ArrayList<ContentRecord> records = service.m.queryAllRecords();
                final ContentValues values = new ContentValues(1);
                for (final ContentRecord record : records) {
                    // A total of -1 marks an unknown size. The content length is fetched and
                    // written to the provider, reusing one single-key ContentValues for every
                    // record.
                    if (record.totalBytes != -1L) {
                        continue;
                    }
                    service.a.getClass();
                    values.put("total_bytes", Long.valueOf(KindedShape.fetchContentLength(record)));
                    service.getContentResolver().update(record.buildUri(), values, null, null);
                }
                final ArrayList<DownloadBatch> batches = service.l.buildBatches(records);
                // Status 189 is the value this pass writes when it submits a record, so a batch
                // already at 189 or 192 means work is in flight and nothing new should start.
                boolean isActive = false;
                for (final DownloadBatch batch : batches) {
                    if (batch.status == 189 || batch.status == 192) {
                        isActive = true;
                        break;
                    }
                }
                // Long.MAX_VALUE means no wake-up is needed. Each batch's computeDelay receives
                // the running value and returns the next one.
                long minDelay = Long.MAX_VALUE;
                for (final DownloadBatch batch : batches) {
                    batch.getClass();
                    final long batchId = batch.id;
                    // Skipped batches contribute nothing to the delay, because the continue
                    // bypasses computeDelay.
                    if (batch == DownloadBatch.EMPTY || batch.removeDownloads(service.n)) {
                        continue;
                    }
                    // After one batch starts, isActive becomes true, so later batches in the same
                    // pass are not started. Only one batch is started per pass.
                    if (!isActive && service.o.shouldStart(batch)) {
                        // markStarted runs before the broadcast, so the first-start broadcast goes
                        // out once per batch even across passes.
                        if (service.l.isFirstStart(batchId)) {
                            service.l.markStarted(batchId);
                            final BroadcastSender sender = service.v;
                            sender.getClass();
                            final Intent intent = new Intent("com.novoda.downloadmanager.action.BATCH_FIRST_TIME_START");
                            intent.setPackage(sender.packageName);
                            intent.putExtra("com.novoda.downloadmanager.extra.BATCH_ID", batchId);
                            sender.context.sendBroadcast(intent);
                        }
                        // Submits the first item that is neither completed nor at 189 or 192, then
                        // breaks. For example, items with statuses completed, 190, 190 submit only
                        // the second item.
                        for (final ContentRecord record : (List<ContentRecord>) batch.items) {
                            if (SecureStore.isStatusCompleted(record.status) || record.status == 189 || record.status == 192) {
                                continue;
                            }
                            final Uri uri = ContentUris.withAppendedId((Uri) service.r.contentUri, record.id);
                            final ResolverWrapper resolver = new ResolverWrapper(service.getContentResolver(), uri);
                            final DownloadBatch parentBatch = service.l.findParentBatch(record);
                            final DownloadConfig config = service.b;
                            final DownloadNotifier notifier = service.d;
                            final StateHolder stateHolder = service.f;
                            final BroadcastSender broadcastSender = service.v;
                            final DownloadStorage storage = service.l;
                            final DispatchHandler dispatchHandler = service.w;
                            final DispatchTask dispatchTask = service.o;
                            final TaskTracker tracker = new TaskTracker();
                            final ComponentHolder taskHolder = service.m;
                            final DownloadTask task = new DownloadTask(service, config, record, parentBatch, notifier, stateHolder, broadcastSender, storage, resolver, dispatchHandler, dispatchTask, tracker, taskHolder);
                            final ComponentHolder statusHolder = service.m;
                            statusHolder.getClass();
                            final ContentValues statusValues = new ContentValues(1);
                            // The record is marked 189 in the provider before the task is queued,
                            // so the next pass sees it as active even if the task has not run yet.
                            statusValues.put("status", Integer.valueOf(189));
                            ((ContentResolver) statusHolder.secondary).update(record.buildUri(), statusValues, null, null);
                            // The batch status is recomputed after the record changes and written
                            // through the storage backend, keeping the batch row consistent with
                            // its items.
                            final int batchStatus = service.l.calculateBatchStatus(record.batchId);
                            final DownloadStorage statusStorage = service.l;
                            final long recordBatchId = record.batchId;
                            ((PathConverter) statusStorage.backend).updateBatchStatus(batchStatus, recordBatchId);
                            service.g.submit(task);
                            break;
                        }
                        // Set even when every item was skipped, so a batch that shouldStart
                        // accepts still blocks other batches for this pass.
                        isActive = true;
                    }
                    else if (batch.findPendingItem(service.h)) {
                        isActive = true;
                    }
                    minDelay = batch.computeDelay(currentTimeMillis, minDelay);
                }
                // Records are written back and notifications synced with every batch built this
                // pass, including skipped ones.
                service.l.updateRecords(records);
                service.f.syncNotifications(batches);
                // Only a positive, finite delay sets an alarm. For example, minDelay 30000 at time
                // T sets an RTC_WAKEUP alarm (type 0) for T+30000 that broadcasts to
                // DownloadReceiver.
                if (minDelay > 0L && minDelay < Long.MAX_VALUE) {
                    new StringBuilder("scheduling start in " + minDelay + "ms");
                    final Intent intent = new Intent("android.intent.action.DOWNLOAD_WAKEUP");
                    intent.setClass(service, DownloadReceiver.class);
                    service.c.set(0, currentTimeMillis + minDelay, PendingIntent.getBroadcast(service, 0, intent, 1140850688));
                }
                // With nothing active, records are re-queried fresh. Every record still at 189
                // takes its batch's status, so none stays in the submitted state once no work is
                // running.
                if (!isActive) {
                    final ArrayList<ContentRecord> allRecords = service.m.queryAllRecords();
                    final ArrayList<DownloadBatch> allBatches = service.l.buildBatches(allRecords);
                    for (final DownloadBatch batch : allBatches) {
                        final ArrayList<Long> submittedIds = new ArrayList<>();
                        for (final ContentRecord record : (List<ContentRecord>) batch.items) {
                            if (record.status == 189) {
                                submittedIds.add(Long.valueOf(record.id));
                            }
                        }
                        service.m.updateStatusForIds(batch.status, submittedIds);
                    }
                }
                // Message 2 is the delayed watchdog this branch posts when the pass ends active.
                if (message.what == 2) {
                    final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
                    for (final Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                        final Thread thread = entry.getKey();
                        if (!thread.getName().startsWith("pool")) {
                            continue;
                        }
                        new StringBuilder().append(entry.getKey()).append(": ").append(Arrays.toString((Object[]) entry.getValue()));
                    }
                    new IllegalStateException("someone didn't update correctly");
                    new StringBuilder("Final update pass triggered, isActive=").append(isActive);
                }
                final DownloadService owner = (DownloadService) target;
                // Removing pending message 2 first keeps only one watchdog queued. The new one
                // fires 300000 ms (five minutes) later with owner.k as arg1.
                if (isActive) {
                    owner.j.removeMessages(2);
                    final Handler handler = owner.j;
                    handler.sendMessageDelayed(handler.obtainMessage(2, owner.k, -1), 300000L);
                }
                else if (owner.stopSelfResult(startId)) {
                    ((DownloadService) target).b();
                }
                return true;
            }
            case 1: {
                // Same pass as kind 0, but for the worker. It uses the application context and the
                // worker's executor, and tears down instead of stopping a service.
                android.os.Process.setThreadPriority(10);
                final DownloadWorker worker = (DownloadWorker) target;
                final MediaScanner scanner = worker.h;
                final ThreadPoolExecutor executor = worker.g;
                final DownloadStorage storage = worker.k;
                worker.b.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                final ComponentHolder holder = worker.l;
                final ArrayList<ContentRecord> records = holder.queryAllRecords();
                final ContentValues values = new ContentValues(1);
                for (final ContentRecord record : records) {
                    if (record.totalBytes != -1L) {
                        continue;
                    }
                    worker.a.getClass();
                    values.put("total_bytes", Long.valueOf(KindedShape.fetchContentLength(record)));
                    worker.getApplicationContext().getContentResolver().update(record.buildUri(), values, null, null);
                }
                final ArrayList<DownloadBatch> batches = storage.buildBatches(records);
                boolean isActive = false;
                for (final DownloadBatch batch : batches) {
                    if (batch.status == 189 || batch.status == 192) {
                        isActive = true;
                        break;
                    }
                }
                long minDelay = Long.MAX_VALUE;
                for (final DownloadBatch batch : batches) {
                    batch.getClass();
                    final long batchId = batch.id;
                    if (batch == DownloadBatch.EMPTY || batch.removeDownloads(worker.m)) {
                        continue;
                    }
                    // As in kind 0, starting one batch sets isActive, which blocks every later
                    // batch for this pass.
                    if (!isActive && worker.n.shouldStart(batch)) {
                        if (storage.isFirstStart(batchId)) {
                            storage.markStarted(batchId);
                            final BroadcastSender sender = worker.p;
                            sender.getClass();
                            final Intent intent = new Intent("com.novoda.downloadmanager.action.BATCH_FIRST_TIME_START");
                            intent.setPackage(sender.packageName);
                            intent.putExtra("com.novoda.downloadmanager.extra.BATCH_ID", batchId);
                            sender.context.sendBroadcast(intent);
                        }
                        // At most one non-completed record that is not at 189 or 192 is submitted
                        // per started batch.
                        for (final ContentRecord record : (List<ContentRecord>) batch.items) {
                            if (SecureStore.isStatusCompleted(record.status) || record.status == 189 || record.status == 192) {
                                continue;
                            }
                            final Uri uri = ContentUris.withAppendedId((Uri) worker.o.contentUri, record.id);
                            final ResolverWrapper resolver = new ResolverWrapper(worker.getApplicationContext().getContentResolver(), uri);
                            final DownloadBatch parentBatch = storage.findParentBatch(record);
                            final Context applicationContext = worker.getApplicationContext();
                            final DownloadConfig config = worker.b;
                            final DownloadNotifier notifier = worker.d;
                            final StateHolder stateHolder = worker.f;
                            final BroadcastSender broadcastSender = worker.p;
                            final DownloadStorage taskStorage = worker.k;
                            final DispatchHandler dispatchHandler = worker.q;
                            final DispatchTask dispatchTask = worker.n;
                            final TaskTracker tracker = new TaskTracker();
                            final ComponentHolder taskHolder = worker.l;
                            final DownloadTask task = new DownloadTask(applicationContext, config, record, parentBatch, notifier, stateHolder, broadcastSender, taskStorage, resolver, dispatchHandler, dispatchTask, tracker, taskHolder);
                            final ContentValues statusValues = new ContentValues(1);
                            statusValues.put("status", Integer.valueOf(189));
                            ((ContentResolver) holder.secondary).update(record.buildUri(), statusValues, null, null);
                            final int batchStatus = storage.calculateBatchStatus(record.batchId);
                            final long recordBatchId = record.batchId;
                            ((PathConverter) storage.backend).updateBatchStatus(batchStatus, recordBatchId);
                            executor.submit(task);
                            break;
                        }
                        isActive = true;
                    }
                    else if (batch.findPendingItem(scanner)) {
                        isActive = true;
                    }
                    minDelay = batch.computeDelay(currentTimeMillis, minDelay);
                }
                storage.updateRecords(records);
                worker.f.syncNotifications(batches);
                // Only a positive, finite minimum delay schedules the wake-up broadcast.
                if (minDelay > 0L && minDelay < Long.MAX_VALUE) {
                    new StringBuilder("scheduling start in " + minDelay + "ms");
                    final Intent intent = new Intent("android.intent.action.DOWNLOAD_WAKEUP");
                    intent.setClass(worker.getApplicationContext(), DownloadReceiver.class);
                    worker.c.set(0, currentTimeMillis + minDelay, PendingIntent.getBroadcast(worker.getApplicationContext(), 0, intent, 1140850688));
                }
                // Records still at 189 in each freshly queried batch take that batch's status when
                // no work remains.
                if (!isActive) {
                    final ArrayList<DownloadBatch> allBatches = storage.buildBatches(holder.queryAllRecords());
                    for (final DownloadBatch batch : allBatches) {
                        final ArrayList<Long> submittedIds = new ArrayList<>();
                        for (final ContentRecord record : (List<ContentRecord>) batch.items) {
                            if (record.status == 189) {
                                submittedIds.add(Long.valueOf(record.id));
                            }
                        }
                        holder.updateStatusForIds(batch.status, submittedIds);
                    }
                }
                if (message.what == 2) {
                    final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
                    for (final Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                        final Thread thread = entry.getKey();
                        if (!thread.getName().startsWith("pool")) {
                            continue;
                        }
                        new StringBuilder().append(entry.getKey()).append(": ").append(Arrays.toString((Object[]) entry.getValue()));
                    }
                    new IllegalStateException("someone didn't update correctly");
                    new StringBuilder("Final update pass triggered, isActive=").append(isActive);
                }
                // The watchdog is re-armed with arg1 0, and the return skips the teardown below.
                if (isActive) {
                    final Handler handler = worker.j;
                    handler.removeMessages(2);
                    handler.sendMessageDelayed(handler.obtainMessage(2, 0, -1), 300000L);
                    return true;
                }
                // Each idle pass tears the worker down. It unregisters the content observer,
                // disconnects the scanner, stops the executor, quits worker.i and cancels
                // notification 111, with no start-id check.
                worker.getApplicationContext().getContentResolver().unregisterContentObserver(worker.e);
                scanner.connection.disconnect();
                executor.shutdownNow();
                worker.i.quit();
                ((NotificationManager) worker.getApplicationContext().getSystemService("notification")).cancel(111);
                return true;
            }
            case 2: {
                // Returning false for other codes lets the Handler's own handleMessage process the
                // message.
                if (message.what != 0) {
                    return false;
                }
                final ComponentHolder holder = (ComponentHolder) target;
                final QueuedTask task = (QueuedTask) message.obj;
                synchronized (holder.primary) {
                    // Identity comparison under the holder's primary lock means a timeout for a
                    // task no longer held in either slot is dropped.
                    if ((QueuedTask) holder.tertiary == task || (QueuedTask) holder.quaternary == task) {
                        holder.sendMessageFor(task, 2);
                    }
                }
                return true;
            }
            case 3: {
                final int requestId = message.arg1;
                // Level 3 is Log.DEBUG, so the trace string is built only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + requestId);
                }
                final MessengerClient messengerClient = (MessengerClient) target;
                final PendingRequest pendingRequest;
                // The request is removed and checkIdle runs under the client's lock. Completion
                // happens after the lock is released.
                synchronized (messengerClient) {
                    pendingRequest = (PendingRequest) messengerClient.pendingRequests.get(requestId);
                    if (pendingRequest == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                        // Returns true, so an unknown id is consumed rather than passed on to the
                        // Handler.
                        return true;
                    }
                    messengerClient.pendingRequests.remove(requestId);
                    messengerClient.checkIdle();
                }
                final Bundle data = message.getData();
                // The unsupported flag fails the request regardless of its type.
                if (data.getBoolean("unsupported", false)) {
                    pendingRequest.fail(new zzt("Not supported by GmsCore", null));
                    return true;
                }
                switch (pendingRequest.type) {
                    // Type 0 is one-way: only an ack flag completes it, and any other reply fails
                    // it.
                    case 0: {
                        if (data.getBoolean("ack", false)) {
                            pendingRequest.complete(null);
                            break;
                        }
                        pendingRequest.fail(new zzt("Invalid response to one way request", null));
                        break;
                    }
                    default: {
                        final Bundle bundle = data.getBundle("data");
                        // A missing data bundle completes with Bundle.EMPTY, so callers of a
                        // two-way request never receive null.
                        if (bundle == null) {
                            final Bundle empty = Bundle.EMPTY;
                            pendingRequest.complete(empty);
                        }
                        else {
                            pendingRequest.complete(bundle);
                        }
                        break;
                    }
                }
                return true;
            }
            default: {
                switch (message.what) {
                    // Message 0 removes a connection record only once it has no clients. If it is
                    // still bound, its pending timeout (message 1 for the same key) is cancelled,
                    // the service unbound, and state set to 2 before removal.
                    case 0: {
                        final ConnectionSupervisor connectionSupervisor = (ConnectionSupervisor) target;
                        synchronized (connectionSupervisor.connections) {
                            final ServiceKey key = (ServiceKey) message.obj;
                            final ConnectionRecord connectionRecord = (ConnectionRecord) connectionSupervisor.connections.get(key);
                            if (connectionRecord != null && connectionRecord.clients.isEmpty()) {
                                if (connectionRecord.bound) {
                                    final ServiceKey recordKey = connectionRecord.key;
                                    final ConnectionSupervisor owner = connectionRecord.supervisor;
                                    owner.handler.removeMessages(1, recordKey);
                                    owner.connectionTracker.unbindService(owner.context, connectionRecord);
                                    connectionRecord.bound = false;
                                    connectionRecord.state = 2;
                                }
                                connectionSupervisor.connections.remove(key);
                            }
                            return true;
                        }
                    }
                    // Message 1 acts only while the record is in state 3. Otherwise the timeout
                    // arrived after the connection settled and is ignored.
                    case 1: {
                        final ConnectionSupervisor connectionSupervisor = (ConnectionSupervisor) target;
                        synchronized (connectionSupervisor.connections) {
                            final ServiceKey key = (ServiceKey) message.obj;
                            final ConnectionRecord connectionRecord = (ConnectionRecord) connectionSupervisor.connections.get(key);
                            if (connectionRecord != null && connectionRecord.state == 3) {
                                final String value = String.valueOf(key);
                                // The capacity 47 is the length of the literal prefix, including
                                // its trailing space. The new Exception supplies a stack trace in
                                // the log.
                                Log.e("GmsClientSupervisor", new StringBuilder(value.length() + 47).append("Timeout waiting for ServiceConnection callback ").append(value).toString(), new Exception());
                                ComponentName componentName = null;
                                final ComponentName recordName = connectionRecord.componentName;
                                if (recordName == null) {
                                    key.getClass();
                                }
                                else {
                                    componentName = recordName;
                                }
                                // Without a recorded component name, a placeholder name in the
                                // com.google.android.gms package is passed. onServiceDisconnected
                                // then runs as if the service had dropped.
                                if (componentName == null) {
                                    key.getClass();
                                    componentName = new ComponentName("com.google.android.gms", "unknown");
                                }
                                connectionRecord.onServiceDisconnected(componentName);
                            }
                            return true;
                        }
                    }
                }
                // Other message codes return false so the Handler can deal with them.
                return false;
            }
        }
    }
}
