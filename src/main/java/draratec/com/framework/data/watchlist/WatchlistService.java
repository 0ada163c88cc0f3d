/*
 * Fetches the session's whole watchlist. The session ID is put in a new AuthenticationRequest,
 * paired with the plain watchlist URL through BaseService.createPreFilter and started with
 * doBaseCall. The resulting Call goes back to the caller.
 */
package draratec.com.framework.data.watchlist;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class WatchlistService extends BaseService {

    public WatchlistService() {
        super();
    }

    public WatchlistService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    private String getWatchlistUrl() {
        try {
            return DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike WatchlistItemsService, there is no list id, and the URL is used unchanged.
     */
    public Call getWatchlist(String sessionID, Callback callback) {
        String profileURL = getWatchlistUrl();
        AuthenticationRequest accessTokenUrlRequest = new AuthenticationRequest();
        accessTokenUrlRequest.setSessionId(sessionID);
        return createPreFilter(accessTokenUrlRequest, profileURL, callback).doBaseCall();
    }
}
