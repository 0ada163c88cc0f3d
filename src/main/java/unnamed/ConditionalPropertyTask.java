/*
 * Runs one of three calls on the host's measurement service, chosen by mode: 0 clears a
 * conditional user property, 1 fetches conditional user properties into a receiver, and any other
 * value sets the current screen. Payload holds that call's argument and is cast in run, so a
 * payload of the wrong type for the mode throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalPropertyTask extends MeasurementTask {
    public final MeasurementClient host;
    public final Object payload;
    public final String name;
    public final String origin;
    public final int mode;
    @Override
    public final void run() {
        // Each branch reads host.service at run time and passes it to
        // ViewDragCallback.checkNotNull before calling it.
        switch (this.mode) {
            case 0: {
                MeasurementService service = this.host.service;
                ViewDragCallback.checkNotNull(service);
                service.clearConditionalUserProperty(this.name, this.origin, ((Bundle)this.payload));
                return;
            }
            case 1: {
                MeasurementService service = this.host.service;
                ViewDragCallback.checkNotNull(service);
                service.getConditionalUserProperties(this.name, this.origin, ((BundleReceiverStub)this.payload));
                return;
            }
            default: {
                MeasurementService service = this.host.service;
                ViewDragCallback.checkNotNull(service);
                // Only the screen call also passes the timestamp inherited from MeasurementTask.
                service.setCurrentScreenByScionActivityInfo(((ScreenActivityInfo)this.payload), this.name, this.origin, this.timestamp);
                return;
            }
        }
    }

    /**
     * Only mode 1 has a receiver waiting for data, so cancelling hands it a null bundle and other
     * modes do nothing.
     */
    @Override
    public void cancel() {
        switch(this.mode) {
            case 1: {
                ((BundleReceiverStub)this.payload).onBundleResult(null);
                return;
            }
        }
    }

    public ConditionalPropertyTask(MeasurementClient host, String name, String origin, Object payload, int mode) {
        super(host, true);
        this.mode = mode;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.host = host;
    }

    /**
     * Fixes mode 2, which run handles in its default branch.
     */
    public ConditionalPropertyTask(MeasurementClient host, ScreenActivityInfo activityInfo, String name, String origin) {
        super(host, true);
        this.mode = 2;
        this.payload = activityInfo;
        this.name = name;
        this.origin = origin;
        Objects.requireNonNull(host);
        this.host = host;
    }
}
