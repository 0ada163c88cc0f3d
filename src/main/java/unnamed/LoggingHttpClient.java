/*
 * Sends JSON requests through OkHttp and reports each result to a NetworkCallback. The constructor
 * builds one client with 30-second timeouts and an optional interceptor and stores it in the
 * static sharedClient, which every instance then uses. Each request method builds a Request,
 * enqueues it asynchronously on sharedClient, and routes the answer through callback(tag): tagged
 * calls go to onTagResponse and untagged ones to onDataReceived. A LoggingHttpClient must be
 * constructed before any request is sent. If construction fails, sharedClient keeps its earlier
 * value, or stays null if none was built.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.utils.BlockUrlInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class LoggingHttpClient {
    /**
     * Shared object used only as the Object.class request tag in logAuthorizedGetRequest.
     */
    public static final Object clientLock = new Object();

    public final NetworkCallback listener;
    public final Context context;
    /**
     * Static, so each successful construction replaces the client used by every instance,
     * including ones created earlier.
     */
    public static OkHttpClient sharedClient;

    public LoggingHttpClient(NetworkCallback listener, Context context, BlockUrlInterceptor interceptor) {
        this.context = context;
        try {
            // Initialising with a null KeyStore loads the platform's default trust store. Anything
            // other than exactly one X509TrustManager throws. The catch below swallows that, and
            // the client is then never built.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust manager");
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, write and read each time out after 30 seconds.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            // The supplied interceptor blocks the configured URLs.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            LoggingHttpClient.sharedClient = builder.build();
        } catch (Exception e) {
            // Any setup failure is discarded here, and construction still completes normally.
            e.toString();
        }
        // listener is set even when client setup failed.
        this.listener = listener;
    }

    /**
     * Despite its name, sends a POST with an empty body and only Accept and Signature headers. The
     * answer goes to onTagResponse with the tag POSTREGISTER.
     */
    public void sendSignedGet(String url, String signature) {
        // Zero-length body with no media type.
        RequestBody emptyBody = RequestBody.create(null, new byte[0]);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Signature", signature);
        builder.post(emptyBody);
        Request request = builder.build();
        // No try around enqueue, so a null sharedClient throws NullPointerException to the caller.
        sharedClient.newCall(request).enqueue(callback("POSTREGISTER"));
    }

    /**
     * Posts data as JSON text with Signature and Bearer token headers. The answer goes to
     * onTagResponse with the tag POSTSUBSCRIPTION.
     */
    public void sendAuthorizedPost(String url, String signature, String token, JSONObject data) {
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("JSON");
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the body untyped
        }
        // The body is data.toString(). The Content-Type header added below is sent whether or not
        // mediaType parsed.
        RequestBody requestBody = RequestBody.create(mediaType, data.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Signature", signature);
        builder.addHeader("Authorization", "Bearer " + token);
        builder.post(requestBody);
        Request request = builder.build();
        sharedClient.newCall(request).enqueue(callback("POSTSUBSCRIPTION"));
    }

    /**
     * Logs the URL at debug level under LoggerUtilities, then sends an untagged GET with no-cache,
     * so the answer goes to onDataReceived.
     */
    public void logGetRequest(HttpUrl.Builder requestContext) {
        String url = requestContext.build().toString();
        Log.d("LoggerUtilities", "[" + Class.class.getSimpleName() + ".getRequest] " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(requestContext.build());
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Cache-Control", "no-cache");
        Request request = builder.build();
        try {
            // Any exception from enqueueing is swallowed, including a NullPointerException when
            // sharedClient was never built.
            sharedClient.newCall(request).enqueue(callback(null));
        } catch (Exception e) {
            e.toString();
        }
    }

    public void logUncachedGetRequest(HttpUrl.Builder requestContext) {
        String url = requestContext.build().toString();
        Log.d("LoggerUtilities", "[" + Class.class.getSimpleName() + ".getRequest] " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(requestContext.build());
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        builder.addHeader("Pragma", "no-cache");
        builder.addHeader("Expires", "0");
        Request request = builder.build();
        try {
            sharedClient.newCall(request).enqueue(callback("PROGRAM"));  // its one caller, the course presenter, reads the PROGRAM tag
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Untagged authorized GET whose answer goes to onDataReceived.
     */
    public void logAuthorizedGetRequest(HttpUrl.Builder requestContext, String token) {
        String url = requestContext.build().toString();
        Log.d("LoggerUtilities", "[" + Class.class.getSimpleName() + ".getRequest] " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(requestContext.build());
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + token);
        // Stores clientLock as the request's Object.class tag, readable later through
        // request.tag(Object.class).
        builder.tag(Object.class, clientLock);
        Request request = builder.build();
        try {
            sharedClient.newCall(request).enqueue(callback(null));
        } catch (Exception e) {
            e.toString();
        }
    }

    /** An authorized GET whose answer goes to onTagResponse with tag (DigitalLibraryFragment). */
    public void getRequest(HttpUrl.Builder requestContext, String tag, String token) {
        // Unlike the log methods, neither logs nor catches anything around enqueue.
        Request.Builder builder = new Request.Builder();
        builder.url(requestContext.build());
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + token);
        sharedClient.newCall(builder.build()).enqueue(callback(tag));
    }

    /**
     * Logs the URL, then posts data as JSON text without auth headers. The answer goes untagged to
     * onDataReceived.
     */
    public void logPostRequest(String url, JSONObject data) {
        Log.d("LoggerUtilities", "[" + Class.class.getSimpleName() + ".postRequest] " + url);
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("JSON");
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the body untyped
        }
        RequestBody requestBody =
                RequestBody.create(
                        mediaType,
                        data.toString()
                );
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader(
                "Accept",
                "application/json"
        );
        builder.addHeader(
                "Content-Type",
                "application/json"
        );
        builder.post(requestBody);
        Request request = builder.build();
        try {
            sharedClient.newCall(request).enqueue(callback(null));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends a DELETE carrying only a Signature header. The answer goes to onTagResponse with the
     * tag PREFLIGHT, and there is no try around enqueue.
     */
    public void sendSignedDelete(String url, String signature) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Signature", signature);
        builder.delete();
        Request request = builder.build();
        sharedClient.newCall(request).enqueue(callback("PREFLIGHT"));
    }

    /**
     * Hands each answer to listener on OkHttp's thread: a tagged call through onTagResponse (the body
     * text only on success), the others through onDataReceived; a failure through onCallFailed.
     */
    private Callback callback(final String tag) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener is told first, and then the call is cancelled.
                listener.onCallFailed(call, e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The URL comes from the request that produced this response, which after
                // redirects can differ from the one enqueued.
                String url = response.request().url().toString();
                if (tag == null) {
                    // string() reads the whole body into memory on OkHttp's callback thread before
                    // the listener runs.
                    listener.onDataReceived(response.body().string(), response.code(), url);
                } else {
                    listener.onTagResponse(response.isSuccessful() ? response.body().string() : response.body().toString(), tag, response.code(), url);
                }
                // The response is closed only after the listener returns.
                response.close();
            }
        };
    }
}
