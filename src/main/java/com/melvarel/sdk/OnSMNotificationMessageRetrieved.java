/*
 * Callback pair: onSuccess gets the retrieved notification message, onError the exception.
 */
package com.melvarel.sdk;

public interface OnSMNotificationMessageRetrieved {
    void onSuccess(SMNotificationMessage message);

    void onError(Exception exception);
}
