package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Moved out of ViewCtrlHandler (which keeps the dialog and PDF view modes that the viewer uses):
 * mode 14, which steps a ViewPager, and the media-route provider replies of the default branch,
 * copies of library code whose classes are not in the tree. Not in the build.
 */
public final class ViewCtrlHandlerKinds extends Handler {
    // Selects which of the behaviours in handleMessage this handler runs.
    public final int mode;
    public WeakReference targetRef;

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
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
    public ViewCtrlHandlerKinds(AutoPagerHost pagerHost) {
        this.mode = 14;
        this.targetRef = new WeakReference(pagerHost);
    }

    /**
     * Mode 15 matches no explicit case, so it runs the default branch that handles connection
     * replies.
     */
    public ViewCtrlHandlerKinds(CacheController connection) {
        this.mode = 15;
        this.targetRef = new WeakReference(connection);
    }
}
