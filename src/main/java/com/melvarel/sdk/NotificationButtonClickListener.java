/*
 * Binds a notification button click to ButtonFactory.dispatchButtonClick. It captures the factory,
 * context, button definition, message and hosting dialog fragment when it is built, so each button
 * view needs its own listener instance. The clicked view is passed along as the last argument.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.view.View;

public final class NotificationButtonClickListener implements View.OnClickListener {
    public final ButtonFactory buttonFactory;
    public final Context context;
    public final SMNotificationButton button;
    public final BaseMessage message;
    public final androidx.fragment.app.DialogFragment fragment;

    public NotificationButtonClickListener(ButtonFactory buttonFactory, Context context, SMNotificationButton button, BaseMessage message, androidx.fragment.app.DialogFragment fragment) {
        this.buttonFactory = buttonFactory;
        this.context = context;
        this.button = button;
        this.message = message;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ButtonFactory.dispatchButtonClick(this.buttonFactory, this.context, this.button, this.message, this.fragment, v);
    }
}
