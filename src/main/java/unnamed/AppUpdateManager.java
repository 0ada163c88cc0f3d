/*
 * Asks a remote update service for this app's update information and starts an update flow from
 * the result. requestUpdateInfo2 posts a request built around the package name to the service's
 * handler and returns a pending task, or a task that has already failed when the manager has no
 * service. startUpdate picks one of the two pending intents in an UpdateInfo by update type and
 * starts it for a result, so each UpdateInfo launches at most once.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.install.InstallException;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;

public final class AppUpdateManager implements UpdateApi {
    public final AppUpdateRegistry listener;
    public final Context context;
    public final PlayCoreManager manager;

    public AppUpdateManager(PlayCoreManager manager, AppUpdateRegistry registry, Context context) {
        new Handler(Looper.getMainLooper());
        this.manager = manager;
        this.listener = registry;
        this.context = context;
    }

    /**
     * With no service, it logs at error level when the "PlayCore" tag allows and returns a failed
     * task carrying InstallException(-9). Otherwise the caller gets task2.task, whose outcome
     * rests on the request posted to the service's handler.
     */
    public final TaskResult requestUpdateInfo2() {
        String packageName = this.context.getPackageName();
        PlayCoreManager manager = this.manager;
        UpdateService service = manager.service;
        if (service == null) {
            PlayLogger logger = PlayCoreManager.logger;
            Object[] args = {-9};
            logger.getClass();
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
            }
            return CommonUtils.forException(new InstallException(-9));
        }
        PlayCoreManager.logger.info("requestUpdateInfo(%s)", packageName);
        TaskImpl task2 = new TaskImpl();
        UpdateRequest request = new UpdateRequest(manager, task2, packageName, task2);
        UpdateRequest postedRequest = new UpdateRequest(service, task2, task2, request, 2);
        Handler handler = service.getHandler();
        handler.post(postedRequest);
        return task2.task;
    }

    /**
     * Returns false, leaving the activity untouched, when the chosen intent is null (type 1 with
     * no immediate intent, or any type other than 0 or 1) or the info was already used.
     * updateStarted is set before launching, so a later call with the same info still returns
     * false if the launch throws. i1 is the request code the result comes back under.
     */
    public final boolean startUpdate(UpdateInfo updateInfo, int i, BaseActivity activity, int i1) throws IntentSender.SendIntentException {
        PendingIntent intent;
        PendingIntent intent2 = updateInfo.immediateIntent;
        PendingIntent intent3 = updateInfo.flexibleIntent;

        // Type 0 uses the flexible intent, type 1 the immediate one.
        if (i == 0) {
            if (intent3 != null) {
                intent = intent3;
            } else {
                intent = null;
            }
        } else if (i == 1 && intent2 != null) {
            intent = intent2;
        } else {
            intent = null;
        }
        if (intent != null && !updateInfo.updateStarted) {
            updateInfo.updateStarted = true;
            if (i == 0) {
                if (intent3 != null) {
                    intent2 = intent3;
                } else {
                    intent2 = null;
                }
            } else if (i != 1 || intent2 == null) {
                intent2 = null;
            }
            IntentSender intentSender = intent2.getIntentSender();
            activity.startIntentSenderForResult(intentSender, i1, null, 0, 0, 0, null);
            return true;
        }
        return false;
    }
}
