/*
 * Tracks the app's started activities through lifecycle callbacks and starts two kinds of work
 * from them. On each create and resume it asks Google Play services to make itself available. That
 * happens only while SMManager.pushServicesAvailable is false and the activity matches
 * SMManager.MAIN_ACTIVITY, or for any activity when that class is unset. On start it records the
 * activity as current. When no other activity was started, it also loads the in-app content and
 * in-app message caches through the cache manager and passes each result to a ResultDispatcher.
 * Stop reverses the count and clears the current activity.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

class ApplicationStateHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on each start and cleared on stop only when the stopping activity is the one recorded,
     * so stopping an older activity after a newer one started leaves the newer one in place.
     */
    public Activity currentActivity;
    /**
     * Net count of started minus stopped activities; the start that finds it at zero reloads the
     * caches. Example: A starts (0, caches load, now 1), B starts (now 2), A and B stop (back to
     * 0), A starts again and the caches load once more.
     */
    public int startedActivityCount;
    /**
     * Created by the first start that needs it and reused each time the app returns to the
     * foreground.
     */
    private InAppContentManager inAppContentManager = null;
    private InAppMessageManager inAppMessageManager = null;
    private StorageManager storageManager = null;
    private WebServiceManager webServiceManager = null;

    public ApplicationStateHandler() {
    }

    /**
     * Static entry points that only write debug log lines.
     */
    public static void onGoogleDialogCancelled() {
        logDialogCancelled();
    }

    public static void onGoogleResolutionFailed(Exception e) {
        logResolutionFailed(e);
    }

    public static void checkGoogleServices(Activity activity) {
        GoogleApiAvailability securityProviderHelper;
        if (!SMManager.pushServicesAvailable && (SMManager.MAIN_ACTIVITY == null || SMManager.MAIN_ACTIVITY.isInstance(activity))) {
            try {
                securityProviderHelper = GoogleApiAvailability.getInstance();
            } catch (NoClassDefFoundError e) {
                securityProviderHelper = null;
                SMLog.e("SM_SDK", "Firebase dependecies missing", e);
            }
            if (securityProviderHelper != null) {
                // The returned task may show the Play services resolution dialog; its cancel and
                // failure outcomes go to ApplicationStateListener instances run on the main
                // thread.
                Task<Void> taskImpl = securityProviderHelper.makeGooglePlayServicesAvailable(activity);
                ApplicationStateListener listener = new ApplicationStateListener();
                Executor executor = TaskExecutors.MAIN_THREAD;
                taskImpl.addOnCanceledListener(executor, listener);
                taskImpl.addOnFailureListener(executor, new ApplicationStateListener());
            }
        }
    }

    private static void logDialogCancelled() {
        SMLog.d("SM_SDK", "Google Play Services problem resolution dialog was cancelled");
    }

    private static void logResolutionFailed(Exception exc) {
        SMLog.d("SM_SDK", "Google Play Services problem resolution failed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        checkGoogleServices(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getApplicationContext();
        currentActivity = activity;
        String inAppMessageAction = SMManager.BROADCAST_EVENT_RECEIVED_IN_APP_MESSAGE;
        // Only the first started activity triggers loading of in-app contents and messages
        if (startedActivityCount == 0) {
            InAppContentManager inAppContentManager = this.inAppContentManager;
            if (inAppContentManager == null) {
                inAppContentManager = new InAppContentManager();
                this.inAppContentManager = inAppContentManager;
            }
            SMManager.getInstance().getCacheManager().loadInAppContentCache(activity, new ResultDispatcher(2, inAppContentManager, activity));
            InAppMessageManager inAppMessageManager = this.inAppMessageManager;
            if (inAppMessageManager == null) {
                inAppMessageManager = new InAppMessageManager();
                this.inAppMessageManager = inAppMessageManager;
            }
            SMManager.getInstance().getCacheManager().loadInAppMessageCache(activity, new ResultDispatcher(3, inAppMessageManager, activity));
        }
        // Incremented after the zero check, so only the start that found no started activity loads
        // the caches.
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        checkGoogleServices(activity);
    }
}
