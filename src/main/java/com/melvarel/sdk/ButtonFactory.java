/*
 * Builds notification buttons and carries out what a tapped button asks for. createButton inflates
 * a button, labels it and attaches a NotificationButtonClickListener that holds this factory.
 * dispatchButtonClick routes a click into handleClick, which runs onButtonClick and then dismisses
 * the hosting dialog if there is one. onButtonClick reports the click to the web service, a local
 * broadcast and an observer LiveEvent before it performs the button's action. getButtonMaxWidths
 * measures labels against the style paddings and margins so a caller can size the buttons.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

class ButtonFactory {
    /**
     * Static route into the private click handler, so code that holds a factory can run the full
     * click path, dialog dismissal included.
     */
    public static void dispatchButtonClick(ButtonFactory buttonFactory, Context context, SMNotificationButton sMNotificationButton, BaseMessage baseMessage, DialogFragment dialogFragment, View view) {
        buttonFactory.handleClick(context, sMNotificationButton, baseMessage, dialogFragment, view);
    }

    private void handleClick(Context context, SMNotificationButton sMNotificationButton, BaseMessage baseMessage, DialogFragment dialogFragment, View view) {
        onButtonClick(context, sMNotificationButton, baseMessage);
        // A null dialog is allowed; the click is still handled and nothing is dismissed.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    public Button createButton(Context context, int layoutId, LayoutInflater layoutInflater, SMNotificationButton sMNotificationButton, BaseMessage baseMessage, DialogFragment dialogFragment) {
        // Inflated with no parent, so the layout's own layout_ attributes are not applied until
        // the caller adds the button to a container.
        Button button = (Button) layoutInflater.inflate(layoutId, null);
        // The view id is the hash of the button's id string, so that id must be non-null, and two
        // ids with equal hashes give equal view ids.
        button.setId(sMNotificationButton.id.hashCode());
        button.setText(sMNotificationButton.label);
        button.setOnClickListener(new NotificationButtonClickListener(this, context, sMNotificationButton, baseMessage, dialogFragment));
        return button;
    }

    /**
     * Returns {half of the usable width, widest button width}. For each padding or margin, a
     * positive shorthand value is doubled; otherwise its left and right values are summed.
     * Example: width 1080 with container margins of 16 left and 16 right and container padding 24
     * gives (1080 − 32 − 48) / 2 = 500.
     */
    public float[] getButtonMaxWidths(Context context, int layoutId, LayoutInflater layoutInflater, float width, SMNotificationButton[] sMNotificationButtonArr, int containerStyle, int buttonStyle) {
        // This button is never shown; it only supplies the Paint that measures the labels in this
        // layout's text style.
        Button button = (Button) layoutInflater.inflate(layoutId, null);
        Paint paint = button.getPaint();
        int containerPadding = StyleHelper.getAttributeDimension(context, android.R.attr.padding, containerStyle);
        int containerPaddingLeft = StyleHelper.getAttributeDimension(context, android.R.attr.paddingLeft, containerStyle);
        int containerPaddingRight = StyleHelper.getAttributeDimension(context, android.R.attr.paddingRight, containerStyle);
        int containerMargin = StyleHelper.getAttributeDimension(context, android.R.attr.layout_margin, containerStyle);
        int containerMarginLeft = StyleHelper.getAttributeDimension(context, android.R.attr.layout_marginLeft, containerStyle);
        int containerMarginRight = StyleHelper.getAttributeDimension(context, android.R.attr.layout_marginRight, containerStyle);
        int buttonPadding = StyleHelper.getAttributeDimension(context, android.R.attr.padding, buttonStyle);
        int buttonPaddingLeft = StyleHelper.getAttributeDimension(context, android.R.attr.paddingLeft, buttonStyle);
        int buttonPaddingRight = StyleHelper.getAttributeDimension(context, android.R.attr.paddingRight, buttonStyle);
        int buttonMargin = StyleHelper.getAttributeDimension(context, android.R.attr.layout_margin, buttonStyle);
        int buttonMarginLeft = StyleHelper.getAttributeDimension(context, android.R.attr.layout_marginLeft, buttonStyle);
        int buttonMarginRight = StyleHelper.getAttributeDimension(context, android.R.attr.layout_marginRight, buttonStyle);
        // Half of the width left once the container's margins and paddings are removed
        float halfWidth = (width - (containerMargin > 0 ? containerMargin * 2 : containerMarginLeft + containerMarginRight) - (containerPadding > 0 ? containerPadding * 2 : containerPaddingLeft + containerPaddingRight)) / 2.0f;
        float maxTextWidth = 0.0f;
        // With an empty array the widest label stays 0, so the second result is only the button's
        // paddings and margins.
        for (SMNotificationButton sMNotificationButton : sMNotificationButtonArr) {
            float measureText = paint.measureText(sMNotificationButton.label) + 35.0f;
            if (measureText > maxTextWidth) {
                maxTextWidth = measureText;
            }
        }
        // Continuing the example: a widest label measuring 120 becomes 155 after the fixed 35, and
        // adding button padding 8 + 8 and margin 4 × 2 gives 179.
        float maxButtonWidth = maxTextWidth + (buttonPadding > 0 ? buttonPadding * 2 : buttonPaddingLeft + buttonPaddingRight) + (buttonMargin > 0 ? buttonMargin * 2 : buttonMarginLeft + buttonMarginRight);
        return new float[]{halfWidth, maxButtonWidth};
    }

    /**
     * Reporting runs before the action. It sends a server event unless the id is "#", then a local
     * broadcast carrying the button, then a post to the clicked-button LiveEvent, which is created
     * on first use. Actions not listed in the switch get only this reporting.
     */
    public void onButtonClick(Context context, SMNotificationButton sMNotificationButton, BaseMessage baseMessage) {
        WebServiceManager webServiceManager = new WebServiceManager();
        if (!sMNotificationButton.id.equals("#")) {
            webServiceManager.sendEvent(context, new SMEventButtonClick(sMNotificationButton.id, sMNotificationButton.label, baseMessage.campaignId, baseMessage.type, baseMessage.properties, sMNotificationButton.data));
        }
        Intent intent = new Intent("SMEventButtonClicked");
        intent.putExtra("SMDataButton", sMNotificationButton);
        SMLog.i("SM_SDK", "Sending broadcast SMEventButtonClicked");
        SMLocalBroadcastManager.sendBroadcast(context, intent);
        SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
        LiveEvent liveEvent = observerManager.clickedButtonEvent;
        if (liveEvent == null) {
            liveEvent = SMObserverManager.createLiveEvent();
            observerManager.clickedButtonEvent = liveEvent;
        }
        liveEvent.postValue(sMNotificationButton);
        // URLs and deep links both go through DeviceManager.openUrl.
        switch (sMNotificationButton.action) {
            case url:
            case deeplink:
                DeviceManager.openUrl(context, sMNotificationButton.value);
                return;
            case sms:
                Intent smsIntent = new Intent();
                smsIntent.setAction(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("sms:" + sMNotificationButton.value));
                // startActivity throws when no installed app handles the intent; the catch logs it
                // so the tap does not crash the app.
                try {
                    context.startActivity(smsIntent);
                    return;
                } catch (Exception e) {
                    SMLog.d("SM_SDK", "No app found to send an SMS");
                    return;
                }
            case phone:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + sMNotificationButton.value));
                try {
                    context.startActivity(dialIntent);
                    return;
                } catch (Exception e) {
                    SMLog.d("SM_SDK", "No app found to execute a phone call");
                    return;
                }
            case mail:
                Intent mailIntent = new Intent();
                mailIntent.setAction(Intent.ACTION_SEND);
                mailIntent.setType("plain/text");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sMNotificationButton.value});
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
                mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(mailIntent);
                    return;
                } catch (Exception e) {
                    SMLog.d("SM_SDK", "No app found to send an email");
                    return;
                }
            default:
                return;
            case externalApp:
                String packageName = sMNotificationButton.value;
                // A null launch intent means the package is not installed or has no launcher
                // entry, so its store page is opened instead.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                    return;
                } else {
                    DeviceManager.openPlayStore(context, packageName);
                    return;
                }
            case broadcastEvent:
                // The button value serves as the broadcast action name and is also posted to the
                // eventEvent LiveEvent, which is created on first use like the clicked-button one.
                Intent eventIntent = new Intent(sMNotificationButton.value);
                SMLog.i("SM_SDK", "Sending broadcast " + sMNotificationButton.value);
                SMLocalBroadcastManager.sendBroadcast(context, eventIntent);
                SMObserverManager eventObserverManager = SMManager.getInstance().getObserverManager();
                LiveEvent eventLiveEvent = eventObserverManager.eventEvent;
                if (eventLiveEvent == null) {
                    eventLiveEvent = SMObserverManager.createLiveEvent();
                    eventObserverManager.eventEvent = eventLiveEvent;
                }
                eventLiveEvent.postValue(sMNotificationButton.value);
                return;
            case rateApp:
                String ratedPackage = sMNotificationButton.value;
                // A null or empty value rates this app itself.
                if (ratedPackage == null || ratedPackage.equals("")) {
                    ratedPackage = context.getPackageName();
                }
                DeviceManager.openPlayStore(context, ratedPackage);
                return;
            case passbook:
                String passUrl = sMNotificationButton.value;
                Intent passIntent = new Intent();
                passIntent.setAction(Intent.ACTION_VIEW);
                passIntent.setDataAndType(Uri.parse(passUrl), "application/vnd-com.apple.pkpass");
                // When no app handles the pkpass type, the same URL is opened through
                // DeviceManager.openUrl.
                try {
                    context.startActivity(passIntent);
                    return;
                } catch (Exception e) {
                    DeviceManager.openUrl(context, passUrl);
                    return;
                }
        }
    }

    public ButtonFactory() {
    }
}
