/*
 * Callback for a network request: onResponse gets the response and its JSON body, and onError gets
 * the networking error.
 */
package unnamed;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface ResponseCallback {
  void onResponse(ApiResponse response, JSONObject data);
  void onError(ANError error);
}
