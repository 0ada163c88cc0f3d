package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.PDFViewCtrl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one of several behaviours, chosen by mode, on the handler's thread. Targets are held
 * weakly, and every branch first checks that the target is still alive.
 */
public final class ViewCtrlHandler extends Handler {
    // Selects which of the behaviours in handleMessage this handler runs.
    public final int mode;
    /**
     * Weak so queued messages do not keep the target alive. The referent's type depends on mode: a
     * PDFViewCtrl, an AutoPagerHost, a CacheController or a DialogInterface.
     */
    public WeakReference targetRef;

    public ViewCtrlHandler(PDFViewCtrl parentView, int mode) {
        this.mode = mode;
        this.targetRef = new WeakReference(parentView);
    }

    /**
     * Coalesces requests: however often this is called before the handler runs, at most one
     * message 0 is queued.
     */
    public void scheduleUpdate() {
        PDFViewCtrl targetPDF = (PDFViewCtrl) this.targetRef.get();
        if (targetPDF == null) {
            return;
        } else {
            targetPDF.M = true;
        }

        if (!this.hasMessages(0)) {
            this.sendEmptyMessage(0);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                // -3, -2 and -1 are the DialogInterface button ids (neutral, negative, positive).
                // msg.obj must be the click listener for that button.
                if (msg.what == -3 || msg.what == -2 || msg.what == -1) {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) msg.obj;
                    onClickListener.onClick((DialogInterface) this.targetRef.get(), msg.what);
                    return;
                }
                if (msg.what != 1) return;
                ((DialogInterface) msg.obj).dismiss();
                return;
            }
            case 14: {
                AutoPagerHost pagerHost = (AutoPagerHost) this.targetRef.get();
                ViewPager viewPager;
                if (pagerHost != null && (viewPager = pagerHost.viewPager) != null) {
                    int currentItem = viewPager.getCurrentItem();
                    // what 2 steps back one page and what 1 steps forward one page.
                    switch (msg.what) {
                        case 2: {
                            viewPager.setCurrentItem(currentItem - 1);
                            break;
                        }
                        case 1: {
                            viewPager.setCurrentItem(currentItem + 1);
                            break;
                        }
                    }
                }
                // what 3 drops queued step messages, so any pending automatic paging stops.
                if (msg.what != 3) return;
                this.removeMessages(1);
                this.removeMessages(2);
                return;
            }
            case 1: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null || ctrl.h2 == null) return;
                Object obj = msg.obj;
                // msg.obj must be a Vector whose first element is the Action. Other objects are
                // ignored, and an empty Vector throws.
                if (!(obj instanceof Vector)) return;
                Action action = (Action) ((Vector) obj).elementAt(0);
                ctrl.h2.onActionCompleted(action);
                return;
            }
            case 11: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                if (ctrl.U1 != null && (int) (PDFViewCtrl.B(ctrl) * 100.0f) >= 0) {
                    ctrl.U1.getClass();
                }
                ArrayList overlays = ctrl.V1;
                if (overlays == null) return;
                int size = overlays.size();
                for (int i = 0; i < size; i++) {
                    com.soldebex.pdf.e entry = (com.soldebex.pdf.e) overlays.get(i);
                    if ((int) (PDFViewCtrl.B(ctrl) * 100.0f) < 0) continue;
                    entry.getClass();
                }
                return;
            }
            case 12: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                if (ctrl.f2 == null) return;
                Object obj = msg.obj;
                if (!(obj instanceof Vector)) return;
                // Expected layout is [Integer, int[], Integer, Integer]. The int[] is passed to
                // onRender first, ahead of the three ints.
                Vector vector = (Vector) obj;
                int firstValue = (Integer) vector.elementAt(0);
                int[] values = (int[]) vector.elementAt(1);
                int secondValue = (Integer) vector.elementAt(2);
                int thirdValue = (Integer) vector.elementAt(3);
                ArrayList listeners = ctrl.f2;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((RenderListener) listeners.get(i)).onRender(values, firstValue, secondValue, thirdValue);
                }
                return;
            }
            case 2: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                CopyOnWriteArrayList listeners = ctrl.d2;
                if (listeners != null && ctrl.e2) {
                    // The flag is cleared before notifying, so listeners run once per time it is
                    // set. T2.e() runs whether or not any listener was called.
                    ctrl.e2 = false;
                    for (Object listener : listeners) {
                        ((Callback) listener).onEvent();
                    }
                }
                ctrl.T2.e();
                return;
            }
            case 3: {
                if ((PDFViewCtrl) this.targetRef.get() == null) return;
                boolean flag = PDFViewCtrl.L3;
                return;
            }
            case 4: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.h1(ctrl.z0);
                ctrl.x0 = true;
                return;
            }
            case 5: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                PDFViewCtrl.a(ctrl);
                // Each handled message queues the next one after ctrl.n0 ms. The cycle ends once
                // the target has been collected.
                this.sendEmptyMessageDelayed(0, ctrl.n0);
                return;
            }
            case 6: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                if (ctrl.q3 == 0L) return;
                ctrl.u1();
                try {
                    // A PDFNetException here is ignored, so the handler stays usable.
                    ctrl.g2(false);
                } catch (PDFNetException e) {
                }
                return;
            }
            case 7: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                DocumentListener documentListener = ctrl.i2;
                if (documentListener == null) return;
                if (msg.what == 0) return;
                // The document listener must be a BaseViewerFragment, otherwise this cast throws.
                BaseViewerFragment fragment = (BaseViewerFragment) documentListener;
                Dialog dialog = fragment.progressDialog;
                if (dialog == null) return;
                if (!dialog.isShowing()) return;
                PDFViewCtrl.c loadStage = fragment.loadStage;
                // The progress dialog closes only once loading has reached PAGE or FINISHED.
                // Earlier stages leave it showing.
                if (loadStage == PDFViewCtrl.c.PAGE || loadStage == PDFViewCtrl.c.FINISHED) {
                    fragment.progressDialog.dismiss();
                }
                return;
            }
            case 8: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.A1();
                // A1 runs for every message. The rendering-finished callback fires only when what
                // is 1.
                if (msg.what != 1) return;
                com.soldebex.pdf.f listener = ctrl.m2;
                if (listener == null) return;
                listener.onRenderingFinished();
                return;
            }
            case 9: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                com.soldebex.pdf.f listener = ctrl.m2;
                if (listener == null) return;
                listener.onPostSingleTapConfirmed();
                return;
            }
            case 10: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.A1();
                return;
            }
            case 13: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                com.soldebex.pdf.f listener = ctrl.m2;
                if (listener == null) return;
                listener.onCustomEvent(null);
                return;
            }
            default: {
                // Replies from a service connection. arg1 is the request id, arg2 is the
                // controller id or the service version, and obj is an optional Bundle. Dispatcher
                // state is changed only while this connection is the active one, so replies from a
                // replaced connection are dropped.
                CacheController connection = (CacheController) this.targetRef.get();
                if (connection == null) return;
                SparseArray pendingCallbacks = connection.pendingCallbacks;
                Dispatcher dispatcher = connection.proxy;
                ArrayList links = dispatcher.controllerLinks;
                int what = msg.what;
                int arg1 = msg.arg1;
                int arg2 = msg.arg2;
                Object obj = msg.obj;
                BaseBundle data = msg.peekData();
                switch (what) {
                    case 8: {
                        if (dispatcher.activeConnection == connection) {
                            Object found = null;
                            int size = links.size();
                            for (int i = 0; i < size; i++) {
                                ControllerLink link = (ControllerLink) links.get(i);
                                if (link.getControllerId() == arg2) {
                                    found = link;
                                    break;
                                }
                            }
                            RoomWarningsFetcher groupCallback = dispatcher.groupCallback;
                            // If the released controller's route is currently selected, the
                            // default route is selected first. Only then is the link detached and
                            // the binding updated.
                            if (groupCallback != null && found instanceof RouteRecord) {
                                RouteRecord record = (RouteRecord) found;
                                RouteSelector selector = (RouteSelector) ((DynamicGroupCallback) groupCallback.target).router;
                                if (selector.selectedRoute == record) {
                                    selector.selectRoute(selector.defaultRoute(), 2, true);
                                }
                            }
                            if (found != null) {
                                links.remove(found);
                                ((ControllerLink) found).detach();
                                dispatcher.updateBinding();
                            }
                        }
                        break;
                    }
                    case 6: {
                        if (obj instanceof Bundle) {
                            Bundle bundle = (Bundle) obj;
                            CacheEntry2 callback = (CacheEntry2) pendingCallbacks.get(arg1);
                            // The result must carry "routeId". Otherwise the creation is reported
                            // as an error and the callback stays registered.
                            if (bundle.containsKey("routeId")) {
                                pendingCallbacks.remove(arg1);
                                callback.onResult(bundle);
                                break;
                            }
                            callback.getClass();
                            CacheEntry2.onError("DynamicGroupRouteController is created without valid route id.", bundle);
                            break;
                        }
                        Log.w("MediaRouteProviderProxy", "No further information on the dynamic group controller");
                        break;
                    }
                    case 7: {
                        if (obj != null && !(obj instanceof Bundle)) break;
                        Bundle bundle = (Bundle) obj;
                        // Route updates are ignored until registration has set serviceVersion.
                        if (connection.serviceVersion == 0) break;
                        Bundle groupBundle = (Bundle) bundle.getParcelable("groupRoute");
                        RouteInfo groupRoute = groupBundle != null ? new RouteInfo(groupBundle) : null;
                        ArrayList routeBundles = bundle.getParcelableArrayList("dynamicRoutes");
                        ArrayList routes = new ArrayList<>();
                        int size = routeBundles.size();
                        for (int i = 0; i < size; i++) {
                            Bundle routeBundle = (Bundle) routeBundles.get(i);
                            DynamicRouteInfo route;
                            // Null entries are kept as null, so the list keeps the same positions
                            // as the received one.
                            if (routeBundle == null) {
                                route = null;
                            } else {
                                Bundle descriptorBundle = routeBundle.getBundle("mrDescriptor");
                                RouteInfo descriptor = descriptorBundle != null ? new RouteInfo(descriptorBundle) : null;
                                // A missing "selectionState" defaults to 1, and missing flags
                                // default to false.
                                int selectionState = routeBundle.getInt("selectionState", 1);
                                boolean unselectable = routeBundle.getBoolean("isUnselectable", false);
                                boolean groupable = routeBundle.getBoolean("isGroupable", false);
                                boolean transferable = routeBundle.getBoolean("isTransferable", false);
                                route = new DynamicRouteInfo(descriptor, selectionState, unselectable, groupable, transferable);
                            }
                            routes.add(route);
                        }
                        if (dispatcher.activeConnection == connection) {
                            Object found = null;
                            int linkCount = links.size();
                            for (int i = 0; i < linkCount; i++) {
                                ControllerLink link = (ControllerLink) links.get(i);
                                if (link.getControllerId() == arg2) {
                                    found = link;
                                    break;
                                }
                            }
                            // Only a dynamic controller link with the matching id receives the
                            // update.
                            if (found instanceof DynamicControllerLink) {
                                ((DynamicControllerLink) found).onRoutesChanged(groupRoute, routes);
                            }
                        }
                        return;
                    }
                    case 5: {
                        if (obj != null && !(obj instanceof Bundle)) break;
                        Bundle bundle = (Bundle) obj;
                        // Descriptor updates that arrive before registration completes are
                        // ignored.
                        if (connection.serviceVersion == 0) break;
                        RouteState state = RouteState.fromBundle(bundle);
                        if (dispatcher.activeConnection == connection) {
                            dispatcher.setDescriptor(state);
                        }
                        return;
                    }
                    case 4: {
                        if (obj != null && !(obj instanceof Bundle)) break;
                        String error = null;
                        if (data != null) {
                            // The error text comes from the message's data Bundle, not from obj.
                            // It is null when no data is attached.
                            error = data.getString("error");
                        }
                        Bundle bundle = (Bundle) obj;
                        // An unknown or already answered request id is ignored. Removing the
                        // callback ensures each request is answered at most once.
                        if ((CacheEntry2) pendingCallbacks.get(arg1) == null) break;
                        pendingCallbacks.remove(arg1);
                        CacheEntry2.onError(error, bundle);
                        return;
                    }
                    case 3: {
                        if (obj != null && !(obj instanceof Bundle)) break;
                        Bundle bundle = (Bundle) obj;
                        CacheEntry2 callback = (CacheEntry2) pendingCallbacks.get(arg1);
                        // The callback is removed before it runs, so a duplicate reply for the
                        // same id is ignored.
                        if (callback == null) break;
                        pendingCallbacks.remove(arg1);
                        callback.onResult(bundle);
                        return;
                    }
                    case 2: {
                        if (obj != null && !(obj instanceof Bundle)) break;
                        Bundle bundle = (Bundle) obj;
                        // Registration is accepted only once, only for the id that was sent, and
                        // only with a service version of at least 1.
                        if (connection.serviceVersion != 0) break;
                        if (arg1 != connection.pendingRegisterId) break;
                        if (arg2 < 1) break;
                        connection.pendingRegisterId = 0;
                        connection.serviceVersion = arg2;
                        RouteState state = RouteState.fromBundle(bundle);
                        if (dispatcher.activeConnection == connection) {
                            dispatcher.setDescriptor(state);
                        }
                        if (dispatcher.activeConnection != connection) return;
                        dispatcher.connectionReady = true;
                        int size = links.size();
                        for (int i = 0; i < size; i++) {
                            ((ControllerLink) links.get(i)).attach(dispatcher.activeConnection);
                        }
                        RouteEvent request = dispatcher.discoveryRequest;
                        if (request == null) return;
                        CacheController active = dispatcher.activeConnection;
                        // Any stored discovery request is re-sent under a fresh request id.
                        active.sendRequest(10, active.nextRequestId++, 0, request.bundle, null);
                        return;
                    }
                    case 1: {
                        return;
                    }
                    case 0: {
                        // A failure of the registration request disconnects the active connection.
                        // A failure of any other pending request reports a null error to its
                        // callback.
                        if (arg1 == connection.pendingRegisterId) {
                            connection.pendingRegisterId = 0;
                            if (dispatcher.activeConnection == connection) {
                                dispatcher.disconnect();
                            }
                        }
                        if ((CacheEntry2) pendingCallbacks.get(arg1) != null) {
                            pendingCallbacks.remove(arg1);
                            CacheEntry2.onError(null, null);
                        }
                        return;
                    }
                    default:
                        break;
                }
                int value = Dispatcher.sharedValue;
                return;
            }
        }
    }

    /**
     * Mode 14 drives a ViewPager, stepping it on what 1 and 2.
     */
    public ViewCtrlHandler(AutoPagerHost pagerHost) {
        this.mode = 14;
        this.targetRef = new WeakReference(pagerHost);
    }

    /**
     * Mode 15 matches no explicit case, so it runs the default branch that handles connection
     * replies.
     */
    public ViewCtrlHandler(CacheController connection) {
        this.mode = 15;
        this.targetRef = new WeakReference(connection);
    }

    public ViewCtrlHandler() {
        this.mode = 0;
    }
}
