/*
 * Receives the outcome of a network request: either a response with its data, or an ANError.
 */
package unnamed;

import com.androidnetworking.error.ANError;

public interface RequestListener {
  void onResponse(ApiResponse response, Object data);
  void onError(ANError anError);
}
