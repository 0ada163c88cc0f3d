/*
 * Stores a type code, a string, a network interface and the fragment. On run it passes all four
 * unchanged to one static dispatch method, so the type is interpreted there rather than here.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

public final class SignUpInfoRunnable implements Runnable {
    public final int type;
    public final String s;
    public final SignUpFragment.OnCustomerInfoNetworkInterface i;
    public final SignUpFragment f;

    public SignUpInfoRunnable(int type, String s, SignUpFragment.OnCustomerInfoNetworkInterface i,
                       SignUpFragment f) {
        this.type = type;
        this.s = s;
        this.i = i;
        this.f = f;
    }

    @Override
    public final void run() {
        SignUpFragment.OnCustomerInfoNetworkInterface.dispatchDataReceived(
                type, s, i, f);
    }
}
