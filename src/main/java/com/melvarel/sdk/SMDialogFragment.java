/*
 * Shows an in-app message as an alert dialog, with the message uid as its title, its subject as a
 * scrollable body, and styled buttons below. newInstance stores the message in the fragment
 * arguments, and onCreateDialog reads it back and inflates the material layout. onCreateDialog
 * then calls populateButtons with the width left at three quarters of the display minus the window
 * padding. populateButtons measures the buttons through ButtonFactory and either stacks them or
 * groups them into horizontal rows. onResume sizes the window to the same fraction, and onDismiss
 * reports the dismissal as a local broadcast and as a live event.
 */
package com.melvarel.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The SMDialogFragment of the Melvarel SDK.
 *
 */
public class SMDialogFragment extends DialogFragment {

    private static final String NOTIFICATION_ARGUMENT = "Notification";
    /**
     * Fraction of the display width used both for the dialog window in onResume and for the button
     * width budget in onCreateDialog, so the two stay in step; on a 1080 px wide display this
     * gives 810 px.
     */
    private final float SCREEN_WIDTH_PERCENTAGE = 0.75f;

    /**
     * Created lazily by populateButtons and reused on later calls.
     */
    private ButtonFactory buttonFactory;

    /**
     * Null until onCreateDialog reads it back from the fragment arguments.
     */
    public InternalInAppMessage message;

    /**
     * The message travels in the arguments bundle, which the framework keeps when it re-creates
     * the fragment, so the message type has to be Serializable.
     */
    static public SMDialogFragment newInstance(InternalInAppMessage message) {
        SMDialogFragment dialogF = new SMDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(NOTIFICATION_ARGUMENT, message);
        dialogF.setArguments(args);

        return dialogF;
    }

    /**
     * Populate the dialog buttons.
     *
     * @param view          the {@link View} of the dialog.
     * @param message       the {@link InternalInAppMessage} containing the buttons to display.
     * @param availableWidth the available width (i.e. dialog width without padding and margins)
     */
    public final void populateButtons(View view, InternalInAppMessage message, float availableWidth) {
        Resources res = getResources();
        if (buttonFactory == null)
            buttonFactory = new ButtonFactory();
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context to read styles or inflate buttons, so
        // nothing is added.
        if (activity == null) {
            return;
        }
        SMNotificationButton[] buttons = message.buttons;
        // A message with no buttons still gets one OK button with the simple action and id "#", so
        // the dialog always shows at least one button.
        if (buttons == null || buttons.length == 0) {
            buttons = new SMNotificationButton[1];
            SMNotificationButton ok = new SMNotificationButton();
            buttons[0] = ok;
            ok.action = SMLinkAction.simple;
            ok.id = "#";
            ok.label = res.getString(R.string.button_ok);
        }

        LinearLayout buttonContainer = view.findViewById(R.id.sm_dialog_button_container);
        StyleHelper styleHelper = new StyleHelper();

        // read the width of a button row from the styles
        int allButtonWidth;
        // The row width comes from layout_width in the ButtonRow style; if reading it throws, rows
        // fall back to wrap_content, and the TypedArray is recycled in either case.
        final int[] layoutWidthAttribut = new int[]{android.R.attr.layout_width};
        TypedArray layoutWidthRetrieved = activity.obtainStyledAttributes(R.style.Melvarel_Dialog_ButtonRow, layoutWidthAttribut);
        try {
            allButtonWidth = layoutWidthRetrieved.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Could not retrieve style attributes", e);
            allButtonWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutWidthRetrieved.recycle();
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                allButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each horizontal row gets a layout weight of 1 inside the button container.
        lineParam.weight = 1;


        // define the number of horizontal buttons
        int numberOfHorizontalButtons = 0;
        if (getActivity() != null) {
            float[] sizes = buttonFactory.getButtonMaxWidths(getActivity(), R.layout.sm_dialog_button, getActivity().getLayoutInflater(),
                    availableWidth, buttons, R.style.Melvarel_Dialog_ButtonContainer, R.style.Melvarel_Dialog_Button);
            // sizes[1] is treated as the widest button and compared against sizes[0]. When it is
            // larger, buttons go one per line; otherwise as many fit per row as the available
            // width allows. For example, 600 px available and a 180 px widest button give
            // floor(3.33) = 3 per row.
            float maxButtonWidth = sizes[1];
            if (maxButtonWidth > sizes[0]) {
                numberOfHorizontalButtons = 1;
            } else {
                numberOfHorizontalButtons = (int) Math.floor(availableWidth / maxButtonWidth);
            }
        }

        LinearLayout linearLayout = null;
        for (int i = 0; i < buttons.length; ++i) {
            // A new horizontal row starts at each multiple of the per-row count, but only when
            // more than one button fits per line. With 3 per row and 5 buttons, rows start at
            // indices 0 and 3. With one per line, linearLayout stays null and each button goes
            // straight into the container.
            if ((i % numberOfHorizontalButtons == 0) && numberOfHorizontalButtons > 1) {
                FragmentActivity context = getActivity();
                linearLayout = new LinearLayout(context, null);
                linearLayout.setLayoutParams(lineParam);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.BOTTOM);
                buttonContainer.addView(linearLayout);
            }

            Button button = buttonFactory.createButton(activity, R.layout.sm_dialog_button, activity.getLayoutInflater(), buttons[i], message, this);
            styleHelper = new StyleHelper();

            // add the margins to the buttons
            int margin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_margin, R.style.Melvarel_Dialog_Button);
            if (margin != 0) {
                buttonParam.setMargins(margin, margin, margin, margin);
            } else {
                int leftMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginStart, R.style.Melvarel_Dialog_Button);
                if (leftMargin == 0) {
                    leftMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginLeft, R.style.Melvarel_Dialog_Button);
                }
                int rightMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginEnd, R.style.Melvarel_Dialog_Button);
                if (rightMargin == 0) {
                    rightMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginRight, R.style.Melvarel_Dialog_Button);
                }
                int topMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginTop, R.style.Melvarel_Dialog_Button);
                int bottomMargin = styleHelper.getAttributeDimension(activity, android.R.attr.layout_marginBottom, R.style.Melvarel_Dialog_Button);
                if (leftMargin != 0 || topMargin != 0 || rightMargin != 0 || bottomMargin != 0) {
                    buttonParam.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                }
            }
            button.setLayoutParams(buttonParam);
            // Long labels wrap to at most two lines.
            button.setMaxLines(2);
            if (linearLayout != null) {
                linearLayout.addView(button);
            } else
                buttonContainer.addView(button);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (getActivity() != null) {

            LayoutInflater inflater = getActivity().getLayoutInflater();

            View view = null;
            // If inflation throws, the dialog is still created, but the title, body and buttons
            // are skipped because view stays null.
            try {
                // MATERIAL LAYOUT: inflate the layout
                view = inflater.inflate(R.layout.fragment_smdialog_material, null);

                builder.setView(view);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while creating the layout of a message", e);
            }

            AlertDialog alert = builder.create();
            // The decor view's horizontal padding is subtracted from the button width below; with
            // no window, populateButtons is not called.
            Window window = alert.getWindow();
            View decorView = null;
            if (window != null) {
                decorView = window.getDecorView();
            }


            Bundle arg = getArguments();
            if (arg != null) {

                message = (InternalInAppMessage) arg.getSerializable(NOTIFICATION_ARGUMENT);

                if (view != null) {
                    try {
                        // set the form
                        TextView titleView = view.findViewById(R.id.sm_dialog_title);
                        // A null or empty uid hides both the title and the divider under it.
                        if (message.uid == null || message.uid.equals("")) {
                            titleView.setVisibility(View.GONE);
                            view.findViewById(R.id.sm_dialog_upper_divider).setVisibility(View.GONE);
                        } else {
                            titleView.setText(message.uid);
                        }

                        BaseMessage baseMessage = message;

                        TextView tMessage = view.findViewById(R.id.sm_dialog_message);
                        tMessage.setText(baseMessage.subject);
                        tMessage.setVerticalScrollBarEnabled(true);
                        tMessage.setMovementMethod(new ScrollingMovementMethod());

                        if (decorView != null) {
                            Point size = new Point();
                            if (getActivity() != null) {
                                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                            }
                            // Available width is the display width times 0.75 minus the decor
                            // view's left and right padding, for example 1080 × 0.75 − 24 − 24 =
                            // 762 px.
                            populateButtons(view, message, size.x * SCREEN_WIDTH_PERCENTAGE - decorView.getPaddingLeft() - decorView.getPaddingRight());
                        }
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "An error occurred while creating the layout of a message", e);
                    }
                }
            }
        }
        // The dialog returned is created from the builder configured above.
        Dialog d = builder.create();
        if (getContext() != null) {
            // A drawable named sm_dialog_rounded_corner in the app package is looked up by name
            // and, when present, replaces the window background; getIdentifier returns 0 when no
            // such resource exists.
            int drawableResourceId = getContext().getResources().getIdentifier(
                    "sm_dialog_rounded_corner", "drawable", getContext().getPackageName());
            if (drawableResourceId != 0) {
                //allow override of the dialog background with a rounded corner drawable
                d.getWindow().setBackgroundDrawableResource(drawableResourceId);
            }
        }

        return d;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        /*
         * on dismiss send the the dismiss event for inApp message.
         * */
        Intent broadcastIntent = new Intent("SMEventWillDismissNotification");
        // Dismissal is reported two ways: first as a local broadcast, then as a value posted to
        // the observer's dismissed-message live event, which is created on first use.
        SMLog.i("SM_SDK", "Sending broadcast SMEventWillDismissNotification");
        SMLocalBroadcastManager.sendBroadcast(getActivity(), broadcastIntent);
        // notify the live data that the message has been dismissed.
        SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
        LiveEvent dismissedMessageEvent = observerManager.dismissedMessageEvent;
        if (dismissedMessageEvent == null) {
            dismissedMessageEvent = SMObserverManager.createLiveEvent();
            observerManager.dismissedMessageEvent = dismissedMessageEvent;
        }
        // The posted value is null because the event carries no data; observers learn only that a
        // message was dismissed.
        dismissedMessageEvent.postValue(null);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // Before the fragment resumes, the window is set to 75 percent of the display width with
        // wrap_content height, matching the width budget used for the buttons.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                // size the dialog to a percentage of the screen width
                Point size = new Point();
                if (getActivity() != null) {
                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                }
                dialogWindow.setLayout((int) (size.x * SCREEN_WIDTH_PERCENTAGE), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        super.onResume();
    }
}
