/*
 * Routes clicks for many unrelated views through one View.OnClickListener class. Each instance
 * stores an action number and a target object, and onClick switches on that number, casts the
 * target to the type its branch expects and acts on it. The branches cover dialog buttons, toolbar
 * toggles, opening a floating menu, volume muting, media route transfer, page creation and more.
 * Many branches simply dismiss the target or forward the click to it. All state lives in the
 * targets, and a target of the wrong type for its number only fails at click time, with a
 * ClassCastException.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.controls.AnnotStyleView;
import com.soldebex.pdf.controls.AnnotationToolbar;
import com.soldebex.pdf.controls.EditToolbar;
import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.pdf.tools.QuickMenuItem;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 through 28 falls through to the
     * default route-transfer branch.
     */
    public final int actionId;
    public final Object target;

    /**
     * Always uses action 19, so a click moves focus to the holder's item view.
     */
    public ClickActionListener(FocusableItemAdapter adapter, FocusableItemHolder holder) {
        this.actionId = 19;
        this.target = holder;
    }

    public ClickActionListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message message;
        Message message2;
        switch (this.actionId) {
            case 0:
                ((ActionHandler) this.target).execute();
                return;
            case 1:
                com.soldebex.pdf.controls.e addPageDialog = (com.soldebex.pdf.controls.e) ((ItemWrapper) this.target).wrapped;
                int[] values = com.soldebex.pdf.controls.e.r;
                Context context = addPageDialog.getContext();
                if (context == null) {
                    addPageDialog.dismiss();
                    return;
                }
                // Parses the requested page count and uses 1 when the field is blank, not a
                // number, or outside 1 to 1000. For example, "5" gives 5, while "0", "1001" and
                // "abc" all give 1.
                int i;
                try {
                    if (!DocCloser.isBlank(addPageDialog.m.getText().toString())) {
                        i = Integer.parseInt(addPageDialog.m.getText().toString());
                        if (i < 1 || i > 1000) {
                            i = 1;
                        }
                    } else {
                        i = 1;
                    }
                } catch (NumberFormatException e) {
                    i = 1;
                }
                addPageDialog.getString(R.string.empty_title);
                if (addPageDialog.l && !DocCloser.isBlank(addPageDialog.n.getText().toString())) {
                    addPageDialog.n.getText().toString();
                }
                // The task takes every page setting from the dialog plus a Page array sized to the
                // count, so "5" yields five slots.
                PaperGenerateTask paperGenerateTask = new PaperGenerateTask();
                paperGenerateTask.callback = new TaskCallback(21, paperGenerateTask);
                paperGenerateTask.pageCount = i;
                paperGenerateTask.listener = addPageDialog.k;
                paperGenerateTask.pageType = addPageDialog.b_2;
                paperGenerateTask.pageColor = addPageDialog.e_2;
                paperGenerateTask.pageSize = addPageDialog.c_2;
                paperGenerateTask.pageWidth = addPageDialog.f;
                paperGenerateTask.pageHeight = addPageDialog.g;
                paperGenerateTask.createNewDocument = addPageDialog.l;
                paperGenerateTask.pageOrientation = addPageDialog.d_2;
                paperGenerateTask.pages = new Page[i];
                // A Handler built with no arguments binds to the looper of the thread running
                // onClick.
                paperGenerateTask.handler = new Handler();
                ProgressDialog progressDialog = new ProgressDialog(context);
                paperGenerateTask.progressDialog = progressDialog;
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(context.getString(R.string.tools_misc_please_wait));
                progressDialog.setProgressStyle(0);
                progressDialog.setCancelable(true);
                // Cancelling the progress dialog is routed to a listener that holds this task.
                progressDialog.setOnCancelListener(new TaskCancelListener(paperGenerateTask));
                // Runs on the shared thread pool instead of AsyncTask's default serial executor.
                // The dialog is dismissed only after the task has been submitted.
                paperGenerateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                addPageDialog.dismiss();
                return;
            case 2:
                DialogButtonController buttonController = (DialogButtonController) this.target;
                // Message.obtain copies the stored message, so the template stays usable for later
                // clicks. A view that matches no button, or a button with no message, sends
                // nothing here.
                if (view == buttonController.positiveButton && (message2 = buttonController.positiveMessage) != null) {
                    message = Message.obtain(message2);
                } else if (view == buttonController.negativeButton && (message2 = buttonController.negativeMessage) != null) {
                    message = Message.obtain(message2);
                } else if (view == buttonController.neutralButton && (message2 = buttonController.neutralMessage) != null) {
                    message = Message.obtain(message2);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whichever view was hit, message 1 carrying the dialog goes to the controller's
                // handler, after any button message.
                buttonController.handler.obtainMessage(1, buttonController.dialog).sendToTarget();
                return;
            case 3:
                AnnotHolder annotHolder = (AnnotHolder) this.target;
                // A tap while a text field holds focus only clears that focus; a later tap, with
                // no field focused, dismisses.
                if (annotHolder.binding.root().findFocus() != null && (annotHolder.binding.root().findFocus() instanceof EditText)) {
                    annotHolder.binding.root().findFocus().clearFocus();
                } else {
                    annotHolder.dismiss();
                }
                return;
            case 4:
                DialogDismissListener dismissListener = ((AnnotStyleView) this.target).f;
                // Does nothing when no dismiss listener is set.
                if (dismissListener != null) {
                    dismissListener.onDialogDismiss();
                    return;
                }
                return;
            case 5:
                ToolbarOverflowPopup toolbarOverflowPopup = (ToolbarOverflowPopup) this.target;
                AnnotationToolbar annotationToolbar = toolbarOverflowPopup.toolbar;
                // Flips the double-row flag, saves it to preferences under the key shown, then
                // relays out the toolbar for the current orientation before closing the popup.
                boolean doubleRow = !annotationToolbar.W;
                annotationToolbar.W = doubleRow;
                NotificationHelper.getPrefs(annotationToolbar.getContext()).edit().putBoolean("pref_double_row_toolbar_in_use", doubleRow).apply();
                AnnotationToolbar annotationToolbar2 = toolbarOverflowPopup.toolbar;
                annotationToolbar2.C(annotationToolbar2.getResources().getConfiguration().orientation);
                AnalyticsTracker.getInstance().getClass();
                HashMap hashMap = new HashMap();
                hashMap.put("show_all", String.valueOf(toolbarOverflowPopup.toolbar.d0));
                toolbarOverflowPopup.dismiss();
                return;
            case 6:
                ((PopupDialog) this.target).dismiss();
                return;
            case 7:
                ToolbarChangeObserver toolbarChangeObserver = (ToolbarChangeObserver) this.target;
                Context context2 = view.getContext();
                // Builds an invisible quick-menu item carrying the customize id and hands it to
                // every registered listener, first as an update and then as a selection.
                QuickMenuItem quickMenuItem = new QuickMenuItem(context2, ToolbarButtonId.CUSTOMIZE.value());
                quickMenuItem.setVisible(false);
                ArrayList arrayList = toolbarChangeObserver.host.listeners;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((ToolbarListener) it.next()).getClass();
                }
                ToolbarEvents.onToolbarAction();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    ((ToolbarItemListener) it2.next()).onItemUpdated(null, quickMenuItem);
                }
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    ((ToolbarItemListener) it3.next()).onItemSelected(quickMenuItem);
                }
                return;
            case 8:
                ((EditToolbarController) this.target).closeEditToolbar();
                return;
            case 9:
                ToolbarEvents.onToolbarAction();
                ToolManager toolManager = ((BaseToolbarController) this.target).getToolManager();
                // Applying redactions first asks for confirmation. The positive button passes the
                // redaction helper to the action listener, and cancel only dismisses. With no tool
                // manager, nothing happens.
                if (toolManager != null) {
                    RedactionToolHelper redactionManager = toolManager.getRedactionManager();
                    redactionManager.getClass();
                    Context context3 = redactionManager.pdfViewCtrl.getContext();
                    new AlertDialog.Builder(context3).setMessage(R.string.redact_apply_warning_body).setTitle(R.string.redact_apply_warning_title).setPositiveButton(R.string.apply, new DialogActionListener(6, redactionManager)).setNegativeButton(R.string.cancel, new DismissListener(17)).create().show();
                    return;
                }
                return;
            case 10:
                ((BaseBottomDialogFragment) this.target).dismiss();
                return;
            case 11:
                ((ButtonClickHandler) this.target).onButtonClick(view.getId(), view);
                return;
            case 12:
                TabbedFragment tabbedFragment = (TabbedFragment) this.target;
                boolean handled = false;
                // The current tab's fragment gets the first chance to handle the close. The tab
                // listener is told only when the fragment is not a TabContentFragment or reports
                // the close as not handled.
                if (tabbedFragment.tabLayout.getCurrentFragment() instanceof TabContentFragment) {
                    handled = ((TabContentFragment) tabbedFragment.tabLayout.getCurrentFragment()).onCloseRequested();
                }
                if (!handled) {
                    com.soldebex.pdf.controls.j tabListener = tabbedFragment.tabListener;
                    if (tabListener != null) {
                        tabbedFragment.tabLayout.getSelectedTabPosition();
                        tabListener.w0();
                        return;
                    }
                    return;
                }
                return;
            case 13:
                CancelableSheetDialog sheetDialog = (CancelableSheetDialog) this.target;
                // Only a cancelable dialog that is showing reacts. The theme's
                // windowCloseOnTouchOutside is read once, defaulting to true, and cached through
                // canceledOnTouchOutsideSet so later clicks skip the attribute lookup.
                if (sheetDialog.cancelable && sheetDialog.isShowing()) {
                    if (!sheetDialog.canceledOnTouchOutsideSet) {
                        TypedArray typedArray = sheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        sheetDialog.canceledOnTouchOutside = typedArray.getBoolean(0, true);
                        typedArray.recycle();
                        sheetDialog.canceledOnTouchOutsideSet = true;
                    }
                    if (sheetDialog.canceledOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                ((ItemAdapterHolder) this.target).dismiss();
                return;
            case 15:
                ActionState actionState = (ActionState) this.target;
                AnnotProperties annotProperties = actionState.properties;
                // Clears the contents to an empty string and writes the properties back.
                annotProperties.contents = "";
                actionState.applyProperties(annotProperties);
                return;
            case 16:
                ((OverlayDialog) this.target).dismiss();
                return;
            case 17:
                ((ValidationState) this.target).dismiss();
                return;
            case 18:
                ((SheetDialog) this.target).dismiss();
                return;
            case 19:
                ((FocusableItemHolder) this.target).itemView.requestFocus();
                return;
            case 20:
                ViewerStateHolder viewerStateHolder = (ViewerStateHolder) ((ItemWrapper) this.target).wrapped;
                PDFViewCtrl pdfViewCtrl = viewerStateHolder.pdfViewCtrl;
                // Acts only when a document is loaded. If running the statement through the view
                // throws, the pending task is dropped and the exception is swallowed.
                if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
                    try {
                        pdfViewCtrl.h0(new StatementWrapper(23, viewerStateHolder));
                        return;
                    } catch (Exception e2) {
                        viewerStateHolder.pendingTask = null;
                        return;
                    }
                }
                return;
            case 21:
                ((EditToolbar) this.target).i(view.getId());
                return;
            case 22:
                FloatingButton floatingButton = (FloatingButton) this.target;
                View.OnClickListener onClickListener = floatingButton.clickListener;
                if (onClickListener != null) {
                    // The button itself, not the clicked view, is passed to the listener.
                    onClickListener.onClick(floatingButton);
                    return;
                }
                return;
            case 23:
                FloatingButtonMenu buttonMenu = (FloatingButtonMenu) this.target;
                boolean animated = buttonMenu.animated;
                boolean menuOpened = buttonMenu.menuOpened;
                // An open menu closes, animated or not as the menu is configured; otherwise the
                // opening sequence below runs.
                if (menuOpened) {
                    buttonMenu.close(animated);
                    return;
                }
                Handler handler = buttonMenu.uiHandler;
                if (menuOpened) {
                    return;
                }
                // The background animation runs only when a non-zero background colour is set.
                if (buttonMenu.backgroundColor != 0) {
                    buttonMenu.showBackgroundAnimator.start();
                }
                if (buttonMenu.iconAnimated) {
                    // A single toggle set is used when present. Otherwise any running close
                    // animation is cancelled before the open animation starts.
                    AnimatorSet animatorSet = buttonMenu.iconToggleSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    } else {
                        buttonMenu.closeAnimatorSet.cancel();
                        buttonMenu.openAnimatorSet.start();
                    }
                }
                buttonMenu.menuOpening = true;
                int delay = 0;
                int count = 0;
                // Visible buttons are scheduled from the last child to the first, each one
                // animationDelayPerItem later than the previous. With a delay of 50 and three
                // visible buttons, the delays are 0, 50 and 100 ms. Children whose visibility is
                // GONE (8) are skipped and add no delay.
                for (int childCount = buttonMenu.getChildCount() - 1; childCount >= 0; childCount--) {
                    View childAt = buttonMenu.getChildAt(childCount);
                    if (childAt instanceof FloatingButton) {
                        if (childAt.getVisibility() != 8) {
                            count++;
                            FloatingButton menuButton = (FloatingButton) childAt;
                            handler.postDelayed(new MenuButtonRunnable(buttonMenu, menuButton, animated, 0), delay);
                            delay += buttonMenu.animationDelayPerItem;
                        }
                    }
                }
                // The state runnable fires one step after the last button. With three buttons and
                // 50 ms per item, that is (3 + 1) × 50 = 200 ms.
                handler.postDelayed(new MenuStateRunnable(buttonMenu, 0), (count + 1) * buttonMenu.animationDelayPerItem);
                return;
            case 24:
                FreeTextInputHelper freeTextInputHelper = (FreeTextInputHelper) this.target;
                // Passes the current text of the input field along with the switch.
                freeTextInputHelper.toolListener.toggleToFreeTextDialog(freeTextInputHelper.inputLayout.getEditText().getText().toString());
                return;
            case 25:
                SelectionHelper selectionHelper = (SelectionHelper) this.target;
                if (selectionHelper.itemClickListener != null) {
                    // Finds the view holder that contains the clicked view. A position of -1
                    // (RecyclerView.NO_POSITION) means the holder has no adapter position, so the
                    // click is dropped.
                    androidx.recyclerview.widget.i viewHolder = selectionHelper.recyclerView.K(view);
                    if (viewHolder != null) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        if (adapterPosition != -1) {
                            viewHolder.getItemId();
                            selectionHelper.itemClickListener.onItemClicked(selectionHelper.recyclerView, view, adapterPosition);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 26:
                CalendarState calendarState = (CalendarState) this.target;
                CalendarState.ViewMode currentMode = calendarState.viewMode;
                CalendarState.ViewMode yearMode = CalendarState.ViewMode.YEAR;
                // Toggles between YEAR and DAY and leaves any other mode as it is; the views are
                // refreshed in every case.
                if (currentMode == yearMode) {
                    calendarState.setViewMode(CalendarState.ViewMode.DAY);
                } else if (currentMode == CalendarState.ViewMode.DAY) {
                    calendarState.setViewMode(yearMode);
                }
                calendarState.refreshViews(calendarState.getView());
                return;
            case 27:
                ((RouteChooserDialog) this.target).dismiss();
                return;
            case 28:
                VolumeSliderHolder volumeSliderHolder = (VolumeSliderHolder) this.target;
                RouteControllerDialog routeControllerDialog = volumeSliderHolder.dialog;
                // Removes message 2 left pending by an earlier adjustment and re-posts it 500 ms
                // later, so rapid taps keep pushing it back.
                if (routeControllerDialog.adjustingRoute != null) {
                    routeControllerDialog.handler.removeMessages(2);
                }
                routeControllerDialog.adjustingRoute = volumeSliderHolder.route;
                // An activated button means the click unmutes and restores the saved volume: a
                // saved 7 gives 7, while a saved 0 or no entry gives 1. Otherwise the click mutes
                // with progress 0.
                boolean activated = view.isActivated();
                int progress = 0;
                if (activated) {
                    // Restore the volume saved before muting, at least 1.
                    Integer savedVolume = (Integer) routeControllerDialog.unmutedVolumes.get(volumeSliderHolder.route.id);
                    progress = savedVolume != null ? Math.max(1, savedVolume.intValue()) : 1;
                }
                volumeSliderHolder.updateMuteState(!activated);
                volumeSliderHolder.volumeSlider.setProgress(progress);
                volumeSliderHolder.route.requestSetVolume(progress);
                routeControllerDialog.handler.sendEmptyMessageDelayed(2, 500L);
                return;
            default:
                RouteItemHolder routeItemHolder = (RouteItemHolder) this.target;
                MediaRouteManager router = routeItemHolder.parent.routerHost.router;
                RouteInfo route = routeItemHolder.route;
                router.getClass();
                // Transfers the tapped route into the currently selected group route; a null route
                // ends in the null-pointer helper.
                if (route != null) {
                    MediaRouteManager.checkCallingThread();
                    GlobalRouteState globalRouter = MediaRouteManager.getGlobalRouter();
                    GroupRoute groupRoute = globalRouter.selection.getGroupRoute();
                    if (groupRoute == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to transfer for a selected non-group route");
                    } else {
                        // Only a route with an existing, transferable member state contributes its
                        // descriptor id; any other route is logged and skipped. With one route, a
                        // skip leaves the list empty and nothing is sent.
                        List<RouteInfo> singletonList = Collections.singletonList(route);
                        ArrayList memberIds = new ArrayList<>();
                        for (RouteInfo member : singletonList) {
                            MemberState memberState = (MemberState) groupRoute.memberStates.get(member.id);
                            if (memberState != null && memberState.transferable) {
                                memberIds.add(member.descriptorId);
                                continue;
                            }
                            Log.w("AxMediaRouter", "Ignoring attempt to update the group with a non-transferable route: " + member);
                        }
                        if (memberIds.isEmpty()) {
                            Log.w("AxMediaRouter", "Ignoring attempt to update the group with non-transferable routes");
                        } else if (groupRoute.supportsDynamicGroup()) {
                            RouteController controller = globalRouter.controller;
                            if (!(controller instanceof DynamicGroupController)) {
                                Errors.illegalState("There is no currently selected dynamic group route.");
                                return;
                            }
                            ((DynamicGroupController) controller).updateMemberRoutes(memberIds);
                        } else if (groupRoute.isConnectedRoute()) {
                            globalRouter.refreshSelection();
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for a non-available connected route: " + groupRoute);
                        } else {
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for an unsupported group route:" + groupRoute);
                        }
                    }
                    // Every path that reaches here hides the action view as INVISIBLE (4), which
                    // keeps its space, and shows the progress view as VISIBLE (0), even when no
                    // update was sent.
                    routeItemHolder.actionView.setVisibility(4);
                    routeItemHolder.progressView.setVisibility(0);
                } else {
                    ExceptionThrower.throwNullPointer("route must not be null");
                }
                return;
        }
    }
}
