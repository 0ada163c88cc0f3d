/*
 * Builds one of two dialog kinds when the dialog is created, choosing by useNativeDialog, and
 * keeps it in dialogDelegate. Later lifecycle callbacks send layout updates and deactivation to
 * that same instance. Set useNativeDialog and castDialogOptions before creation, because
 * onCreateDialog reads them at that moment.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment that shows either a dynamic route dialog or a route chooser dialog.
 */
public class BottomSheetDialogFragment extends DialogFragment {

    public PopupDialog dialogDelegate;
    public MediaRouteSelector castDialogOptions;
    public boolean useNativeDialog = false;

    public BottomSheetDialogFragment() {
        // Marks the dialog cancelable, so the user can dismiss it.
        setCancelable(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (useNativeDialog) {
            dialogDelegate = new DynamicRouteDialog(getContext());
            ((DynamicRouteDialog) dialogDelegate).setRouteSelector(castDialogOptions);
        } else {
            dialogDelegate = new RouteChooserDialog(getContext());
        }
        return dialogDelegate;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // dialogDelegate is null until onCreateDialog has run. The casts below depend on
        // useNativeDialog keeping the value it had when the dialog was built.
        if (dialogDelegate != null) {
            if (useNativeDialog) {
                ((DynamicRouteDialog) dialogDelegate).updateLayout();
            } else {
                ((RouteChooserDialog) dialogDelegate).updateLayout();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the chooser dialog is deactivated on stop.
        if (dialogDelegate != null && !useNativeDialog) {
            ((RouteChooserDialog) dialogDelegate).setActive(false);
        }
    }
}
