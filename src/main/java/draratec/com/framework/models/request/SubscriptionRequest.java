/*
 * Holds subscription parameters as one map from string keys to arbitrary values, with no Gson
 * annotations.
 */
package draratec.com.framework.models.request;

import java.util.Map;

public class SubscriptionRequest {

    private Map<String,Object> subscriptionRequest;

    public Map<String, Object> getSubscriptionRequest() {
        return subscriptionRequest;
    }

    public void setSubscriptionRequest(Map<String, Object> subscriptionRequest) {
        this.subscriptionRequest = subscriptionRequest;
    }
}
