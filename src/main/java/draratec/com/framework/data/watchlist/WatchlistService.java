package draratec.com.framework.data.watchlist;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import unnamed.ProgressUpdateResult;
import unnamed.ResponseCallback;
import unnamed.ColorScheme;

public class WatchlistService extends BaseService {

    public WatchlistService() {
        super();
    }

    public WatchlistService(ColorScheme color, String url) {
        super(color, url);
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
     * Fetches the whole watchlist for the session and takes no LC_ID. The session id reaches the
     * request only through the AuthenticationRequest.
     */
    public ProgressUpdateResult getWatchlist(String sessionID, ResponseCallback callback) {
        String profileURL = getWatchlistUrl();
        AuthenticationRequest accessTokenUrlRequest = new AuthenticationRequest();
        accessTokenUrlRequest.setSessionId(sessionID);
        return createPreFilter(accessTokenUrlRequest, profileURL, callback).doBaseCall();
    }
}
