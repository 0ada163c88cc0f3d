package com.melvarel.sdk;

import unnamed.FailureListener;
import unnamed.Resettable;

/**
 * Listener for application state events.
 */
public final class ApplicationStateListener implements Resettable, FailureListener {

    /**
     * Hands resolution failures to the static handler.
     */
    @Override
    public void onException(Exception exception) {
        ApplicationStateHandler.onGoogleResolutionFailed(exception);
    }

    /**
     * A reset is treated as the dialog being cancelled.
     */
    @Override
    public void reset() {
        ApplicationStateHandler.onGoogleDialogCancelled();
    }
}
