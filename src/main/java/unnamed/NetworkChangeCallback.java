/*
 * Turns connectivity callbacks into NetworkNotifyTask runs posted to the owner's handler, so the
 * notifications run on that handler's thread rather than the callback thread. Availability, loss
 * and validated-state changes post kind 0; unblocking and repeated validated reports post kind 1.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public boolean hasReported;
    public boolean lastHasCapability;
    public final NetworkMonitor owner;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.owner = monitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        this.owner.handler.post(new NetworkNotifyTask(this, 0));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onBlockedStatusChanged(Network network, boolean isBlocked) {
        // Only a change to unblocked is reported.
        if (isBlocked) {
            return;
        }
        this.owner.handler.post(new NetworkNotifyTask(this, 1));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // 16 = NET_CAPABILITY_VALIDATED
        boolean hasCapability = networkCapabilities.hasCapability(16);
        // First report or a changed validated flag: remember it and post kind 0. Same value again:
        // post kind 1 only if validated, otherwise nothing.
        if (this.hasReported && this.lastHasCapability == hasCapability) {
            if (hasCapability) {
                this.owner.handler.post(new NetworkNotifyTask(this, 1));
            }
            return;
        }
        this.hasReported = true;
        this.lastHasCapability = hasCapability;
        this.owner.handler.post(new NetworkNotifyTask(this, 0));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        this.owner.handler.post(new NetworkNotifyTask(this, 0));
    }
}
