/*
 * Static one-call wrappers over newer Android platform APIs: window inset types, the ad-services
 * MeasurementManager for attribution source and trigger registration, ActivityOptions
 * background-start modes, BroadcastOptions and JobScheduler namespaces. No method keeps state;
 * each works only on the objects the caller passes and returns what the platform call returns.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.InputEvent;
import android.view.WindowInsets;

public abstract class AndroidApiCompat {
    public static int getSystemOverlaysType() {
        return WindowInsets.Type.systemOverlays();
    }

    public static MeasurementManager getMeasurementManager(Context context) {
        return MeasurementManager.get(context);
    }

    /**
     * Unchecked cast, so an argument of any other type throws ClassCastException here.
     */
    public static MeasurementManager castToMeasurementManager(Object m) {
        return (MeasurementManager) m;
    }

    public static ActivityOptions allowBackgroundStartAlways(ActivityOptions activityOptions) {
        // The platform call returns the same options object, so the result can be chained; the
        // mode value 3 is passed through unchanged.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static BroadcastOptions createBroadcastOptions() {
        return BroadcastOptions.makeBasic();
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        // The returned scheduler sees and schedules only jobs in this namespace, apart from jobs
        // in the default namespace.
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static Bundle broadcastOptionsToBundle(BroadcastOptions broadcastOptions) {
        return broadcastOptions.toBundle();
    }

    public static Class getMeasurementManagerClass() {
        return MeasurementManager.class;
    }

    public static Object resolveService(ServiceRegistry serviceRegistry, Class serviceClass) {
        return serviceRegistry.get(serviceClass);
    }

    /**
     * The status is not returned; it arrives asynchronously at outcomeReceiver on the given
     * executor.
     */
    public static void queryMeasurementStatus(MeasurementManager measurementManager, TaskExecutor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.getMeasurementApiStatus(executor, outcomeReceiver);
    }

    public static void registerTriggerUri(MeasurementManager measurementManager, Uri uri, TaskExecutor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerTrigger(uri, executor, outcomeReceiver);
    }

    /**
     * A null inputEvent registers a view-driven source, a non-null one a click-driven source.
     */
    public static void registerSourceEvent(MeasurementManager measurementManager, Uri uri, InputEvent inputEvent, TaskExecutor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerSource(uri, inputEvent, executor, outcomeReceiver);
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        // The null receiver permission lets any receiver matching the intent get it; the bundle
        // carries broadcast options, such as one from broadcastOptionsToBundle.
        context.sendBroadcast(intent, null, bundle);
    }

    /**
     * Same as allowBackgroundStartAlways, but passes mode 1.
     */
    public static ActivityOptions allowBackgroundStart(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }
}
