/*
 * Builds title-less dialogs from layout resources and wires their buttons. It offers a no-network
 * notice, an offline error shown through the hosting BaseActivity, and a subscription prompt. The
 * prompt's join and sign-in buttons close the dialog and open LoginActivity with a boolean extra
 * naming the choice. handleDismissClick and handleReloadClick take the same (context, dialog,
 * view) arguments and both close the dialog; the second also recreates an Activity context.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.models.StreamAccess;
import com.dorririx.greatcoursesplus.models.Lecture;

import unnamed.DismissOrReloadClickHandler;

/**
 * The small dialogs the lecture and watchlist screens share.
 */
public class Dialogs {

    /**
     * The title feature is requested before setContentView because window features can no longer
     * be requested once content has been set.
     */
    private static Dialog dialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /** Watchlist changes need the network: an OK-only notice. */
    public static void showNoNetworkWatchlistManagement(Context context) {
        Dialog dialog = dialog(context, R.layout.custom_no_network_watchlist_layout);
        dialog.findViewById(R.id.ok_button).setOnClickListener(new DismissOrReloadClickHandler(context, dialog, 0));
        dialog.show();
    }

    /**
     * The context must be a BaseActivity; any other context makes the cast throw
     * ClassCastException and no dialog is shown.
     */
    public static void showOfflineMessage(Context context) {
        SimpleErrorDialogInfo info = new SimpleErrorDialogInfo();
        info.setTitle(context.getString(R.string.no_internet_connection));
        info.setMessage(context.getString(R.string.course_details_offline));
        ((BaseActivity) context).showErrorDialog(info);
    }

    /**
     * Shows the same prompt without a stream check, so the layout's own message text stays.
     */
    public static void showUnAuthDialog(Lecture lecture, Context context) {
        showUnAuthDialog(lecture, context, null);
    }

    /**
     * The lecture needs a subscription: join now (subscribe) or sign in, both on the login screen,
     * or cancel. The stream check's message, when there is one, replaces the layout's text.
     */
    public static void showUnAuthDialog(Lecture lecture, Context context, StreamAccess access) {
        Dialog dialog = dialog(context, R.layout.custom_unauth_layout);
        // The layout text is replaced only when a stream check is passed and it carries a message.
        if (access != null && access.message != null) {
            ((TextView) dialog.findViewById(R.id.message)).setText(access.message);
        }
        dialog.findViewById(R.id.trial_button).setOnClickListener(v -> openLogin(context, dialog, "SUBSCRIBETAPPED"));
        dialog.findViewById(R.id.signin_button).setOnClickListener(v -> openLogin(context, dialog, "SIGNINTAPPED"));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissOrReloadClickHandler(context, dialog, 0));
        dialog.show();
    }

    /**
     * Dismisses the dialog before starting the login screen so the dialog does not outlive the
     * tap. REORDER_TO_FRONT brings an existing LoginActivity in the task forward instead of
     * stacking a new one. The boolean extra, keyed by the given name, tells the login screen which
     * button was tapped.
     */
    private static void openLogin(Context context, Dialog dialog, String extra) {
        dialog.dismiss();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(extra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Closes the dialog only; the context and the view are not used.
     */
    public static void handleDismissClick(Context context, Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** Closes the dialog and rebuilds the screen so it loads again. */
    public static void handleReloadClick(Context context, Dialog dialog, View view) {
        dialog.dismiss();
        // Only an Activity can be recreated, so for any other context the dialog just closes.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
