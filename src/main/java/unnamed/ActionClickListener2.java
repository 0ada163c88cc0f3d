/*
 * A single click listener that branches on an integer kind fixed at construction, casts the stored
 * target to the type that branch expects, and runs one action on it. Kind 0 toggles a row in a
 * route-selection dialog. It asks the global router to add the route to the selected group or
 * remove it, updates that row and any member rows, then resizes the header row if the predicted
 * member count crosses two. The other kinds toggle an expand/collapse button, dismiss dialogs,
 * confirm deletion of outline entries, switch a pager page, toggle a viewer panel, request
 * permissions or submit a cast client callback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteExpandCollapseButton;

import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.controls.StylePickerView;
import com.soldebex.pdf.tools.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Values 0 to 17 each have their own case, and any other value
     * falls to the default branch, which treats target as a CastHolder.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on. Its runtime type must match the cast for that kind, or
     * onClick throws ClassCastException. It is left non-final so it can be assigned after the
     * no-argument constructor.
     */
    public Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 5 and leaves target null. Case 5 reads the held field of target as a
     * ListenerHolder, so target must be assigned before the first click.
     */
    public ActionClickListener2() {
        this.kind = 5;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                RouteItem item = (RouteItem) target;
                // The selection state is read once, before any router call. shouldSelect and the
                // member counting further down both work from the state as it was before this
                // click.
                boolean isSelected = item.isRouteSelected(item.route);

                boolean shouldSelect = !isSelected;
                boolean isGroup = item.route.isGroup();

                RouteListAdapter listAdapter = item.adapter;
                // Adding a member. Of the checks below, only a selected dynamic group whose
                // controller is a DynamicGroupController leads to addMember; every other case logs
                // and leaves the group unchanged.
                if (!isSelected) {
                    RouterClient router = listAdapter.dialog.router;
                    MediaRoute route = item.route;
                    // getClass() here only forces a NullPointerException if the dialog's router is
                    // null.
                    router.getClass();
                    if (route == null) {
                        NullChecks.reportNull("route must not be null");
                        return;
                    }
                    RouterClient.checkCallingThread();
                    GlobalRouter globalRouter = RouterClient.getGlobalRouter();
                    GroupRoute groupRoute = globalRouter.routeTracker.getSelectedGroup();
                    if (groupRoute == null) {
                        Log.w("AxMediaRouter",
                                "Ignoring attempt to add a member route to a selected non-group route");
                    } else if (!groupRoute.isGroupable(route)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a non-groupable member route: " + route);
                    } else if (Collections.unmodifiableList(groupRoute.members).contains(route)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add an existing member route: " + route);
                    } else if (groupRoute.isDynamicGroup()) {
                        RouteController controller = globalRouter.selectedController;
                        // Without a DynamicGroupController the method returns at this point, so
                        // the row below is never updated for this click.
                        if (!(controller instanceof DynamicGroupController)) {
                            Errors.illegalState("There is no currently selected dynamic group route.");
                            return;
                        }
                        ((DynamicGroupController) controller).addMember(route.descriptorId);
                    } else if (groupRoute.isConnectedGroup()) {
                        // A connected group only refreshes the router's selection; the route is
                        // not added.
                        globalRouter.refreshSelection();
                        Log.w("AxMediaRouter",
                                "Ignoring attempt to add a route to a non-available connected route: " + groupRoute);
                    } else {
                        Log.w("AxMediaRouter",
                                "Ignoring attempt to add a route to an unsupported group route:" + groupRoute);
                    }
                } else {
                    // Removing a member follows the same router path as adding, with stricter
                    // checks.
                    RouterClient router = listAdapter.dialog.router;
                    MediaRoute route = item.route;
                    router.getClass();
                    if (route == null) {
                        NullChecks.reportNull("route must not be null");
                        return;
                    }
                    RouterClient.checkCallingThread();
                    GlobalRouter globalRouter = RouterClient.getGlobalRouter();
                    GroupRoute groupRoute = globalRouter.routeTracker.getSelectedGroup();
                    if (groupRoute == null) {
                        Log.w("AxMediaRouter",
                                "Ignoring attempt to remove a member route from a selected non-group route");
                    } else {
                        MemberState memberState = (MemberState) groupRoute.memberStates.get(route.key);
                        // Removal only goes ahead when the route has a member state marked
                        // unselectable, is already in the group, and is not the last member, so a
                        // group always keeps at least one member.
                        if (memberState != null && memberState.unselectable) {
                            if (!Collections.unmodifiableList(groupRoute.members).contains(route)) {
                                Log.w("AxMediaRouter",
                                        "Ignoring attempt to remove a non-in-group member route: " + route);
                            } else if (Collections.unmodifiableList(groupRoute.members).size() <= 1) {
                                Log.w("AxMediaRouter", "Ignoring attempt to remove the last member route.");
                            } else if (groupRoute.isDynamicGroup()) {
                                RouteController controller = globalRouter.selectedController;
                                if (!(controller instanceof DynamicGroupController)) {
                                    Errors.illegalState("There is no currently selected dynamic group route.");
                                    return;
                                }
                                ((DynamicGroupController) controller).removeMember(route.descriptorId);
                            } else if (groupRoute.isConnectedGroup()) {
                                globalRouter.refreshSelection();
                                Log.w("AxMediaRouter",
                                        "Ignoring attempt to update routes for a non-available connected route: "
                                        + groupRoute);
                            } else {
                                Log.w("AxMediaRouter",
                                        "Ignoring attempt to remove a route from an unsupported group route:"
                                        + groupRoute);
                            }
                        } else {
                            Log.w("AxMediaRouter",
                                    "Ignoring attempt to remove a non-unselectable member route: " + route);
                        }
                    }
                }
                // The row is set to shouldSelect even when the router logged and ignored the
                // request. The second argument is true only for a non-group route.
                item.applySelection(shouldSelect, !isGroup);
                if (isGroup) {
                    // For a group route, each member of the clicked route whose membership in the
                    // dialog's selected route differs from shouldSelect also has its row updated.
                    // Rows are looked up by key in itemMap, and entries that are not RouteItem are
                    // skipped.
                    List groupMembers = Collections.unmodifiableList(listAdapter.dialog.selectedRoute.members);
                    for (Iterator iterator = Collections.unmodifiableList(item.route.members).iterator(); iterator.hasNext();) {
                        MediaRoute member = (MediaRoute) iterator.next();
                        if (groupMembers.contains(member) != shouldSelect) {
                            ItemHolder memberHolder = (ItemHolder) listAdapter.dialog.itemMap.get(member.key);
                            if (memberHolder instanceof RouteItem) {
                                ((RouteItem) memberHolder).applySelection(shouldSelect, true);
                            }
                        }
                    }
                }

                // Resize the header row when the number of selected members crosses the two-member threshold.
                RouteDialog dialog = listAdapter.dialog;
                MediaRoute route = item.route;
                List selectedMembers = Collections.unmodifiableList(dialog.selectedRoute.members);
                // Predicts the member count after this click. It starts from the current count,
                // raised to at least 1, and adds one per affected member when selecting or
                // subtracts one when deselecting. Example: 1 selected member, then a plain route
                // is selected: max(1,1)+1 = 2.
                int memberCount = Math.max(1, selectedMembers.size());
                if (route.isGroup()) {
                    for (Iterator iterator = Collections.unmodifiableList(route.members).iterator(); iterator.hasNext();) {
                        MediaRoute member = (MediaRoute) iterator.next();
                        if (selectedMembers.contains(member) != shouldSelect) {
                            memberCount += !isSelected ? 1 : -1;
                        }
                    }
                } else {
                    memberCount += !isSelected ? 1 : -1;
                }
                // wasShowingHeader uses the current member count; showHeader uses the prediction.
                // In the example above, 1 > 1 is false and 2 >= 2 is true, so the header grows to
                // expandedHeight. Deselecting from 2 members gives 1, and the header shrinks to 0.
                // Both flags are false when groupVolumeEnabled is off.
                boolean wasShowingHeader = dialog.groupVolumeEnabled
                        && Collections.unmodifiableList(dialog.selectedRoute.members).size() > 1;
                boolean showHeader = dialog.groupVolumeEnabled && memberCount >= 2;
                if (wasShowingHeader != showHeader) {
                    // Only a HeaderHolder result is resized; any other holder, or null, leaves the
                    // height unchanged.
                    androidx.recyclerview.widget.i viewHolder = dialog.recyclerView.H(0);
                    if (viewHolder instanceof HeaderHolder) {
                        HeaderHolder header = (HeaderHolder) viewHolder;
                        View itemView = header.itemView;
                        listAdapter.setItemHeight(showHeader ? header.expandedHeight : 0, itemView);
                    }
                }
                break;
            }
            case 1: {
                MediaRouteExpandCollapseButton button = (MediaRouteExpandCollapseButton) target;

                AnimationDrawable drawable = button.d;
                AnimationDrawable drawable2 = button.e;

                // The flag is flipped before it is tested, so a button that was false now shows
                // drawable d and description g, and one that was true shows e and f.
                button.h = !button.h;

                if (button.h) {
                    button.setImageDrawable(drawable);
                    drawable.start();
                    button.setContentDescription(button.g);
                } else {
                    button.setImageDrawable(drawable2);
                    drawable2.start();
                    button.setContentDescription(button.f);
                }

                // The button's own listener runs last, after the image swap and animation start,
                // and receives the same clicked view.
                View.OnClickListener listener = button.i;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            // Cases 2, 3, 6, 8, 11 and 13 do nothing but dismiss a target of the matching dialog
            // type.
            case 2:
                ((DismissibleDialog) target).dismiss();
                break;
            case 3:
                ((SimpleDialog) target).dismiss();
                break;
            case 4: {
                AnalyticsHandler analytics = AnalyticsHandler.getInstance();
                AnalyticsEvents.create("delete_outline_entry");
                analytics.getClass();

                OutlineEntryHolder holder = (OutlineEntryHolder) target;
                // The confirmation body is formatted with the number of entries in the holder, so
                // the count shown covers the entries removed along with this one.
                String message = String.format(view.getContext().getResources().getString(R.string.edit_pdf_outline_delete_entry_body), holder.entries.size());

                AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
                DialogParams params = builder.params;
                params.title = params.context.getText(R.string.edit_pdf_outline_delete_entry);
                params.message = message;
                // The built dialog is stored on the holder before show(). The positive button
                // passes the same holder to a DialogActionListener of kind 3.
                holder.dialog = builder
                        .setPositiveButton(R.string.delete, new DialogActionListener(3, holder))
                        .setNegativeButton(R.string.cancel, new CancelListener(8))
                        .create();
                holder.dialog.show();
                break;
            }
            case 5:
                OverlayListener.handle((OverlayListener) ((ListenerHolder) target).held);
                break;
            case 6:
                ((LayerDialogFragment) target).dismiss();
                break;
            case 7:
                ((com.soldebex.pdf.controls.j) target).n0();
                break;
            case 8:
                ((PopupDialog) target).dismiss();
                break;
            case 9: {
                // Moves the pager to page index 1, and does nothing while the switcher has no
                // dialog.
                TabbedDialogFragment dialog = ((DialogPageSwitcher) target).dialog;
                if (dialog != null) {
                    dialog.viewPager.setCurrentItem(1);
                }
                break;
            }
            case 10: {
                SearchToolbar searchToolbar = (SearchToolbar) target;
                // Only acts when the search toolbar has its f reference. A null W view counts as
                // hidden, so the viewer's W() call is chosen.
                if (searchToolbar.f != null) {
                    ToolbarHolder app = (ToolbarHolder) searchToolbar.f;
                    View panel = app.viewer.W;
                    if (panel != null && panel.getVisibility() == android.view.View.VISIBLE) {
                        app.viewer.q0();
                    } else {
                        app.viewer.W();
                    }
                }
                break;
            }
            case 11:
                ((TabbedDialogFragment) target).dismiss();
                break;
            case 12: {
                StylePickerView stylePickerView = (StylePickerView) target;
                // Forwards to the picker handler only when the picker's f reference is set.
                if (stylePickerView.f != null) {
                    ((StyleHolder) ((StatementWrapper) stylePickerView.f).owner).handler.onPickerClicked();
                }
                break;
            }
            case 13:
                ((SheetDialog) target).dismiss();
                break;
            case 14:
                // Unlike the other kinds, this one does not read target; it hands this listener to
                // a DispatchRunnable and runs it on the background executor.
                AppExecutors.background().execute(new DispatchRunnable(3, this));
                break;
            case 15:
                ((Toolbar) target).collapseActionView();
                break;
            case 16:
                ((ContextualToolbar) target).performAction();
                break;
            case 17: {
                // The activity is held weakly. The permission request is skipped once the activity
                // has been collected or is finishing.
                Activity activity = (Activity) ((WeakReference) target).get();
                if (activity != null && !activity.isFinishing()) {
                    AppUtils.requestPermissionsCompat(activity, DocCloser.permissions, 10015);
                }
                break;
            }
            default: {
                // Does nothing unless the holder's view is clickable and a client is present. If
                // the client cannot send commands, notifyUnavailable is called instead of
                // submitting the callback.
                CastHolder castHolder = (CastHolder) target;
                if (castHolder.getView().isClickable()) {
                    CastMediaClient client = castHolder.getClient();
                    if (client != null) {
                        ThreadChecks.assertMainThread("Must be called from the main thread.");
                        if (!client.canSendCommands()) {
                            CastMediaClient.notifyUnavailable();
                        } else {
                            CastMediaClient.submit(new ClientCallback(client, 6, false));
                        }
                    }
                }
                break;
            }
        }
    }

}
