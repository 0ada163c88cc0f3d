/*
 * Lets a ServiceHandler's retryEvent be posted or scheduled as a Runnable; each run calls it once
 * for the handler captured at construction.
 */
package com.melvarel.sdk;

public final class UserEventServiceRunnable implements Runnable {
    public final SMUserEventService.ServiceHandler handler;

    public UserEventServiceRunnable(SMUserEventService.ServiceHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        SMUserEventService.ServiceHandler.retryEvent(this.handler);
    }
}
