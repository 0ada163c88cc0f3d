/*
 * Captures a handler and an adapter position so that running it later calls the handler class's
 * static invokeDownloadStart with exactly that pair of values.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

public final class DownloadClickRunnable implements Runnable {
    public final LecturesListAdapter.DownloadClickEventHandler.AnonymousClass1 handler;
    public final int position;

    public DownloadClickRunnable(final LecturesListAdapter.DownloadClickEventHandler.AnonymousClass1 handler, final int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void run() {
        LecturesListAdapter.DownloadClickEventHandler.AnonymousClass1.invokeDownloadStart(this.handler, this.position);
    }
}
