/*
 * Wraps the user and account HTTP endpoints on top of OkHttp. Each request body comes from a
 * request model's getter or a caller-supplied object, and each URL comes either straight from
 * DraratecServiceConstants or from a BaseService URL getter. Both constructors only pass through
 * to BaseService, so the client and base URL live there. The class keeps no state of its own
 * between calls.
 */
package draratec.com.framework.data.user;

import java.io.IOException;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AddWatchlistRequest;
import draratec.com.framework.models.request.RegisterRequest;
import draratec.com.framework.models.request.SubscriptionRequest;
import draratec.com.framework.models.request.TokenRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.Strings;

/**
 * Each public call builds a request with a BaseService helper, passes it to the shared service
 * client and enqueues it with the caller's callback. The returned Call is the
 * handle for that queued call. Only getSessionProgress runs synchronously.
 */
public class UserService extends BaseService {

    public UserService(){
        super();
    }

    public UserService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    /**
     * The body is read from watchlistRequest.getAddWatchlistRequest(), so a null watchlistRequest
     * throws NullPointerException before any request exists.
     */
    public Call addToWatchlist(String sessionID, AddWatchlistRequest watchlistRequest, Callback responseListener) {
        Request addWatchlistRequest = newAddWatchlistRequest(sessionID, getWatchlistBaseV1Url(), watchlistRequest.getAddWatchlistRequest());
        Call progressCall = getServiceClient().newCall(addWatchlistRequest);
        // enqueue returns at once, and OkHttp later delivers onResponse or onFailure to
        // responseListener; the returned Call lets the caller cancel it.
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    /**
     * The body is an untyped object handed to sessionPostRequest together with the session ID. The
     * URL is the constant as is, not joined to the base URL.
     */
    public Call deleteAccount(Object deleteAccountRequest, String sessionID, Callback responseListener) {
        Request deleteAccountSubmission = sessionPostRequest(DraratecServiceConstants.DRARATEC_PLUS_USER_DELETE_URL, sessionID, deleteAccountRequest);
        Call progressCall = getServiceClient().newCall(deleteAccountSubmission);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call fetchAppPlans(String freeTrial, Callback responseListener) {
        String url = DraratecServiceConstants.DRARATEC_PLUS_APP_PLAN_URL;
        Request appPlanRequest;
        // The comparison ignores case, so "true" or "TRUE" gives free_trial=Y and any other
        // string, including "", gives N. A null freeTrial throws NullPointerException. The
        // platform and plan-type parameters are fixed in both branches.
        if (freeTrial.equalsIgnoreCase("true")) {
            appPlanRequest = newGetAppPlanRequest(Strings.concat(url, "?free_trial=Y&platform=GooglePlay&app_plan_type=standard"));
        } else {
            appPlanRequest = newGetAppPlanRequest(Strings.concat(url, "?free_trial=N&platform=GooglePlay&app_plan_type=standard"));
        }
        Call progressCall = getServiceClient().newCall(appPlanRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call fetchCustomerInfo(String sessionID, Callback responseListener) {
        Request customerInfoRequest = newCustomerInfoRequest(sessionID, getCustomerInfoBaseUrl());
        Call progressCall = getServiceClient().newCall(customerInfoRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call fetchEntitlement(String sessionID, Callback responseListener) {
        Request getEntitlementRequest = newEntitlementRequest(sessionID, getEntitlementBaseUrl());
        Call progressCall = getServiceClient().newCall(getEntitlementRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call fetchGlobalEntitlement(String webUserId, Callback responseListener) {
        // webUserId is appended as given, so webUserId "42" yields
        // "<url>?web_user_id=42&platform=GooglePlay", and a null id yields the text "null".
        Request getEntitlementRequest = newGlobalEntitlementRequest(getmGlobalEntitlementUrl() + "?web_user_id=" + webUserId + "&platform=GooglePlay");
        Call progressCall = getServiceClient().newCall(getEntitlementRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call fetchTgcToken(TokenRequest authenticationRequest, String sessionID, Callback responseListener) {
        // The login posts to a constant URL and sends the session ID along with the body taken
        // from the token request.
        Request getTGCRequest = newTokenRequestWithToken(DraratecServiceConstants.DRARATEC_PLUS_TGC_LOGIN, sessionID, authenticationRequest.getTokenRequest());
        Call progressCall = getServiceClient().newCall(getTGCRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    /**
     * This is the one blocking call: it builds baseUrl + SETTINGS_METHOD, executes on the caller's
     * thread and returns the whole body as a string. Only IOException is caught; it is printed and
     * the method returns "". Any other exception propagates to the caller.
     */
    public String getSessionProgress(String sessionID) {
        String sessionResponse = "";
        try {
            String settingsURL = getBaseUrl() + DraratecServiceConstants.SETTINGS_METHOD;
            Request sessionSettingsRequest = sessionGetRequest(settingsURL, sessionID);
            String getSessionProgress = getServiceClient().newCall(sessionSettingsRequest).execute().body().string();
            sessionResponse = getSessionProgress;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sessionResponse;
    }

    public Call registerUser(RegisterRequest registerRequest, Callback responseListener) {
        // Registration takes no session ID, unlike the other calls here.
        Request registerRequestA = newRegisterRequest(getRegisterBaseUrl(), registerRequest.getRegisterRequest());
        Call progressCall = getServiceClient().newCall(registerRequestA);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call subscribeUser(String sessionID, SubscriptionRequest registerRequest, Callback responseListener) {
        // The parameter is a SubscriptionRequest despite its name, and its
        // getSubscriptionRequest() supplies the body.
        Request subscribeRequest = newSubcribeRequest(sessionID, getSubscribeBaseUrl(), registerRequest.getSubscriptionRequest());
        Call progressCall = getServiceClient().newCall(subscribeRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }

    public Call tgcLogout(Object body, String sessionID, Callback responseListener) {
        // Works like deleteAccount: a session POST of an untyped body to a constant URL.
        Request logoutRequest = sessionPostRequest(DraratecServiceConstants.DRARATEC_PLUS_TGC_LOGOUT, sessionID, body);
        Call progressCall = getServiceClient().newCall(logoutRequest);
        progressCall.enqueue(responseListener);
        return progressCall;
    }
}
