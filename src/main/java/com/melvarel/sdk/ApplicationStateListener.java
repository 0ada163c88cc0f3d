/*
 * Routes the outcome of a Play services task to ApplicationStateHandler: a failure passes its
 * exception to onGoogleResolutionFailed, and a cancellation calls onGoogleDialogCancelled.
 */
package com.melvarel.sdk;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener for application state events.
 */
public final class ApplicationStateListener implements OnCanceledListener, OnFailureListener {

    @Override
    public void onFailure(Exception exception) {
        ApplicationStateHandler.onGoogleResolutionFailed(exception);
    }

    @Override
    public void onCanceled() {
        ApplicationStateHandler.onGoogleDialogCancelled();
    }
}
