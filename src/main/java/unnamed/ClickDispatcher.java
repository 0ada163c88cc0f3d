/*
 * Routes a long click to one handler chosen by the id given at construction, casting target to the
 * type that id expects: toolbar long-click listeners, a selection helper's context menu, a tabbed
 * viewer's toolbar, image downloads from a WebView, or a positioned toast for any other id. Each
 * branch casts target without checking, so id and target must be paired correctly, or the first
 * long click throws a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnLongClickListener {
    /**
     * The object the chosen branch acts on; which type it must have depends on id.
     */
    public final Object target;

    public final int id;

    public ClickDispatcher(final int id, final Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean anyMatch;
        // Ids 0 to 4 have their own branches, and every other value falls into default.
        switch (id) {
            default: {
                // Any id outside 0 to 4 lands here, and toString is called directly on the view's
                // content description, so the view must have one.
                String description = view.getContentDescription().toString();
                int[] intLocation = new int[2];
                view.getLocationOnScreen(intLocation);
                ViewerSettingsDialog viewerSettingsDialog = (ViewerSettingsDialog) this.target;
                androidx.fragment.app.q activity = viewerSettingsDialog.getActivity();

                int intX = intLocation[0];
                int intY = intLocation[1];
                // The toast is anchored at the view's left edge and vertical middle: a view whose
                // top-left is at (100, 400) with a measured height of 60 is labelled at (100,
                // 430).
                SafeToast.show(activity, description,
                        Gravity.START | Gravity.TOP, intX, intY + view.getMeasuredHeight() / 2);
                return true;
            }
            case 1: {
                anyMatch = true;
                // The undo button goes straight to the controller and counts as handled, while
                // other buttons are offered to the registered listeners.
                if (view.getId() == ToolbarButtonId.UNDO.value()) {
                    ((BaseToolbarController) this.target).handleLongClick(view);
                } else {
                    ArrayList<View.OnLongClickListener> listeners = ((BaseToolbarController) this.target).longClickListeners;
                    anyMatch = false;
                    for (int i = 0, size3 = listeners.size(); i < size3; i++) {
                        View.OnLongClickListener listener = listeners.get(i);
                        // The || short-circuits, so once a listener returns true the later ones
                        // are not called: with three listeners where the first consumes the click,
                        // the other two never see it.
                        anyMatch = anyMatch || listener.onLongClick(view);
                    }
                }
                return anyMatch;
            }
            case 2: {
                SelectionHelper selectionHelper = (SelectionHelper) this.target;
                DataContextMenuListener onDataContextMenuListener = selectionHelper.contextMenuListener;
                // Returns false, leaving the click unconsumed, when no context menu listener is
                // set, when K finds no holder for the view, or when the holder's adapter position
                // is -1.
                if (onDataContextMenuListener == null) {
                    return false;
                } else {
                    androidx.recyclerview.widget.i viewHolder = selectionHelper.recyclerView.K(view);
                    if (viewHolder == null) {
                        return false;
                    } else {
                        int viewHolderPosition = viewHolder.getAdapterPosition();
                        if (viewHolderPosition == -1) {
                            return false;
                        } else {
                            long viewHolderID = viewHolder.getItemId();
                            return onDataContextMenuListener.onItemLongClick(viewHolderPosition, view);
                        }
                    }
                }
            }
            case 0: {
                ArrayList<View.OnLongClickListener> listeners = ((AnnotationToolbarView) this.target).longClickListeners;
                anyMatch = false;
                // A null listener list means nothing consumes the click, and the same
                // short-circuit as in case 1 applies.
                if (listeners != null) {
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        View.OnLongClickListener listener = listeners.get(i);
                        anyMatch = anyMatch || listener.onLongClick(view);
                    }
                }
                return anyMatch;
            }
            case 3: {
                BaseToolbarController toolbar = ((TabbedViewerFragment) this.target).toolbarController;
                if (toolbar != null) {
                    toolbar.handleLongClick(view);
                }
                // Reports the click as consumed even when there is no toolbar controller to
                // receive it.
                return true;
            }
            case 4: {
                boolean longClicked = false;
                WebView tmpWebView = (WebView) view;
                final WebView.HitTestResult result = tmpWebView.getHitTestResult();
                // Only long presses on images with a non-null extra and a reachable Activity start
                // work, and every path through this branch returns false.
                if (result != null && WebView.HitTestResult.IMAGE_TYPE == result.getType()) {
                    Activity activity = DeviceUtils2.findActivity(tmpWebView.getContext());
                    String extra = result.getExtra();
                    if (extra != null && activity != null) {
                        Uri uri = Uri.parse(extra);
                        AnnotNoteController annotNoteController = (AnnotNoteController) target;
                        DisposableBag compositeDisposable = annotNoteController.disposables;
                        // Builds a deferred image download, runs it on the default background
                        // scheduler and delivers success or failure on the main scheduler.
                        CallableResult downloadImageSingle =
                                new CallableResult(0, new ListenerWrapper(9, activity,
                                        uri, false));
                        DeferredResult observable =
                                downloadImageSingle.runOn(BackgroundSchedulers.DEFAULT);
                        TaskScheduler observeOnScheduler = MainSchedulers.main();
                        CallbackAdapter onSuccess = new CallbackAdapter(12, activity);
                        ErrorCallback onError = new ErrorCallback(21);

                        SwitchingDisposableObserver sob =
                                new SwitchingDisposableObserver(1, onSuccess, onError);

                        // A NullPointerException from subscribe is rethrown as is; any other
                        // throwable is passed to ConcatHelper.toNullPointerException with the
                        // message "subscribeActual failed", and the result is thrown.
                        try {
                            observable.subscribe(new SchedulingObserver(sob, observeOnScheduler));
                        } catch (NullPointerException ex) {
                            throw ex;
                        } catch (Throwable ex) {
                            throw ConcatHelper.toNullPointerException(ex, "subscribeActual failed", ex);
                        }
                        // Registering the observer with the controller's disposables keeps the
                        // running download alongside the controller's other subscriptions.
                        compositeDisposable.add(sob);
                    }
                }
                return longClicked;
            }
        }
    }
}
