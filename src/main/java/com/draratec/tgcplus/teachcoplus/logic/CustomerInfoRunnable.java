/*
 * Defers a single call: on run, the stored index and token go unchanged to the listener's
 * dispatchDataReceived. The listener must be non-null by then.
 */
package com.draratec.tgcplus.teachcoplus.logic;

public final class CustomerInfoRunnable implements Runnable {
    public final int index;
    public final String token;
    public final MdlLoginModel.OnCustomerInfoNetworkInterface listener;

    public CustomerInfoRunnable(int index, String token, MdlLoginModel.OnCustomerInfoNetworkInterface listener) {
        this.index = index;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.dispatchDataReceived(this.index, this.token);
    }
}
