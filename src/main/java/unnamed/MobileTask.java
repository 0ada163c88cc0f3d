/*
 * Runnable that picks one action by an integer id given at construction. Most actions reset or
 * clear stored tracking state in shared preferences, flush or clear caches, send an opt-out
 * request, or record lifecycle pause data. Composite ids fan out by submitting new MobileTask
 * instances for other ids to shared executors: 20 posts 21, 22, 25, 1 and 2 plus a service task.
 * Branches that touch shared static state hold the matching lock from MobileCore or TargetState.
 * Most log or swallow failures to reach preferences or the activity instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adobe.mobile.StaticMethods$NullActivityException;
import com.adobe.mobile.StaticMethods$NullContextException;
import com.soldebex.pdf.controls.SearchToolbar;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MobileTask implements Runnable {
    /**
     * Shared tasks. Id 28 returns at once; id 29 has no case, so it takes the default branch and
     * only increments TaskCounter.count.
     */
    public static final MobileTask EMPTY_TASK_A;
    public static final MobileTask EMPTY_TASK_B;

    /**
     * Chooses the branch in run() and the text in toString(); an id without a case increments the
     * counter and returns.
     */
    public final int taskId;

    static {
        EMPTY_TASK_A = new MobileTask(28);
        EMPTY_TASK_B = new MobileTask(29);
    }

    /**
     * Ignores host and always builds task 24.
     */
    public MobileTask(final SearchHost host) {
        super();
        this.taskId = 24;
    }

    public MobileTask(final int taskId) {
        super();
        this.taskId = taskId;
    }

    private void placeholderA() {
    }

    private void placeholderB() {
    }

    /**
     * Clears the stored token, the third-party id and the session keys, each under its own lock;
     * within this class only id 25 calls it.
     */
    private void resetTargetState() {
        final List requests = TargetState.requests;
        final String[] tags = MobileCore.tags;
        final Object tokenLock = TargetState.tokenLock;
        // Runs the one-time token load first, so tokenLoaded is true before the token is cleared
        // and the flag no longer marks a pending load.
        synchronized (tokenLock) {
            if (!TargetState.tokenLoaded) {
                final String outToken = TargetState.loadSavedToken();
                if (outToken != null) {
                    TargetState.setToken(outToken);
                }
                TargetState.tokenLoaded = true;
            }
        }
        TargetState.setToken(null);
        synchronized (TargetState.thirdPartyLock) {
            TargetState.clearSession();
            TargetState.thirdPartyId = null;
            try {
                final SharedPreferences.Editor sharedPrefsEditor = MobileCore.getSharedPrefsEditor();
                // A null or empty id removes the preference key, and any other value is written
                // back; commit() writes synchronously.
                if (TargetState.thirdPartyId == null || TargetState.thirdPartyId.isEmpty()) {
                    sharedPrefsEditor.remove("ADBMOBILE_TARGET_3RD_PARTY_ID");
                } else {
                    sharedPrefsEditor.putString("ADBMOBILE_TARGET_3RD_PARTY_ID", TargetState.thirdPartyId);
                }
                sharedPrefsEditor.commit();
            } catch (final StaticMethods$NullContextException ex) {
                MobileCore.logError("Target - Error retrieving shared preferences - application context is null");
            }
        }
        final Object sessionLock = TargetState.sessionLock;
        // acquires and releases the session lock once
        synchronized (sessionLock) {
        }
        // The empty block above waits until any current holder releases the lock, so this clearing
        // starts only after that holder is done. It then removes the session id and last timestamp
        // keys, and only logs a failure.
        synchronized (sessionLock) {
            try {
                final SharedPreferences.Editor sharedPrefsEditor2 = MobileCore.getSharedPrefsEditor();
                sharedPrefsEditor2.remove("ADBMOBILE_TARGET_SESSION_ID");
                sharedPrefsEditor2.remove("ADBMOBILE_TARGET_LAST_TIMESTAMP");
                sharedPrefsEditor2.commit();
            } catch (final StaticMethods$NullContextException ex) {
                MobileCore.logError("Target - Error resetting session from shared preferences - application context is null");
            }
        }
    }

    private void placeholderD() {
    }

    private void placeholderE() {
    }

    @Override
    public void run() {
        // The switch falls through in two places on purpose: default falls into the return of 27
        // and 28, and 9 falls into 8.
        switch (this.taskId) {
            default: {
                // Unknown ids, including 29, are counted here and then fall through to the return
                // of 27 and 28.
                TaskCounter.count.incrementAndGet();
            }
            case 27:
            case 28: {
                return;
            }
            case 26: {
                try {
                    // Duration 0 is Toast.LENGTH_SHORT. With no current activity the exception is
                    // caught and nothing is shown.
                    Toast.makeText(MobileCore.getActivity(), (CharSequence)"Could not download Target Preview UI. Please try again!", 0).show();
                }
                catch (StaticMethods$NullActivityException ex) {
                    final String[] tags = MobileCore.tags;
                }
                return;
            }
            case 25: {
                this.resetTargetState();
                return;
            }
            case 24: {
                final int ignored = SearchToolbar.i;
                return;
            }
            case 23: {
                // Copies the keys first so shut-down executors can be removed from the map without
                // iterating its live key set. The others get purge(), which drops their cancelled
                // tasks from the queue.
                for (final Object key : new ArrayList<>(((AbstractMap) ExecutorRegistry.executors).keySet())) {
                    final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) key;
                    if (scheduledThreadPoolExecutor.isShutdown()) {
                        ExecutorRegistry.executors.remove(scheduledThreadPoolExecutor);
                        continue;
                    }
                    scheduledThreadPoolExecutor.purge();
                }
                return;
            }
            case 22: {
                synchronized (MobileCore.advertisingLock) {
                    // Runs only when sync is enabled and advertising is on. It invokes the static
                    // syncAdvertisingIdentifier(String) by reflection with null and swallows any
                    // failure, including a missing method.
                    if (!MobileCore.syncDisabled && MobileSettings.getInstance().isAdvertisingEnabled()) {
                        try {
                            CacheFiles.getTargetClass().getDeclaredMethod("syncAdvertisingIdentifier", String.class).invoke(null, new Object[] { null });
                        }
                        catch (Exception ex) {
                            ex.getLocalizedMessage();
                        }
                    }
                }
                synchronized (MobileCore.pushLock) {
                    // Clears the in-memory push state and then the stored push token, both while
                    // holding pushLock.
                    MobileCore.resetPushState();
                    try {
                        final SharedPreferences.Editor sharedPrefsEditor = MobileCore.getSharedPrefsEditor();
                        sharedPrefsEditor.remove("ADBMOBILE_KEY_PUSH_TOKEN");
                        sharedPrefsEditor.commit();
                    }
                    catch (StaticMethods$NullContextException ex) {
                        MobileCore.logError("Config - Failed to remove push identifier from shared preferences. (%s)", ex.getMessage());
                    }
                }
                return;
            }
            case 21: {
                synchronized (MobileCore.storedDefaultsLock) {
                    MobileCore.storedAid = null;
                    try {
                        // apply() writes these three removals asynchronously, unlike the commit()
                        // used for the visitor id below.
                        final SharedPreferences.Editor edit = MobileCore.getSharedPrefs().edit();
                        edit.remove("ADOBEMOBILE_STOREDDEFAULTS_AID");
                        edit.remove("ADOBEMOBILE_STOREDDEFAULTS_IGNORE_AID");
                        edit.remove("ADOBEMOBILE_STOREDDEFAULTS_AID_SYNCED");
                        edit.apply();
                    }
                    catch (StaticMethods$NullContextException ex) {
                        MobileCore.logError("Config - Error purging stored defaults AID. (%s)", ex.getMessage());
                    }
                }
                synchronized (MobileCore.visitorIdLock) {
                    // Nulls the visitor id both in MobileCore and through CacheFiles, then removes
                    // its stored copy.
                    MobileCore.visitorId = null;
                    CacheFiles.setVisitorId(null);
                    try {
                        final SharedPreferences.Editor sharedPrefsEditor2 = MobileCore.getSharedPrefsEditor();
                        sharedPrefsEditor2.remove("APP_MEASUREMENT_VISITOR_ID");
                        sharedPrefsEditor2.commit();
                    }
                    catch (StaticMethods$NullContextException ex) {
                        MobileCore.logError("Config - Error purging visitorID. (%s)", ex.getMessage());
                    }
                }
                return;
            }
            case 20: {
                // Submits the full reset in this order: 21 (stored ids), 22 (advertising and push)
                // and 25 (target state) on the foreground executor; 1 (no-op) and 2 (cache reset)
                // on the serial executor; then TaskRunner 14 on the target service's executor. Run
                // order across different executors is not set by this code.
                MobileCore.getForegroundExecutor().execute(new MobileTask(21));
                MobileCore.getSerialExecutor().execute(new MobileTask(1));
                MobileCore.getSerialExecutor().execute(new MobileTask(2));
                MobileCore.getForegroundExecutor().execute(new MobileTask(22));
                MobileCore.getForegroundExecutor().execute(new MobileTask(25));
                final TargetService instance = TargetService.getInstance();
                instance.executor.execute(new TaskRunner(14, instance));
                return;
            }
            case 19: {
                // Blocks the calling thread until CallbackLoader(1) finishes on the background
                // executor. A failure or interrupt while waiting is logged and the task returns.
                final Object futureTask = new FutureTask(new CallbackLoader(1));
                MobileCore.getBackgroundExecutor().execute((Runnable)futureTask);
                try {
                    ((FutureTask<Object>)futureTask).get();
                }
                catch (Exception ex) {
                    MobileCore.logError("Pii Callback - Error waiting for callbacks being loaded (%s)", ex.getMessage());
                }
                return;
            }
            case 18: {
                // Same wait as id 19, but for CallbackLoader(0), and a failure is logged as a data
                // callback error.
                final FutureTask<Object> futureTask = new FutureTask<Object>(new CallbackLoader(0));
                MobileCore.getBackgroundExecutor().execute(futureTask);
                try {
                    futureTask.get();
                }
                catch (Exception ex) {
                    MobileCore.logError("Data Callback - Error waiting for callbacks being loaded (%s)", ex.getMessage());
                }
                return;
            }
            case 17: {
                final String[] tags = MobileCore.tags;
                PiiCache.getInstance().clear();
                return;
            }
            case 16: {
                final String[] tags = MobileCore.tags;
                VisitorManager.getInstance().clear();
                return;
            }
            case 15: {
                final String[] tags = MobileCore.tags;
                ld.v0().q0();
                return;
            }
            case 14: {
                final String[] tags = MobileCore.tags;
                PiiCache.getInstance().flush();
                return;
            }
            case 13: {
                final String[] tags = MobileCore.tags;
                VisitorManager.getInstance().flush();
                return;
            }
            case 12: {
                final String[] tags = MobileCore.tags;
                ld.v0().t0();
                return;
            }
            // Ids 11 and 12 make the same call.
            case 11: {
                final String[] tags = MobileCore.tags;
                ld.v0().t0();
                return;
            }
            case 10: {
                // A null or empty list returns at once. Otherwise each callback is touched with
                // getClass(), which throws NullPointerException for a null element.
                final ArrayList<ExtensionCallback> extensionCallbacks = MobileSettings.getInstance().extensionCallbacks;
                if (extensionCallbacks != null && extensionCallbacks.size() > 0) {
                    final Iterator<ExtensionCallback> iterator = extensionCallbacks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().getClass();
                    }
                    return;
                }
                return;
            }
            case 9: {
                // Polls every 100 ms until InitState.initialized is set, with no timeout. An
                // interrupt is swallowed and the loop goes on; afterwards control falls through to
                // case 8.
                while (!InitState.initialized) {
                    try {
                        Thread.sleep(100L);
                    }
                    catch (Exception ex) {
                        ex.getMessage();
                        final String[] tags = MobileCore.tags;
                    }
                }
            }
            case 8: {
                return;
            }
            case 7: {
                try {
                    final View viewWithTag;
                    // Looks for the view tagged "ADBFloatingButtonTag" under the current
                    // activity's root and hides it with View.GONE (8). A missing activity or a
                    // view of another type raises an exception that is caught and ignored.
                    if ((viewWithTag = (FloatingButton) ((ViewGroup)MobileCore.getActivity().getWindow().getDecorView().getRootView()).findViewWithTag((Object)"ADBFloatingButtonTag")) != null) {
                        viewWithTag.setVisibility(8);
                    }
                }
                catch (Exception ex) {
                    final int id = FloatingButton.id;
                    final String[] tags = MobileCore.tags;
                }
                return;
            }
            case 6: {
                try {
                    final int state = EmojiConfig.state;
                    // The finally block pairs Trace.endSection with this beginSection on both
                    // return and throw, so trace sections stay balanced.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (vp1.c()) {
                        vp1.a().d();
                    }
                    return;
                }
                finally {
                    final int state = EmojiConfig.state;
                    Trace.endSection();
                }
            }
            case 5: {
                // Unlike case 22, this runs only while syncDisabled is true. It calls the static
                // no-argument syncConfigFromHandheld by reflection and swallows any failure.
                if (MobileCore.syncDisabled) {
                    try {
                        CacheFiles.getTargetClass().getDeclaredMethod("syncConfigFromHandheld", (Class<?>[])new Class[0]).invoke(null, new Object[0]);
                    }
                    catch (Exception ex) {
                        ex.getLocalizedMessage();
                        final String[] tags = MobileCore.tags;
                    }
                }
                return;
            }
            case 4: {
                // Marks the lifecycle as paused before saving. The pause date is stored in
                // milliseconds, so a time of 12 s is stored as 12000.
                ConstraintLayoutStates2.isPaused = true;
                ConstraintLayoutStates2.isActive = false;
                MobileCore.setPauseTimestamp(MobileCore.getCurrentTimeSeconds());
                try {
                    final SharedPreferences.Editor sharedPrefsEditor3 = MobileCore.getSharedPrefsEditor();
                    sharedPrefsEditor3.putBoolean("ADMS_SuccessfulClose", true);
                    sharedPrefsEditor3.putLong("ADMS_PauseDate", MobileCore.getCurrentTimeSeconds() * 1000L);
                    sharedPrefsEditor3.commit();
                }
                catch (StaticMethods$NullContextException ex) {
                    MobileCore.logError("Lifecycle - Error updating lifecycle pause data (%s)", ex.getMessage());
                }
                final Activity activity;
                try {
                    activity = MobileCore.getActivity();
                }
                catch (StaticMethods$NullActivityException ex) {
                    return;
                }
                // Task 10 is queued on the background executor only when the activity is
                // finishing; a missing activity ends the task at the catch above.
                if (activity.isFinishing()) {
                    MobileCore.getBackgroundExecutor().execute(new MobileTask(10));
                }
                return;
            }
            case 3: {
                throw null;
            }
            case 2: {
                CacheManager.resetCache(null);
                CacheManager.resetStore(null);
                return;
            }
            case 1: {
                return;
            }
            case 0: {
                // Chooses one opt-out request. With a stored AAMUserId and a non-empty audience
                // server it sends d_uuid to that server. Otherwise it needs both a marketing id
                // and an organization id to send d_mid and d_orgid to the target server, and if
                // either is missing nothing is sent.
                final String audienceServer = MobileSettings.getInstance().audienceServer;
                String aamUserId = null;
                try {
                    aamUserId = MobileCore.getSharedPrefs().getString("AAMUserId", (String)null);
                }
                catch (StaticMethods$NullContextException ex) {
                    // A missing context leaves aamUserId null, which sends control to the
                    // marketing-id branch.
                    MobileCore.logError("Audience Manager - Error getting uuid from shared preferences (%s).", ex.getMessage());
                }
                final String marketingId = TargetService.getInstance().getMarketingId();
                final String organizationId = MobileSettings.getInstance().organizationId;
                if (aamUserId != null && !aamUserId.isEmpty() && audienceServer != null && !audienceServer.isEmpty()) {
                    HttpRequest2.send("https://" + audienceServer + "/demoptout.jpg?" + "d_uuid" + "=" + aamUserId);
                }
                else {
                    if (marketingId == null || marketingId.isEmpty() || organizationId == null || organizationId.isEmpty()) {
                        return;
                    }
                    HttpRequest2.send("https://" + TargetService.getInstance().targetServer + "/" + "demoptout.jpg" + "?" + "d_mid" + "=" + marketingId + "&" + "d_orgid" + "=" + organizationId);
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.taskId) {
            default: {
                return super.toString();
            }
            case 8: {
                // Only id 8 has a fixed name; every other id uses Object's default text.
                return "EmptyRunnable";
            }
        }
    }
}
