/*
 * Implements a work constraint controller for network connectivity around a ConnectivityManager.
 * observe wraps a switching block, bound to the scope and this observer, in a flow source that
 * uses the empty coroutine context and suspends on overflow.
 */
package unnamed;

import android.net.ConnectivityManager;

import kotlin.coroutines.EmptyCoroutineContext;

public final class ConnectivityNetworkObserver implements ConstraintController {
    public final ConnectivityManager connectivityManager;

    public ConnectivityNetworkObserver(ConnectivityManager cm) {
        // getClass serves as a null check, so a null manager fails here with NullPointerException.
        cm.getClass();
        this.connectivityManager = cm;
    }

    @Override
    public FlowSource observe(ConstraintScope scope) {
        scope.getClass();
        SwitchingBlock block = new SwitchingBlock(scope, this, null, 10);
        return new FlowSource(block, EmptyCoroutineContext.INSTANCE, -2, OverflowMode.SUSPEND);
    }

    @Override
    public boolean isConstraintMet(WorkItem workSpec) {
        // True when the work item carries a network request, or any network type other than
        // NOT_REQUIRED.
        return workSpec.constraints.getRequest() != null || workSpec.constraints.networkType != NetworkRequirement.NOT_REQUIRED;
    }
}
