/*
 * Holds a watchlist request as one map from string keys to arbitrary values, with a plain getter
 * and setter.
 */
package draratec.com.framework.models.request;

import java.util.Map;

public class AddWatchlistRequest {
    private Map<String, Object> addWatchlistRequest;

    public Map<String, Object> getAddWatchlistRequest() {
        return addWatchlistRequest;
    }

    public void setAddWatchlistRequest(Map<String, Object> addWatchlistRequest) {
        this.addWatchlistRequest = addWatchlistRequest;
    }
}
