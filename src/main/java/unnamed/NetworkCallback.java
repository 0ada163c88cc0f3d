package unnamed;

import okhttp3.Call;

/**
 * Results of the calls made through LoggingHttpClient, handed to the screen that made them.
 */
public interface NetworkCallback {
    void onDataReceived(String url, int id, String response);

    void onTagResponse(String callType, String url, int id, String response);

    void onCallFailed(Call call, Exception e);
}
