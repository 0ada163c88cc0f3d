/*
 * Reads and deletes the items of one watchlist, chosen by LC_ID, for a session. Each public call
 * puts the session ID in a new AuthenticationRequest and passes it, with the URL and callback, to
 * BaseService.createPreFilter. It then starts the result with doBaseCall for reads or
 * doDeleteBaseCall for deletion and returns that Call.
 */
package draratec.com.framework.data.watchlist;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class WatchlistItemsService extends BaseService {

    public WatchlistItemsService() {
        super();
    }

    public WatchlistItemsService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    /**
     * Returns the constant for item listing; the null return is reached only if the catch runs.
     */
    private String getWatchlistItemsUrl() {
        try {
            return DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getWatchlistUrl() {
        try {
            return DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Call deleteWatchlistItems(String sessionID, int LC_ID, Callback callback) {
        // Deletion inserts a slash, so LC_ID 7 gives "<watchlist url>/7".
        String deleteWatchlistUrl = getWatchlistUrl() + "/" + LC_ID;
        AuthenticationRequest accessTokenUrlRequest = new AuthenticationRequest();
        accessTokenUrlRequest.setSessionId(sessionID);
        return createPreFilter(accessTokenUrlRequest, deleteWatchlistUrl, callback).doDeleteBaseCall();
    }

    /**
     * Uses the LC URL, not the plain watchlist URL that deletion uses. It is
     * combined with LC_ID in a fresh builder.
     */
    public Call getWatchlistItems(String sessionID, int LC_ID, Callback callback) {
        StringBuilder profileURL = new StringBuilder();
        // LC_ID is appended with no separator, so LC_ID 7 adds just "7" and any slash must already
        // end the constant.
        String profileURLB = profileURL.append(getWatchlistItemsUrl()).append(LC_ID).toString();
        AuthenticationRequest accessTokenUrlRequest = new AuthenticationRequest();
        accessTokenUrlRequest.setSessionId(sessionID);
        return createPreFilter(accessTokenUrlRequest, profileURLB, callback).doBaseCall();
    }

}
