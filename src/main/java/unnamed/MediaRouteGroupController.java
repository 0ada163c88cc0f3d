/*
 * An abstract base for route-group controllers. It accepts a group route plus a list of routes and
 * either posts them at once to the executor or stores them in fields when no executor is set. The
 * lock guards the executor check and the stored fields. Subclasses receive route additions,
 * removals and updates by route ID.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class MediaRouteGroupController extends RouteRecord {
    public RouteDescriptor groupRoute;
    public ArrayList pendingRoutes;
    public TaggedHolder3 routeInfo;
    public Executor executor;
    public final Object lock;

    public MediaRouteGroupController() {
        lock = new Object();
    }

    public final void addRouteToGroup(RouteDescriptor groupRoute, ArrayList list) {
        if (groupRoute == null) {
            // A null group route is reported through ExceptionThrower and nothing is stored or
            // posted.
            ExceptionThrower.throwNullPointer("groupRoute must not be null");
        } else {
            synchronized (lock) {
                if (this.executor != null) {
                    this.executor.execute(new RouteGroupTask(4, this, this.routeInfo, groupRoute, list));
                } else {
                    this.groupRoute = groupRoute;
                    // Copies the list, so later changes the caller makes to its own list do not
                    // alter pendingRoutes.
                    this.pendingRoutes = new ArrayList(list);
                }

            }
        }
    }

    public String getRouteId() {
        return null;
    }

    public String getRouteName() {
        return null;
    }

    public abstract void onRouteAdded(String routeId);

    public abstract void onRouteRemoved(String routeId);

    public abstract void onRoutesUpdated(ArrayList routeIds);
}
