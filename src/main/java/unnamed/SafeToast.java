/*
 * Shows toasts so that each show cancels the toast last shown through show, and nothing appears
 * for a null context or an activity that is no longer alive. Each static helper first checks the
 * given context. When the context resolves to a usable Activity, the toast work is posted to that
 * activity's UI thread as a runnable; otherwise a toast is built here and shown directly. The
 * previous toast is remembered through a static weak reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public final class SafeToast {

    /**
     * Weak, so the remembered toast can still be collected; volatile, so a write on one thread is
     * seen by the next show on another.
     */
    public static volatile WeakReference lastToast;

    public final ToastDelegate delegate;

    public SafeToast(ToastDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Looks the text up in resources and wraps the platform toast together with its context in a
     * new delegate; the caller must still call show.
     */
    public static SafeToast makeTextFromResource(Context context, int resId, int duration) {
        int defaultDuration = ToastDelegate.defaultDuration;
        Toast toast = Toast.makeText(context, context.getResources().getText(resId), duration);
        toast.getView();
        new WrappedContext(context);

        return new SafeToast(new ToastDelegate(context, toast));
    }

    public static SafeToast makeTextFromString(Context context, CharSequence message, int duration) {
        int defaultDuration = ToastDelegate.defaultDuration;
        Toast toast = Toast.makeText(context, message, duration);
        toast.getView();
        new WrappedContext(context);

        return new SafeToast(new ToastDelegate(context, toast));
    }

    /**
     * Uses duration 0, the platform's short toast length.
     */
    public static void showResource(Context context, int resId) {
        if (!isContextUsable(context)) {
            return;
        }

        MultiRoleFactory.getInstance().getClass();

        Activity activity = DeviceUtils2.getActivity(context);
        if (isContextUsable(activity)) {
            activity.runOnUiThread(new ToastResourceRunnable(activity, resId, 0));
            return;
        }
        makeTextFromResource(context, resId, 0).show();
    }

    public static void showResourceWithDuration(Context context, int resId, int duration) {
        if (!isContextUsable(context)) {
            return;
        }

        MultiRoleFactory.getInstance().getClass();

        Activity activity = DeviceUtils2.getActivity(context);
        if (isContextUsable(activity)) {
            activity.runOnUiThread(new ToastResourceDurationRunnable(activity, resId, duration));
            return;
        }
        makeTextFromResource(context, resId, duration).show();
    }

    public static void showString(Context context, String message, int duration) {
        if (!isContextUsable(context)) {
            return;
        }

        MultiRoleFactory.getInstance().getClass();

        Activity activity = DeviceUtils2.getActivity(context);
        if (isContextUsable(activity)) {
            int taskIndex = 0 ^ 3;
            activity.runOnUiThread(new ActivityMessageTask(activity, message, duration, 3));
            return;
        }
        makeTextFromString(context, message, duration).show();
    }

    public static void showStringWithGravity(Context context, String message, int gravity, int x, int y) {
        if (!isContextUsable(context)) {
            return;
        }

        MultiRoleFactory.getInstance().getClass();

        Activity activity = DeviceUtils2.getActivity(context);
        if (isContextUsable(activity)) {
            activity.runOnUiThread(new GravityToastRunnable(activity, message, gravity, x, y));
            return;
        }
        // Without a usable activity, the gravity and offsets are set on the delegate before
        // showing.
        SafeToast safeToast = makeTextFromString(context, message, 0);
        safeToast.delegate.setGravity(gravity, x, y);
        safeToast.show();
    }

    public static void showStringFromFragment(FragmentActivity fragmentActivity, String subject) {
        if (!isContextUsable(fragmentActivity)) {
            return;
        }

        MultiRoleFactory.getInstance().getClass();

        Activity activity = DeviceUtils2.getActivity(fragmentActivity);
        if (isContextUsable(activity)) {
            activity.runOnUiThread(new ActivityActionTask(7, activity, subject));
            return;
        }
        makeTextFromString(fragmentActivity, subject, 0).show();
    }

    /**
     * Null is unusable, any non-Activity context is usable, and an Activity is usable only while
     * the device utility reports it alive.
     */
    public static boolean isContextUsable(Context context) {
        if (context == null) {
            return false;
        }
        if(!(context instanceof Activity)) {
            return true;
        }
        return DeviceUtils2.isActivityAlive((Activity)context);
    }

    public final void show() {
        SafeToast previous;
        // A missing reference and one already cleared both leave no previous toast to cancel.
        if(SafeToast.lastToast == null) {
            previous = null;
        }
        else {
            previous = (SafeToast) SafeToast.lastToast.get();
        }
        if(previous != null) {
            previous.delegate.cancel();
        }
        
        // The reference is replaced before showing, so the next show cancels this toast.
        SafeToast.lastToast = new WeakReference<>(this);
        View toastView = this.delegate.toast.getView();
        if(toastView != null) {
            // Values 4 and 3 are the platform text directions right-to-left and left-to-right,
            // matching the context's layout direction.
            if(DeviceUtils2.isRtlLayout(toastView.getContext())) {
                toastView.setTextDirection(4);
            }
            else {
                toastView.setTextDirection(3);
            }
        }
        
        this.delegate.show();
    }
}
