package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewPropertyAnimator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.AbstractDatabaseBacking$CorruptedDatabaseException;
import com.androidnetworking.error.ANError;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Runnable shared by several small tasks; {@code kind} selects which one {@link #run()} performs.
 *
 * Moved out of TaskRunnable (which keeps only its kind, slots and constructors, as PDFViewCtrl
 * builds one for its text-search thread): the kinds, copies of library tasks (billing,
 * install referrer, futures, animators) whose classes are not in the build. Not in the build.
 */
public final class TaskRunnableKinds implements Runnable {
    public final int kind;
    public Object target;
    public final Object owner;

    /**
     * The third argument is not used. Kind 29 falls through to the default branch of run().
     */
    public TaskRunnableKinds(ReferrerRequest request, RemoteService service, ReferrerRequest outer) {
        this.kind = 29;
        this.target = service;
        this.owner = request;
    }

    /**
     * reversed is not used.
     */
    public TaskRunnableKinds(int kind, Object owner, Object target, boolean reversed) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    public TaskRunnableKinds(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    /**
     * target stays null until drainTaskQueue takes a task. toString relies on this to tell running
     * from idle.
     */
    public TaskRunnableKinds(SequentialExecutor executor) {
        this.kind = 17;
        this.owner = executor;
    }

    /**
     * helper is not used.
     */
    public TaskRunnableKinds(ViewHelper helper, View view, Rect bounds) {
        this.kind = 9;
        this.target = view;
        this.owner = bounds;
    }

    @Override
    public final void run() {
        int i = this.kind;
        boolean z = true;
        int i2 = 0;
        switch (i) {
            case 0: {
                final TaskCompleter taskCompleter = (TaskCompleter) this.owner;
                Future future = (ObservableFuture) this.target;
                if (future instanceof FailureFuture) {
                    Throwable failure = ((FailureFuture) future).getFailure();
                    if (failure != null) {
                        taskCompleter.fail(failure);
                        return;
                    }
                }
                // get() is retried after each interrupt so that the result of a finished future is
                // not lost. The interrupt flag is restored afterwards, and also when get() fails.
                boolean interrupted = false;
                Object result;
                try {
                    if (!future.isDone()) {
                        throw new IllegalStateException(CommonUtils.lenientFormat("Future was expected to be done: %s", future));
                    }
                    while (true) {
                        try {
                            result = future.get();
                            break;
                        } catch (InterruptedException unused) {
                            interrupted = true;
                        } catch (Throwable th) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                } catch (ExecutionException e) {
                    // A failed future passes its cause on, not the ExecutionException wrapper.
                    taskCompleter.fail(e.getCause());
                    return;
                } catch (Throwable th2) {
                    taskCompleter.fail(th2);
                    return;
                }
                Integer num = (Integer) result;
                int intValue = num.intValue();
                BillingTracker billingTracker = (BillingTracker) taskCompleter.client;
                // A result above 0 means an override is set. It is logged and delivered as the
                // billing result. Zero or a negative value runs the fallback instead.
                if (intValue > 0) {
                    int i3 = taskCompleter.requestId;
                    BillingResult create = BillingResponses.createResponse(num, "Billing override value was set by a license tester.");
                    billingTracker.logResponse(BillingErrorCode.LICENSE_TESTER_BILLING_OVERRIDE, i3, create);
                    ((ResultAcceptor) taskCompleter.callback).accept(create);
                    return;
                }
                ((Runnable) taskCompleter.fallback).run();
                return;
            }
            case 1:
                ResponseHolder responseHolder = (ResponseHolder) this.owner;
                ResponseListener responseListener = responseHolder.listener;
                // The listener is optional, but finish() always runs.
                if (responseListener != null) {
                    responseListener.onResponse((ApiResponse) this.target);
                }
                responseHolder.finish();
                return;
            case 2:
                ((ValueBox) this.target).value = this.owner;
                return;
            case 3:
                Object obj = this.owner;
                Object obj2 = this.target;
                try {
                    Method method = ActivityRecreator.stopWithReasonMethod;
                    if (method != null) {
                        method.invoke(obj2, new Object[]{obj, Boolean.FALSE, "AppCompat recreation"});
                        return;
                    }
                    ActivityRecreator.stopMethod.invoke(obj2, new Object[]{obj, Boolean.FALSE});
                    return;
                } catch (RuntimeException e2) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Every other failure of the reflective stop call is swallowed or
                    // logged.
                    if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
                        throw e2;
                    }
                    return;
                } catch (Throwable th3) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th3);
                    return;
                }
            case 4:
                String str = (String) this.target;
                Map map = (Map) this.owner;
                // The incoming map is copied so that adding "a.action" never changes the caller's
                // map. A null action is sent as "". For example, action "share" gives pev2
                // "AMACTION:share".
                HashMap hashMap = map != null ? new HashMap(map) : new HashMap();
                if (str == null) {
                    str = "";
                }
                hashMap.put("a.action", str);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("pe", "lnk_o");
                hashMap2.put("pev2", "AMACTION:".concat(str));
                hashMap2.put("pageName", MobileCore.getPageName());
                AppUtils.sendAnalyticsHit(hashMap, hashMap2, MobileCore.getTimestamp());
                return;
            case 5:
                View view = (View) this.target;
                if (view.isAttachedToWindow()) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getTop();
                    int bottom = view.getBottom();
                    // The reveal shrinks from a radius of max(width, height) down to 0 over 500
                    // ms. It only runs if the view is still attached to a window.
                    Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(view, (right - left) / 2, (bottom - top) / 2, (float) Math.max(view.getWidth(), view.getHeight()), 0.0f);
                    createCircularReveal.setDuration(500);
                    createCircularReveal.start();
                    createCircularReveal.addListener(new SwitchingAnimatorListener(2, this));
                    return;
                }
                return;
            case 6:
                MultiTypeHolder2 multiTypeHolder2 = (MultiTypeHolder2) this.target;
                Typeface typeface = (Typeface) this.owner;
                SecureStore secureStore = (SecureStore) multiTypeHolder2.target;
                // With no store attached, the typeface change is dropped.
                if (secureStore != null) {
                    secureStore.onTypefaceChanged(typeface);
                    return;
                }
                return;
            case 7:
                ((ConsumerHolder) this.target).invoke(this.owner);
                return;
            case 8:
                TranslateFadeItemAnimator translateFadeItemAnimator = (TranslateFadeItemAnimator) this.owner;
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                while (i2 < size) {
                    Object obj3 = arrayList.get(i2);
                    i2++;
                    ChangeAnimationInfo changeAnimationInfo = (ChangeAnimationInfo) obj3;
                    // The old view slides by the position difference and fades out. For example,
                    // fromX 10 and toX 40 give a translation of 30. The new view returns to
                    // translation 0 and full opacity. Each holder is added to changeAnimations
                    // before its animation starts.
                    ArrayList arrayList2 = translateFadeItemAnimator.changeAnimations;
                    long j = translateFadeItemAnimator.animDuration;
                    RecyclerView.ViewHolder iVar = changeAnimationInfo.oldHolder;
                    View view2 = iVar == null ? null : iVar.itemView;
                    RecyclerView.ViewHolder iVar2 = changeAnimationInfo.newHolder;
                    View view3 = iVar2 != null ? iVar2.itemView : null;
                    if (view2 != null) {
                        ViewPropertyAnimator duration = view2.animate().setDuration(j);
                        arrayList2.add(changeAnimationInfo.oldHolder);
                        duration.translationX((float) (changeAnimationInfo.toX - changeAnimationInfo.fromX));
                        duration.translationY((float) (changeAnimationInfo.toY - changeAnimationInfo.fromY));
                        duration.alpha(0.0f).setListener(new ChangeAnimationListener(translateFadeItemAnimator, changeAnimationInfo, duration, view2, 0)).start();
                    }
                    if (view3 != null) {
                        ViewPropertyAnimator animate = view3.animate();
                        arrayList2.add(changeAnimationInfo.newHolder);
                        animate.translationX(0.0f).translationY(0.0f).setDuration(j).alpha(1.0f).setListener(new ChangeAnimationListener(translateFadeItemAnimator, changeAnimationInfo, animate, view3, 1)).start();
                    }
                }
                // The batch is emptied and dropped from changesList only after every change in it
                // has started.
                arrayList.clear();
                translateFadeItemAnimator.changesList.remove(arrayList);
                return;
            case 9:
                ViewHelper.setClipBounds((View) this.target, (Rect) this.owner);
                return;
            case 10:
                WorkSpec workSpec = (WorkSpec) this.target;
                WorkScheduler workScheduler = (WorkScheduler) this.owner;
                Shader2.getInstance().debug(WorkScheduler.TAG, "Scheduling work " + workSpec.id);
                workScheduler.processor.enqueue(workSpec);
                return;
            case 11:
                ResponseHolder responseHolder2 = (ResponseHolder) this.target;
                ANError aNError = (ANError) this.owner;
                // The done flag, checked and set under the holder's lock, makes sure an error is
                // delivered at most once. finish() still runs every time, outside the lock.
                synchronized (responseHolder2) {
                    try {
                        if (!responseHolder2.done) {
                            responseHolder2.deliverError(aNError);
                        }
                        responseHolder2.done = true;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                ((ResponseHolder) this.target).finish();
                return;
            case 12: {
                LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.owner;
                DispatcherBase dispatcher = limitedDispatcher.dispatcher;
                // Runs queued tasks in a row; after 16 it hands the rest back to the dispatcher if needed.
                do {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable th) {
                        // A task's exception goes to the coroutine exception handler, so the loop
                        // keeps running the remaining queued tasks.
                        CoroutineExceptionHandling.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                    }
                    Runnable next = limitedDispatcher.obtainTask();
                    if (next == null) {
                        return;
                    }
                    this.target = next;
                } while (++i2 < 16 || !dispatcher.isDispatchNeeded(limitedDispatcher));
                dispatcher.dispatch(limitedDispatcher, this);
                return;
            }
            case 13:
                File file = (File) this.target;
                // A null file is ignored.
                if (file != null) {
                    String[] strArr = MobileCore.TAGS;
                    ((MobileSettings) ((MultiTypeHolder2) this.owner).target).handleFile(file);
                    return;
                }
                return;
            case 14:
                ((EventHolder) this.owner).emitter.emit(this.target);
                return;
            case 15:
                ((com.soldebex.pdf.controls.j) this.owner).W0((String) this.target);
                return;
            case 16:
                ((ValueConsumer) this.target).accept(this.owner);
                return;
            // If an Error escapes the drain loop, the state goes back to IDLE under the queue lock
            // before rethrowing. Without this the executor would stay RUNNING and no later task
            // would start a worker.
            case 17:
                try {
                    drainTaskQueue();
                    return;
                } catch (Error e4) {
                    synchronized (((SequentialExecutor) this.owner).queue) {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) this.owner;
                        sequentialExecutor.workerState = WorkerState.IDLE;
                    }
                    throw e4;
                }
            case 18:
                androidx.fragment.app.f fVar = (androidx.fragment.app.f) this.owner;
                fVar.b.remove((androidx.fragment.app.a0) this.target);
                fVar.c.remove((androidx.fragment.app.a0) this.target);
                return;
            case 19: {
                // 10 is the standard background thread priority, so sending does not compete with
                // the UI thread.
                android.os.Process.setThreadPriority(10);
                VisitorManager visitorManager = (VisitorManager) this.target;
                boolean z2 = MobileSettings.getInstance().skipDelay;
                HashMap<String, String> hashMap3 = new HashMap<>();
                hashMap3.put("Accept-Language", MobileCore.getLocale());
                hashMap3.put("User-Agent", MobileCore.getUserAgent());
                // Sending continues only while opted in, and while not paused or shouldWait()
                // holds. These flags are re-read from MobileSettings on every pass.
                while (MobileSettings.getInstance().privacyStatus == PrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN && (!MobileSettings.getInstance().paused || MobileSettings.getInstance().shouldWait())) {
                    Hit hit;
                    synchronized (visitorManager.lock) {
                        hit = null;
                        Cursor query = null;
                        try {
                            // Only the oldest hit (lowest ID, limit 1) is read, under the manager
                            // lock, so hits go out in insertion order one at a time.
                            query = ((SQLiteDatabase) visitorManager.database).query("HITS", VisitorManager.COLUMNS, null, null, null, null, "ID ASC", "1");
                            if (query.moveToFirst()) {
                                hit = new Hit();
                                hit.id = query.getString(0);
                                hit.url = query.getString(1);
                                hit.postBody = query.getString(2);
                                hit.contentType = query.getString(3);
                                hit.timestamp = query.getLong(4);
                                hit.timeout = query.getInt(5);
                            }
                        } catch (SQLException e5) {
                            MobileCore.logError("%s - Unable to read from database (%s)", (String) visitorManager.logTag, e5.getMessage());
                        } catch (Exception e6) {
                            MobileCore.logError("%s - Unknown error reading from database (%s)", (String) visitorManager.logTag, e6.getMessage());
                        } finally {
                            if (query != null) {
                                query.close();
                            }
                        }
                    }
                    // An empty table, a failed read or a hit with a null URL all end the loop.
                    if (hit == null || hit.url == null) {
                        break;
                    }
                    // A hit whose timestamp is more than 60 below MobileCore.getTimestamp() is
                    // deleted unsent. This does not apply when skipDelay was set when the loop
                    // started.
                    if (z2 || hit.timestamp >= MobileCore.getTimestamp() - 60L) {
                        if (hit.postBody == null) {
                            hit.postBody = "";
                        }
                        if (hit.contentType == null) {
                            hit.contentType = "";
                        }
                        // The stored timeout is turned into milliseconds: 5 becomes 5000. Any
                        // value below 2, including 0 and negative values, becomes 2000.
                        int i5 = hit.timeout;
                        if (i5 < 2) {
                            i5 = 2000;
                        } else {
                            i5 *= 1000;
                        }
                        hit.timeout = i5;
                        String str2 = hit.url;
                        String str3 = (String) ((VisitorManager) this.owner).logTag;
                        boolean sent = false;
                        if (str2 != null) {
                            if (MobileCore.USE_SDK) {
                                try {
                                    Object invoke = ReflectionHelper.loadHandlerClass().getDeclaredMethod("sendThirdPartyRequest", new Class[]{String.class, String.class, Integer.TYPE, String.class}).invoke((Object) null, new Object[]{str2, hit.postBody, Integer.valueOf(i5), hit.contentType});
                                    if (invoke instanceof Boolean) {
                                        sent = ((Boolean) invoke).booleanValue();
                                    }
                                } catch (Exception e9) {
                                    e9.getLocalizedMessage();
                                    String[] strArr2 = MobileCore.TAGS;
                                }
                            } else {
                                HttpURLConnection x = HttpRequest2.openConnection(str2);
                                if (x != null) {
                                    try {
                                        x.setConnectTimeout(i5);
                                        x.setReadTimeout(i5);
                                        x.setRequestMethod("GET");
                                        for (Map.Entry<String, String> entry : hashMap3.entrySet()) {
                                            x.setRequestProperty(entry.getKey(), entry.getValue());
                                        }
                                        // A non-empty post body turns the request into a POST with
                                        // a fixed-length body. The content type falls back to
                                        // form-encoded when none is stored.
                                        if (hit.postBody.length() > 0) {
                                            x.setRequestMethod("POST");
                                            String str4 = hit.contentType;
                                            if (str4.length() <= 0) {
                                                str4 = "application/x-www-form-urlencoded";
                                            }
                                            byte[] bytes = hit.postBody.getBytes("UTF-8");
                                            x.setFixedLengthStreamingMode(bytes.length);
                                            x.setRequestProperty("Content-Type", str4);
                                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(x.getOutputStream());
                                            bufferedOutputStream.write(bytes);
                                            bufferedOutputStream.close();
                                        }
                                        // The response body is read to the end in 10-byte chunks
                                        // and thrown away. Only reaching the end counts as
                                        // success.
                                        InputStream inputStream = x.getInputStream();
                                        byte[] bArr = new byte[10];
                                        while (inputStream.read(bArr) > 0) {
                                        }
                                        inputStream.close();
                                        String[] strArr3 = MobileCore.TAGS;
                                        sent = true;
                                    } catch (SocketTimeoutException unused2) {
                                        String[] strArr4 = MobileCore.TAGS;
                                    } catch (IOException e10) {
                                        e10.getLocalizedMessage();
                                        String[] strArr5 = MobileCore.TAGS;
                                        sent = true;
                                    } catch (Exception e11) {
                                        MobileCore.logError("%s - Exception while attempting to send hit, will not retry (%s)", str3, e11.getLocalizedMessage());
                                        sent = true;
                                    } catch (Error e12) {
                                        MobileCore.logError("%s - Exception while attempting to send hit, will not retry (%s)", str3, e12.getLocalizedMessage());
                                        sent = true;
                                    } finally {
                                        x.disconnect();
                                    }
                                }
                            }
                        }
                        if (sent) {
                            try {
                                visitorManager.deleteHit(hit.id);
                            } catch (AbstractDatabaseBacking$CorruptedDatabaseException e) {
                                visitorManager.handleCorruptedDatabase(e);
                                break;
                            }
                            visitorManager.lastSentTime = hit.timestamp;
                        } else {
                            String[] strArr6 = MobileCore.TAGS;
                            // With skipDelay, an unsent hit stays queued and the loop waits up to
                            // 30 one-second steps before trying again. The wait ends early when
                            // paused and shouldWait() is false. Without skipDelay, the unsent hit
                            // is deleted.
                            if (MobileSettings.getInstance().skipDelay) {
                                try {
                                    MobileSettings instance = MobileSettings.getInstance();
                                    int i6 = 0;
                                    while (true) {
                                        if (((long) i6) >= 30 || (instance.paused && !instance.shouldWait())) {
                                            break;
                                        }
                                        Thread.sleep(1000);
                                        i6++;
                                    }
                                } catch (Exception e13) {
                                    e13.getMessage();
                                    String[] strArr7 = MobileCore.TAGS;
                                }
                            } else {
                                try {
                                    visitorManager.deleteHit(hit.id);
                                } catch (AbstractDatabaseBacking$CorruptedDatabaseException e) {
                                    visitorManager.handleCorruptedDatabase(e);
                                    break;
                                }
                            }
                        }
                    } else {
                        try {
                            visitorManager.deleteHit(hit.id);
                        } catch (AbstractDatabaseBacking$CorruptedDatabaseException e) {
                            visitorManager.handleCorruptedDatabase(e);
                            break;
                        }
                    }
                }
                // Every exit from the loop reaches this line, so a later trigger can start a new
                // sending run.
                visitorManager.sending = false;
                return;
            }
            case 20:
                ((Removable) this.target).removed = true;
                ((Registry) this.owner).items.remove((Removable) this.target);
                return;
            case 21: {
                ConnectionResult connectionResult = (ConnectionResult) this.target;
                ResolveRequest resolveRequest = (ResolveRequest) this.owner;
                ApiManager apiManager = (ApiManager) resolveRequest.apiManager;
                ServiceClient serviceClient = (ServiceClient) resolveRequest.client;
                ApiClientEntry clientEntry = (ApiClientEntry) apiManager.clients.get((ClientKey) resolveRequest.clientKey);
                if (clientEntry != null) {
                    // Error code 0 means the connection succeeded.
                    if (connectionResult.errorCode == 0) {
                        resolveRequest.connected = true;
                        if (!serviceClient.isConnected()) {
                            try {
                                Set set = serviceClient.isConnected() ? serviceClient.requiredScopes : Collections.EMPTY_SET;
                                ((BaseGmsClient) serviceClient).getRemoteService(null, set);
                            } catch (SecurityException e14) {
                                // If the broker refuses the service, the client is disconnected
                                // and the failure is reported as ConnectionResult code 10.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e14);
                                ((BaseGmsClient) serviceClient).disconnect("Failed to get service from broker.");
                                clientEntry.onFailure(new ConnectionResult(10, null, null), null);
                            }
                        } else if (resolveRequest.connected) {
                            AccountAccessor accountAccessor = (AccountAccessor) resolveRequest.accountAccessor;
                            if (accountAccessor != null) {
                                Set set3 = (Set) resolveRequest.scopes;
                                ((BaseGmsClient) serviceClient).getRemoteService(accountAccessor, set3);
                            }
                        }
                    } else {
                        clientEntry.onFailure(connectionResult, null);
                    }
                }
                return;
            }
            case 22:
                resolveConnectionError();
                return;
            case 23:
                BillingClient billingClient = (BillingClient) this.target;
                BillingResult billingResult = (BillingResult) this.owner;
                BroadcastManager broadcastManager = billingClient.broadcastManager;
                PurchaseListener purchaseListener = broadcastManager.listener;
                BroadcastManager broadcastManager2 = billingClient.broadcastManager;
                // With no listener set, the result is only logged as a warning.
                if (purchaseListener != null) {
                    broadcastManager2.listener.onPurchasesUpdated(billingResult, null);
                    return;
                } else {
                    BillingResultBundles.logWarning("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 24:
                ViewerContext viewerContext = (ViewerContext) this.target;
                viewerContext.getDownloadManager();
                // While the check passes, this task posts itself again instead of running.
                if (ProtoEnumB.isSupported()) {
                    viewerContext.getSettings().post(this);
                    return;
                }
                DelayedTask2 delayedTask2 = (DelayedTask2) this.owner;
                // A nonzero pendingSince marks a pending task. It is reset to 0 before
                // performTask, so the task runs once per pending request.
                if (delayedTask2.pendingSince != 0) {
                    i2 = 1;
                }
                delayedTask2.pendingSince = 0;
                if (i2 != 0) {
                    delayedTask2.performTask();
                    return;
                }
                return;
            case 25:
                applyDeviceStatus();
                return;
            case 26:
                DeviceController deviceController2 = (DeviceController) this.target;
                DeviceState deviceState2 = deviceController2.state;
                AppStatus appStatus = (AppStatus) this.owner;
                String str5 = appStatus.status;
                if (!Equality.equal(str5, deviceState2.applicationStatus)) {
                    deviceState2.applicationStatus = str5;
                } else {
                    z = false;
                }
                DeviceState.LOGGER.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(deviceState2.firstApplicationStatusUpdate));
                MultiCallbackAdapter multiCallbackAdapter2 = deviceState2.callbacks;
                // The callback fires when the status changed or on the first update even without a
                // change. After that the first-update flag is cleared.
                if (multiCallbackAdapter2 != null && (z || deviceState2.firstApplicationStatusUpdate)) {
                    multiCallbackAdapter2.onApplicationStatusChanged();
                }
                deviceState2.firstApplicationStatusUpdate = false;
                return;
            case 27:
                reportExecuteTimeout();
                return;
            case 28:
                deliverFutureResult();
                return;
            default: {
                ReferrerRequest referrerRequest = (ReferrerRequest) this.owner;
                AppContext appContext = (AppContext) referrerRequest.holder.appContext;
                ReferrerClient referrerClient = appContext.referrerClient;
                AppContext.requireInitialized(referrerClient);
                referrerClient.checkNotDisconnected();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerRequest.packageName);
                RemoteService service = (RemoteService) this.target;
                // The request bundle carries only the package name and is sent as transaction code
                // 1. A null reply is only logged.
                try {
                    RemoteServiceApi remoteServiceApi = (RemoteServiceImpl) service;
                    Parcel createRequestParcel = remoteServiceApi.createRequestParcel();
                    ParcelUtil.writeParcelable(createRequestParcel, bundle);
                    Parcel transact = remoteServiceApi.transact(createRequestParcel, 1);
                    Bundle bundle2 = (Bundle) ParcelUtil.readParcelable(transact, Bundle.CREATOR);
                    transact.recycle();
                    if (bundle2 == null) {
                        ReferrerLogger logger = appContext.logger;
                        AppContext.requireInitialized(logger);
                        logger.writer.info("Install Referrer Service returned a null response");
                    }
                } catch (Exception e15) {
                    ReferrerLogger logger2 = appContext.logger;
                    AppContext.requireInitialized(logger2);
                    logger2.writer.error(e15.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                // Once the client passes the disconnect check, this branch always ends in
                // IllegalStateException, even after a successful transaction.
                ReferrerClient referrerClient3 = appContext.referrerClient;
                AppContext.requireInitialized(referrerClient3);
                referrerClient3.checkNotDisconnected();
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }

    /**
     * This does nothing unless the resolver has started. The order of checks is: the result's own
     * resolution first, then an availability dialog, then a direct failure. Error 18 is the only
     * exception and waits for a package install.
     */
    private void resolveConnectionError() {
        ConnectionErrorResolver resolver = (ConnectionErrorResolver) this.owner;
        if (resolver.started) {
            PendingConnectionFailure failure = (PendingConnectionFailure) this.target;
            ConnectionResult result = failure.result;
            if (result.errorCode != 0 && result.resolution != null) {
                LifecycleHost host = resolver.host;
                Activity activity = resolver.getActivity();
                PendingIntent resolution = result.resolution;
                Preconditions.checkNotNull(resolution);
                int clientId = failure.clientId;
                int activityFlag = GoogleApiActivity.b;
                // The resolution runs in GoogleApiActivity under request code 1, with
                // notify_manager set to false.
                Intent intent = new Intent(activity, GoogleApiActivity.class);
                intent.putExtra("pending_intent", resolution);
                intent.putExtra("failing_client_id", clientId);
                intent.putExtra("notify_manager", false);
                host.startActivityForResult(intent, 1);
                return;
            }
            Activity activity = resolver.getActivity();
            int errorCode = result.errorCode;
            ApiAvailability availability = ApiAvailability.INSTANCE;
            if (availability.getErrorResolutionIntent(activity, null, errorCode) != null) {
                availability.showErrorDialogFragment(resolver.getActivity(), resolver.host, result.errorCode, resolver);
                return;
            }
            if (result.errorCode != 18) {
                int clientId = failure.clientId;
                // The pending failure is cleared before handleFailure, so it is not handled twice.
                resolver.pendingFailure.set(null);
                resolver.handleFailure(result, clientId);
                return;
            }
            // Error 18: Play services is being updated; show a progress dialog until the package is added.
            Activity dialogActivity = resolver.getActivity();
            ProgressBar bar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
            bar.setIndeterminate(true);
            bar.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
            builder.setView(bar);
            builder.setMessage(ErrorDialogText.getMessage(dialogActivity, 18));
            builder.setPositiveButton("", null);
            AlertDialog dialog = builder.create();
            ApiAvailability.showDialogFragment(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog", resolver);
            Context applicationContext = resolver.getActivity().getApplicationContext();
            PackageAddedCallback callback = new PackageAddedCallback(this, dialog);
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            PackageAddedReceiver receiver = new PackageAddedReceiver(callback);
            AppUtils.registerReceiverCompat(applicationContext, receiver, filter, null);
            // The context is recorded only after registration. It is also the marker that the
            // receiver still needs unregistering.
            receiver.context = applicationContext;
            // If no update is in progress by now, everything is undone here: the dialog is
            // dismissed and the receiver is unregistered. Clearing the context under the
            // receiver's lock keeps the unregister from happening twice.
            if (!PlayServicesUtil.isUpdateInProgress(applicationContext)) {
                ConnectionErrorResolver current = (ConnectionErrorResolver) this.owner;
                current.pendingFailure.set(null);
                current.handleResolved();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                synchronized (receiver) {
                    Context registered = receiver.context;
                    if (registered != null) {
                        registered.unregisterReceiver(receiver);
                    }
                    receiver.context = null;
                }
            }
        }
    }

    /**
     * The timeout is reported first. The listener then gets the timeout response with empty result
     * lists.
     */
    private void reportExecuteTimeout() {
        ((BillingClient) this.target).reportError(BillingErrorCode.EXECUTE_ASYNC_TIMEOUT, 7, BillingResponses.TIMEOUT_RESPONSE);
        ResultSequence emptyResults = ResultLists.EMPTY;
        ((ProductDetailsListener) this.owner).onProductDetailsResponse(BillingResponses.TIMEOUT_RESPONSE, new ProductDetailsResult(QueryResult.EMPTY, QueryResult.EMPTY));
    }

    private void deliverFutureResult() {
        Object obj;
        // A canceled source task cancels the completion without running the continuation.
        if (((TaskImpl) ((Task) this.target)).canceled) {
            ((TaskCallbackHolder) this.owner).completion.setCanceled();
            return;
        }
        try {
            obj = ((TaskCallbackHolder) this.owner).continuation.then((Task) this.target);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped when its cause is an Exception. Otherwise
            // the wrapper itself is set as the failure.
            if (e.getCause() instanceof Exception) {
                ((TaskCallbackHolder) this.owner).completion.setException((Exception) e.getCause());
                return;
            } else {
                ((TaskCallbackHolder) this.owner).completion.setException(e);
                return;
            }
        } catch (Exception e2) {
            ((TaskCallbackHolder) this.owner).completion.setException(e2);
            return;
        }
        ((TaskCallbackHolder) this.owner).completion.setResult(obj);
    }

    private void applyDeviceStatus() {
        DeviceState deviceState = ((DeviceController) this.target).state;
        DeviceStatus deviceStatus = (DeviceStatus) this.owner;
        MultiCallbackAdapter multiCallbackAdapter = deviceState.callbacks;
        MetadataTag metadataTag = deviceStatus.metadata;
        StatusInfo statusInfo = deviceStatus.statusInfo;
        boolean z = true;
        boolean z2 = false;
        if (!Equality.equal(metadataTag, deviceState.metadata)) {
            deviceState.metadata = metadataTag;
            if (multiCallbackAdapter != null) {
                multiCallbackAdapter.onMetadataChanged(metadataTag);
            }
        }
        double d = deviceStatus.volume;
        // A NaN volume is ignored, and so is a change of 1e-7 or less. For example, 0.5 to
        // 0.50000005 does not count as a change.
        if (Double.isNaN(d) || Math.abs(d - deviceState.volume) <= 1.0E-7d) {
            z = false;
        } else {
            deviceState.volume = d;
        }
        boolean z3 = deviceStatus.muted;
        if (z3 != deviceState.muted) {
            deviceState.muted = z3;
            z = true;
        }
        DeviceState.LOGGER.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(deviceState.firstDeviceStatusUpdate));
        // Volume, input and standby callbacks fire on a change or on the first status update.
        // statusInfo is stored without any callback.
        if (multiCallbackAdapter != null) {
            if (z || deviceState.firstDeviceStatusUpdate) {
                multiCallbackAdapter.onVolumeChanged();
            }
        }
        Double.isNaN(deviceStatus.stepInterval);
        boolean z4 = false;
        int i = deviceStatus.activeInput;
        if (i != deviceState.activeInput) {
            deviceState.activeInput = i;
            z4 = true;
        }
        DeviceState.LOGGER.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z4), Boolean.valueOf(deviceState.firstDeviceStatusUpdate));
        if (multiCallbackAdapter != null) {
            if (z4 || deviceState.firstDeviceStatusUpdate) {
                multiCallbackAdapter.onActiveInputStateChanged(deviceState.activeInput);
            }
        }
        int i2 = deviceStatus.standbyState;
        if (i2 != deviceState.standbyState) {
            deviceState.standbyState = i2;
            z2 = true;
        }
        DeviceState.LOGGER.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z2), Boolean.valueOf(deviceState.firstDeviceStatusUpdate));
        if (multiCallbackAdapter != null) {
            if (z2 || deviceState.firstDeviceStatusUpdate) {
                multiCallbackAdapter.onStandbyStateChanged(deviceState.standbyState);
            }
        }
        if (!Equality.equal(deviceState.statusInfo, statusInfo)) {
            deviceState.statusInfo = statusInfo;
        }
        deviceState.firstDeviceStatusUpdate = false;
    }

    public void drainTaskQueue() {
        boolean z = false;
        try {
            int i = 0;
            while (true) {
                ArrayDeque arrayDeque = ((SequentialExecutor) this.owner).queue;
                synchronized (arrayDeque) {
                    // Only the first pass claims the worker role. If the state is already RUNNING,
                    // another worker owns the queue and this one exits without touching it.
                    if (i == 0) {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) this.owner;
                        WorkerState workerState = sequentialExecutor.workerState;
                        WorkerState workerState2 = WorkerState.RUNNING;
                        if (workerState == workerState2) {
                            if (z) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                            return;
                        }
                        sequentialExecutor.runCount++;
                        sequentialExecutor.workerState = workerState2;
                        i = 1;
                    }
                    // Polling and, when the queue is empty, switching to IDLE happen under the
                    // same lock. A task queued right after this worker leaves therefore always
                    // sees IDLE and can start a new worker.
                    this.target = (Runnable) ((SequentialExecutor) this.owner).queue.poll();
                    if (this.target == null) {
                        ((SequentialExecutor) this.owner).workerState = WorkerState.IDLE;
                        if (z) {
                            Thread.currentThread().interrupt();
                        }
                        return;
                    }
                }
                // Each task starts with the interrupt flag cleared, so one task's interrupt does
                // not leak into the next. Any interrupt seen is kept in z and restored when the
                // worker leaves.
                z |= Thread.interrupted();
                try {
                    ((Runnable) this.target).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged and the loop goes on to the next
                    // task. Any other Throwable clears target and ends the worker.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.target), e);
                } catch (Throwable th) {
                    this.target = null;
                    throw th;
                }
                this.target = null;
            }
        } catch (Throwable th2) {
            if (z) {
                Thread.currentThread().interrupt();
            }
            throw th2;
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        Object obj = this.owner;
        // Kind 0 describes its completer, and kind 17 shows the running task or else the worker
        // state. All other kinds use the default Object text.
        if (i == 0) {
            TaggedHolder taggedHolder = new TaggedHolder(TaskRunnableKinds.class.getSimpleName());
            TaskCompleter taskCompleter = (TaskCompleter) obj;
            ValueHolder valueHolder = new ValueHolder(5);
            ((ValueHolder) taggedHolder.tertiary).next = valueHolder;
            taggedHolder.tertiary = valueHolder;
            valueHolder.value = taskCompleter;
            return taggedHolder.toString();
        } else if (i != 17) {
            return super.toString();
        } else {
            Object obj2 = this.target;
            if (obj2 != null) {
                return "SequentialExecutorWorker{running=" + ((Runnable) obj2) + "}";
            }
            return "SequentialExecutorWorker{state=" + ((SequentialExecutor) obj).workerState + "}";
        }
    }
}
