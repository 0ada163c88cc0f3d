package draratec.com.framework.data.user;

import java.io.IOException;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AddWatchlistRequest;
import draratec.com.framework.models.request.RegisterRequest;
import draratec.com.framework.models.request.SubscriptionRequest;
import draratec.com.framework.models.request.TokenRequest;

import unnamed.ProgressUpdateCall;
import unnamed.ProgressUpdateResult;
import unnamed.Request;
import unnamed.ResponseCallback;
import unnamed.ColorScheme;
import unnamed.Strings;

/**
 * Each public call builds a request with a BaseService helper, passes it to the shared service
 * client and enqueues it with the caller's callback. The returned ProgressUpdateResult is the
 * handle for that queued call. Only getSessionProgress runs synchronously.
 */
public class UserService extends BaseService {

    public UserService(){
        super();
    }

    public UserService(ColorScheme color, String url) {
        super(color, url);
    }

    public ProgressUpdateResult addToWatchlist(String sessionID, AddWatchlistRequest watchlistRequest, ResponseCallback responseListener) {
        Request addWatchlistRequest = newAddWatchlistRequest(sessionID, getWatchlistBaseV1Url(), watchlistRequest.getAddWatchlistRequest());
        ProgressUpdateCall progressCall = getServiceClient().newCall(addWatchlistRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult deleteAccount(Object deleteAccountRequest, String sessionID, ResponseCallback responseListener) {
        Request deleteAccountSubmission = sessionPostRequest(DraratecServiceConstants.DRARATEC_PLUS_USER_DELETE_URL, sessionID, deleteAccountRequest);
        ProgressUpdateCall progressCall = getServiceClient().newCall(deleteAccountSubmission);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    /**
     * freeTrial must not be null. Any letter case of "true" selects free_trial=Y. Every other
     * value, including an empty string, selects free_trial=N.
     */
    public ProgressUpdateResult fetchAppPlans(String freeTrial, ResponseCallback responseListener) {
        String url = DraratecServiceConstants.DRARATEC_PLUS_APP_PLAN_URL;
        Request appPlanRequest;
        // The two URLs differ only in the free_trial flag. Platform and plan type stay fixed at
        // GooglePlay and standard.
        if (freeTrial.equalsIgnoreCase("true")) {
            appPlanRequest = newGetAppPlanRequest(Strings.concat(url, "?free_trial=Y&platform=GooglePlay&app_plan_type=standard"));
        } else {
            appPlanRequest = newGetAppPlanRequest(Strings.concat(url, "?free_trial=N&platform=GooglePlay&app_plan_type=standard"));
        }
        ProgressUpdateCall progressCall = getServiceClient().newCall(appPlanRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult fetchCustomerInfo(String sessionID, ResponseCallback responseListener) {
        Request customerInfoRequest = newCustomerInfoRequest(sessionID, getCustomerInfoBaseUrl());
        ProgressUpdateCall progressCall = getServiceClient().newCall(customerInfoRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult fetchEntitlement(String sessionID, ResponseCallback responseListener) {
        Request getEntitlementRequest = newEntitlementRequest(sessionID, getEntitlementBaseUrl());
        ProgressUpdateCall progressCall = getServiceClient().newCall(getEntitlementRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult fetchGlobalEntitlement(String webUserId, ResponseCallback responseListener) {
        // webUserId goes into the query string exactly as given, so it must already be URL-safe. A
        // null id is sent as the text "null".
        Request getEntitlementRequest = newGlobalEntitlementRequest(getmGlobalEntitlementUrl() + "?web_user_id=" + webUserId + "&platform=GooglePlay");
        ProgressUpdateCall progressCall = getServiceClient().newCall(getEntitlementRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult fetchTgcToken(TokenRequest authenticationRequest, String sessionID, ResponseCallback responseListener) {
        Request getTGCRequest = newTokenRequestWithToken(DraratecServiceConstants.DRARATEC_PLUS_TGC_LOGIN, sessionID, authenticationRequest.getTokenRequest());
        ProgressUpdateCall progressCall = getServiceClient().newCall(getTGCRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    /**
     * Blocks the calling thread until the whole response body is read. It returns an empty string
     * when the call fails with IOException, so callers cannot tell a failure from an empty body.
     */
    public String getSessionProgress(String sessionID) {
        String sessionResponse = "";
        try {
            String settingsURL = getBaseUrl() + DraratecServiceConstants.SETTINGS_METHOD;
            Request sessionSettingsRequest = sessionGetRequest(settingsURL, sessionID);
            String getSessionProgress = getServiceClient().newCall(sessionSettingsRequest).execute().body.string();
            sessionResponse = getSessionProgress;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sessionResponse;
    }

    /**
     * Registration sends no session id. The request carries only the payload from registerRequest.
     */
    public ProgressUpdateResult registerUser(RegisterRequest registerRequest, ResponseCallback responseListener) {
        Request registerRequestA = newRegisterRequest(getRegisterBaseUrl(), registerRequest.getRegisterRequest());
        ProgressUpdateCall progressCall = getServiceClient().newCall(registerRequestA);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult subscribeUser(String sessionID, SubscriptionRequest registerRequest, ResponseCallback responseListener) {
        Request subscribeRequest = newSubcribeRequest(sessionID, getSubscribeBaseUrl(), registerRequest.getSubscriptionRequest());
        ProgressUpdateCall progressCall = getServiceClient().newCall(subscribeRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public ProgressUpdateResult tgcLogout(Object body, String sessionID, ResponseCallback responseListener) {
        Request logoutRequest = sessionPostRequest(DraratecServiceConstants.DRARATEC_PLUS_TGC_LOGOUT, sessionID, body);
        ProgressUpdateCall progressCall = getServiceClient().newCall(logoutRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }
}
