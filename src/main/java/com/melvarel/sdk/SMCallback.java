package com.melvarel.sdk;

/**
 * The result of a call to the SDK's web service: the response body, or the HTTP code and the error.
 */
public interface SMCallback {
    void onSuccess(String response);

    void onError(int responseCode, Exception exception);
}
