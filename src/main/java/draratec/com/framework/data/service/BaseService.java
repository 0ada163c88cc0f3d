/*
 * Holds one OkHttp client plus a set of endpoint base URLs, and builds the OkHttp requests that
 * service subclasses send. Most builders serialize a payload with Gson, sometimes wrap it under a
 * single key, and attach a Bearer Authorization header from a session id. PreFilterHandler is the
 * shared send path. A subclass creates one with createPreFilter and calls doBaseCall,
 * doDeleteBaseCall or doSearchCall; the handler enqueues the call with itself as callback, so
 * every response is filtered by status before the caller's callback sees it. Which URL fields are
 * filled depends on the constructor used.
 */
package draratec.com.framework.data.service;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import draratec.com.framework.constants.ServiceConstants;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseService {
    /**
     * Used only by multipleHeaderRequest; the other builders set the method through
     * Request.Builder.post, get or method.
     */
    private static final String POST = "POST";
    private final OkHttpClient mServiceClient;
    private final String mBaseUrl;
    private final String mCourseBaseUrl;
    /**
     * These fields are assigned only by the two-argument constructor. With the no-argument one
     * they stay null, and their getters return null.
     */
    private String mSearchBaseUrl;
    private String mProfessorSearchBaseUrl;
    private String mTokenBaseUrl;
    private String mEntitlementUrl;
    private String mRegisterBaseUrl;
    private String mSubscribeBaseUrl;
    private String mWatchlistBaseUrl;
    private String mWatchlistBaseV1Url;
    private String mCustomerInfoUrl;
    private String mGlobalEntitlementUrl;
    /**
     * Holds the handler most recently made by either createPreFilter overload; each call replaces
     * it.
     */
    private PreFilterHandler preFilterHandler;

    /**
     * Wraps the caller's callback and filters each response before passing it on. Cancelled calls
     * are dropped silently. A 200 or 403 is forwarded as a response. A 401 becomes a failure, both
     * while authenticating and otherwise. Any other status becomes a failure with an empty message.
     */
    public class PreFilterHandler implements Callback {
        private final String mUrl;
        private final Callback mCallbackProvider;
        private final AuthenticationRequest mAuthenticationObj;
        /**
         * When non-null, doBaseCall and the replay after authentication send a POST; when null,
         * they send a GET. Only the four-argument constructor sets it.
         */
        private Object mPostObject;
        /**
         * Becomes true once the authenticated request has been replayed, so the next 200 goes to
         * the caller instead of being read as a session id.
         */
        private boolean mLoopedRequest;
        /**
         * Both constructors set this to false. When it is true, a 200 that has not been replayed
         * yet is treated as a session-id response.
         */
        private boolean mAuthenticating;

        public PreFilterHandler(AuthenticationRequest authenticationObj,
                                String url, Object postObject, Callback providerResponse) {

            mCallbackProvider = providerResponse;
            mUrl = url;
            mPostObject = postObject;
            mAuthenticationObj = authenticationObj;

            mLoopedRequest = false;
            mAuthenticating = false;
        }

        /**
         * mPostObject stays null here, so doBaseCall sends a GET.
         */
        public PreFilterHandler(AuthenticationRequest authenticationObj, String url, Callback providerResponse) {
            mCallbackProvider = providerResponse;
            mAuthenticationObj = authenticationObj;
            mUrl = url;
            mLoopedRequest = false;
            mAuthenticating = false;
        }

        /**
         * Sends a POST with mPostObject as JSON when it is set, and a GET otherwise; both take the
         * Bearer token from mAuthenticationObj, which must be non-null here. The call is enqueued
         * with this handler as callback, so the reply passes through onResponse first. The
         * returned Call allows cancelling.
         */
        public Call doBaseCall() {
            Call c;

            // The lock on this handler covers reading mPostObject and enqueuing; the network work
            // runs later on OkHttp threads.
            synchronized(this) {
                if (mPostObject != null) {
                    Request request = sessionPostRequest(mUrl, mAuthenticationObj.getSessionId(), mPostObject);
                    c = getServiceClient().newCall(request);
                    c.enqueue(this);
                } else {
                    Request request = sessionGetRequest(mUrl, mAuthenticationObj.getSessionId());
                    c = getServiceClient().newCall(request);
                    c.enqueue(this);
                }
            }

            return c;
        }

        /**
         * Sends a DELETE with an empty body and the session token; mPostObject is ignored.
         */
        public Call doDeleteBaseCall() {
            Call c;

            synchronized(this) {
                Request request = sessionDeleteRequest(mUrl, mAuthenticationObj.getSessionId());
                c = getServiceClient().newCall(request);
                c.enqueue(this);
            }

            return c;
        }

        /**
         * Sends a plain GET with no Authorization header, so the AuthenticationRequest is never
         * read; the search services depend on this.
         */
        public Call doSearchCall() {
            Call c;

            synchronized(this) {
                Request request = sessionGetRequest(mUrl);
                c = getServiceClient().newCall(request);
                c.enqueue(this);
            }

            return c;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call gets no callback at all, so a caller that cancels must not wait for
            // one.
            if (!call.isCanceled()) {
                mCallbackProvider.onFailure(call, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (!call.isCanceled()) {
                int code = response.code();

                switch(code) {
                    case HttpURLConnection.HTTP_OK:
                        // On the normal path, a 200 is forwarded when not authenticating or after
                        // the replay. The caller then owns the response and must close it.
                        if (!mAuthenticating || mLoopedRequest) {
                            mCallbackProvider.onResponse(call, response);
                        } else if(!mLoopedRequest) {
                            // On the authentication path, the 200 body holds the session id,
                            // possibly quoted, and every double quote is removed: a body of "abc"
                            // with quotes becomes abc. If reading the body fails, sessionId is
                            // null and the stored id is left unchanged.
                            String sessionId;

                            try {
                                sessionId = response.body().string().replaceAll("\"","");
                            } catch (Exception e) {
                                sessionId = null;
                            }

                            // The original request is then sent again to the same URL, with the
                            // same body if any, and answered through this handler. mLoopedRequest
                            // makes the next 200 go to the caller. If mAuthenticationObj is null,
                            // nothing is sent and the caller gets no callback.
                            if (mAuthenticationObj != null) {
                                if (sessionId != null) {
                                    mAuthenticationObj.setSessionId(sessionId);
                                }

                                if (mPostObject != null) {
                                    Request request = sessionPostRequest(mUrl, null, mPostObject);
                                    getServiceClient().newCall(request).enqueue(this);
                                } else {
                                    Request request = sessionGetRequest(mUrl, null);
                                    getServiceClient().newCall(request).enqueue(this);
                                }

                                mLoopedRequest = true;
                            }
                        }

                        break;
                    // A 201 (created) or 204 (no content) is a success, and a 403 is passed through
                    // as a response, not a failure, so the caller can read its body.
                    case HttpURLConnection.HTTP_CREATED:
                    case HttpURLConnection.HTTP_NO_CONTENT:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        mCallbackProvider.onResponse(call, response);

                        break;
                    // Other statuses, including a 401 (during and outside authentication), other
                    // 2xx and any 5xx, become a failure with an empty message. The response body
                    // is not passed on.
                    default:
                        // Closing releases the connection, because nothing downstream holds this
                        // response.
                        response.close();
                        mCallbackProvider.onFailure(call, new IOException(""));

                        break;
                }
            }
        }
    }

    /**
     * Builds a private client that sets only a connect timeout, in milliseconds, and fills just
     * the base and course URLs.
     */
    public BaseService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(ServiceConstants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        mServiceClient = new OkHttpClient(builder);
        mBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE;
        mCourseBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_COURSE_BASE_URL;
    }

    /**
     * Uses the caller's client as given, so its timeouts and interceptors apply to every request
     * built here.
     */
    public BaseService(OkHttpClient serviceClient, String baseUrl) {
        mServiceClient = serviceClient;
        mBaseUrl = baseUrl;
        mCourseBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_COURSE_BASE_URL;
        mSearchBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_SEARCH_BASE_URL;
        mProfessorSearchBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_SEARCH_BASE_URL;
        mTokenBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL;
        mEntitlementUrl = DraratecServiceConstants.DRARATEC_PLUS_ENTITLEMENT_URL;
        mRegisterBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_REGISTER_URL;
        mSubscribeBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_SUBSCRIBE_URL;
        mWatchlistBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL;
        mWatchlistBaseV1Url = DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_V1_URL;
        mCustomerInfoUrl = DraratecServiceConstants.DRARATEC_PLUS_CUSTOMERINFO_URL;
        mGlobalEntitlementUrl = DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL;
    }

    //region Utilities

    public PreFilterHandler createPreFilter(AuthenticationRequest authenticationObj, String url, Object postObject, Callback providerResponse) {
        // Each call builds a fresh handler, so both flags start false for every request.
        preFilterHandler = new PreFilterHandler(authenticationObj, url, postObject, providerResponse);

        return preFilterHandler;
    }

    public PreFilterHandler createPreFilter(AuthenticationRequest authenticationObj, String url, Callback providerResponse) {
        preFilterHandler = new PreFilterHandler(authenticationObj, url, providerResponse);

        return preFilterHandler;
    }

    /**
     * An explicit GET with no headers, the same request simpleGetRequest builds.
     */
    public Request newBaseRequest(String url) {
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.get();

        return builder.build();
    }

    /**
     * POSTs the Gson JSON of jsonObject with no Authorization header. header replaces any earlier
     * Content-Type, while addHeader appends.
     */
    public Request newBaseRequest(String url, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        RequestBody body = RequestBody.create(postData, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.post(body);

        return builder.build();
    }

    //endregion

    //region Set Entitlement Utility

    public Request newSetEntitlementRequest(String sessionId, Object jsonObject,  String url) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        // The payload is wrapped by string concatenation: an object rendered as {"id":"7"} is sent
        // as {"entitlement":{"id":"7"}}.
        String json = "{\"entitlement\":" + postData + "}";
        RequestBody body = RequestBody.create(json, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.post(body);

        return builder.build();
    }

    //endregion

    //region Subscribe Utility

    public Request newSubcribeRequest(String sessionId, String url, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        // Wraps the payload the same way as the entitlement request, but under the subscription
        // key.
        String json = "{\"subscription\":" + postData + "}";
        RequestBody body = RequestBody.create(json, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.post(body);

        return builder.build();
    }

    //endregion

    //region Multiple Header Utility

    public Request multipleHeaderRequest(String url, Hashtable<String, String> multipleHeaders) {
        Request.Builder builder = new Request.Builder();

        // Hashtable enumeration has no fixed order, so the headers are added in no set order.
        // Hashtable holds no null keys or values.
        for (Enumeration<String> e = multipleHeaders.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = multipleHeaders.get(key);
            builder.addHeader(key, value);
        }

        builder.url(url);
        RequestBody body;
        // The POST body is empty but typed as JSON, so only the headers carry data.
        byte[] bytes = new byte[0];
        body = RequestBody.create(ServiceConstants.MEDIA_TYPE_JSON, bytes);
        builder.method(POST, body);

        return builder.build();
    }


    //endregion

    //region Session Utility

    public Request sessionGetRequest(String url, String sessionId) {
        // No method is set, so Request.Builder defaults to GET; doBaseCall and the replay use this
        // overload.
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.addHeader("Authorization", "Bearer " + sessionId);

        return builder.build();
    }

    public Request sessionGetRequest(String url) {
        Request.Builder builder = new Request.Builder();

        builder.url(url);

        return builder.build();
    }

    public Request sessionDeleteRequest(String url, String sessionId) {
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.addHeader("Authorization", "Bearer " + sessionId);

        // An empty byte array gives a zero-length DELETE body.
        builder.method("DELETE", RequestBody.create(new byte[0]));

        return builder.build();
    }

    /**
     * Like newBaseRequest, but adds the Bearer session id. doBaseCall and the post-authentication
     * replay use it.
     */
    public Request sessionPostRequest(String url, String sessionId, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        RequestBody body = RequestBody.create(postData, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.post(body);

        return builder.build();
    }

    //endregion

    //region Base Services

    public Request simpleGetRequest(String url) {
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.get();

        return builder.build();
    }

    //endregion

    //region Token

    public Request newTokenRequest(String url, String signature) {
        RequestBody body;
        byte[] bytes = new byte[0];
        // An empty body with no media type, so the POST carries only the Accept and Signature
        // headers.
        body = RequestBody.create(null, bytes);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Signature", signature);
        builder.post(body);

        return builder.build();
    }

    /**
     * The payload goes unwrapped, as in sessionPostRequest, with the token as a Bearer header.
     */
    public Request newTokenRequestWithToken(String url, String token, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        RequestBody body = RequestBody.create(postData, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + token);

        builder.post(body);

        return builder.build();
    }

    //endregion

    //region Customer Info

    public Request newCustomerInfoRequest(String sessionId, String url) {
        // A GET that accepts JSON and carries the session id as a Bearer token.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.get();

        return builder.build();
    }

    //endregion

    //region Add To Watch List
    public Request newAddWatchlistRequest(String sessionId, String url, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        // Sent under the watchlist key: {"watchlist": <payload JSON>}.
        String json = "{\"watchlist\":" + postData + "}";
        RequestBody body = RequestBody.create( json, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.post(body);

        return builder.build();
    }
    //endregion

    //region register
    public Request newRegisterRequest(String url, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        // Wrapped under the request key, and sent with no Authorization header.
        String json = "{\"request\":" + postData + "}";
        RequestBody body = RequestBody.create(json, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.post(body);

        return builder.build();
    }
    //endregion

    //region Entitlement

    public Request newEntitlementRequest(String sessionId, String url) {
        // Built the same way as newCustomerInfoRequest; only the URL differs.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + sessionId);
        builder.get();

        return builder.build();
    }

    //endregion

    //region Get App Plan
    public Request newGetAppPlanRequest(String url) {
        // Only Accept is set; no session is attached.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Accept", "application/json");
        builder.get();

        return builder.build();
    }

    //endregion

    //region GlobalEntitlement

    public Request newGlobalEntitlementRequest(String url) {
        // Sends no session header, unlike newEntitlementRequest.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Accept", "application/json");
        builder.get();

        return builder.build();
    }

    //endregion

    //region Get Data

    public OkHttpClient getServiceClient() {
        // This one client instance is shared by every call sent from this service and its
        // subclasses.
        return mServiceClient;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getCourseBaseUrl() {
        return mCourseBaseUrl;
    }

    public String getSearchBaseUrl() {
        return mSearchBaseUrl;
    }

    public String getProfessorSearchBaseUrl() {
        return mProfessorSearchBaseUrl;
    }

    public String getEntitlementBaseUrl() {
        return mEntitlementUrl;
    }

    public String getRegisterBaseUrl() {
        return mRegisterBaseUrl;
    }

    public String getSubscribeBaseUrl() {
        return mSubscribeBaseUrl;
    }

    public String getWatchlistBaseUrl() {
        return mWatchlistBaseUrl;
    }

    public String getWatchlistBaseV1Url() {
        return mWatchlistBaseV1Url;
    }

    public String getTokenBaseUrl() {

        return mTokenBaseUrl;
    }

    public String getCustomerInfoBaseUrl() {

        return mCustomerInfoUrl;
    }

    public String getmGlobalEntitlementUrl() {

        // Only the two-argument constructor sets this field.
        return mGlobalEntitlementUrl;
    }
    //endregion
}
