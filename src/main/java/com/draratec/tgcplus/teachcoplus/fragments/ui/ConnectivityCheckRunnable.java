/*
 * Each run calls one static method of MainPresenterFragment.OnTokenConnectivityObserver, with no
 * arguments.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

public final class ConnectivityCheckRunnable implements Runnable {
    @Override
    public final void run() {
        MainPresenterFragment.OnTokenConnectivityObserver.postRefreshContinueWatching();
    }
}
