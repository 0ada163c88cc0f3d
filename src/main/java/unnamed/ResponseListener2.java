/*
 * Callback pair: onResponse gets a parsed response plus a header string, and onError gets the
 * networking error.
 */
package unnamed;

import com.androidnetworking.error.ANError;

public interface ResponseListener2 {
    void onResponse(ApiResponse response, String headerResponse);

    void onError(ANError error);
}
