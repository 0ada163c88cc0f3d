package unnamed;

import android.content.Context;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.utils.BlockUrlInterceptor;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.json.JSONObject;

/**
 * Builds one shared HTTP client in the constructor. Every request is sent asynchronously, and
 * results reach the enqueued callbacks, never the caller.
 */
public final class LoggingHttpClient {
    public static final Object clientLock = new Object();

    public final LoggingConfig config;
    public final Context context;
    /**
     * Static and replaced by each successful constructor run, so the newest client serves every
     * instance.
     */
    public static ColorScheme sharedClient;

    public LoggingHttpClient(LoggingConfig config, Context context, BlockUrlInterceptor interceptor) {
        this.context = context;
        // Setup failures are swallowed. sharedClient keeps its earlier value, which is null if no
        // construction has succeeded.
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Setup continues only with exactly one default trust manager that is an
            // X509TrustManager.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust manager");
            }

            OkHttpClientBuilder builder = new OkHttpClientBuilder();
            ArrayList interceptors = builder.interceptors;
            // Connect, write and read timeouts are all 30 seconds.
            builder.setConnectTimeout$okhttp(30L, TimeUnit.SECONDS);
            builder.writeTimeout = TimeUtils.toDuration(30L, TimeUnit.SECONDS);
            builder.readTimeout = TimeUtils.toDuration(30L, TimeUnit.SECONDS);
            // A supplied interceptor replaces AppInterceptor; ProxyInterceptor is always added
            // after whichever is used.
            if (interceptor != null) {
                interceptors.add(interceptor);
            } else {
                interceptors.add(new AppInterceptor(this.context, 1));
            }
            interceptors.add(new ProxyInterceptor(this.context, InterceptorDefaults.options));
            LoggingHttpClient.sharedClient = new ColorScheme(builder);
        } catch (Exception e) {
            e.toString();
        }
        // config is set even when client setup failed.
        this.config = config;
    }

    public void sendSignedGet(String url, String signature) {
        RequestBody emptyBody = RequestBody.create(null, new byte[0]);
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Signature", signature);
        builder.setBody(emptyBody);
        Request request = new Request(builder);
        new RequestCall(sharedClient, request).enqueue(new CallbackAdapter(5, this));
    }

    public void sendAuthorizedPost(String url, String signature, String token, JSONObject data) {
        MediaType mediaType = null;
        try {
            // If "JSON" cannot be parsed, the body goes out with a null media type. The
            // Content-Type header is added either way.
            mediaType = MediaTypeParser.parse("JSON");
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the body untyped
        }
        RequestBody requestBody = RequestBody.create(mediaType, data.toString());
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Signature", signature);
        // A null token is sent as the text "Bearer null".
        builder.addHeader("Authorization", "Bearer " + token);
        builder.setBody(requestBody);
        Request request = new Request(builder);
        new RequestCall(sharedClient, request).enqueue(new ActionHandler(1, this));
    }

    public void logGetRequest(LogRequest requestContext) {
        String url = requestContext.getUrl().toUrl().toString();
        // RequestLogger.class.getClass() is the Class type, so the prefix always reads
        // [Class.getRequest].
        Log.d("LoggerUtilities", "[" + RequestLogger.class.getClass().getSimpleName() + ".getRequest] " + url);
        RequestBuilder builder = new RequestBuilder();
        builder.httpUrl = requestContext.getUrl();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Cache-Control", "no-cache");
        Request request = new Request(builder);
        try {
            StringBuilder html = new StringBuilder();
            // Details are written before enqueueing because the same builder is handed to the
            // callback.
            appendRequestDetails(html, request);
            new RequestCall(sharedClient, request).enqueue(new CachedLogCallback(this, html, 0));
        } catch (Exception e) {
            e.toString();
        }
    }

    public void logUncachedGetRequest(LogRequest requestContext) {
        String url = requestContext.getUrl().toUrl().toString();
        Log.d("LoggerUtilities", "[" + RequestLogger.class.getClass().getSimpleName() + ".getRequest] " + url);
        RequestBuilder builder = new RequestBuilder();
        builder.httpUrl = requestContext.getUrl();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        builder.addHeader("Pragma", "no-cache");
        builder.addHeader("Expires", "0");
        Request request = new Request(builder);
        try {
            StringBuilder html = new StringBuilder();
            appendRequestDetails(html, request);
            new RequestCall(sharedClient, request).enqueue(new UncachedLogCallback(this, html, 0));
        } catch (Exception e) {
            e.toString();
        }
    }

    public void logAuthorizedGetRequest(LogRequest requestContext, String token) {
        String url = requestContext.getUrl().toUrl().toString();
        Log.d("LoggerUtilities", "[" + RequestLogger.class.getClass().getSimpleName() + ".getRequest] " + url);
        RequestBuilder builder = new RequestBuilder();
        builder.httpUrl = requestContext.getUrl();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + token);
        KClass custom = Reflection.getOrCreateKotlinClass(Object.class);
        Objects.requireNonNull(custom);
        Tags tagMap = builder.tags;
        // withEntry's result must be stored back, or the clientLock tag under the Object class key
        // never reaches the request.
        tagMap = tagMap.withEntry(custom, clientLock);
        builder.tags = tagMap;
        Request request = new Request(builder);
        try {
            StringBuilder html = new StringBuilder();
            appendRequestDetails(html, request);
            new RequestCall(sharedClient, request).enqueue(new CachedLogCallback(this, html, 1));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Writes nothing unless the context's StorageConfig has a store. Otherwise it records the URL,
     * the method and every frame's method name from the current stack.
     */
    public void appendRequestDetails(StringBuilder html, Request request) {
        if (((StorageConfig) StorageConfig.DEFAULT_SETTINGS.get(this.context)).store != null) {
            Reporter reporter = ((StorageConfig) StorageConfig.DEFAULT_SETTINGS.get(this.context)).store;
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            reporter.getClass();
            Reporter.appendHeader(html, ":warning: URL");
            Reporter.appendLine(html, request.url.value);
            Reporter.appendHeader(html, "Method");
            Reporter.appendLine(html, request.method);
            Reporter.appendHeader(html, "Stacktrace");
            for (StackTraceElement caller : stackTrace) {
                Reporter.appendLine(html, caller.getMethodName());
            }
        }
    }

    /**
     * html is submitted only when a store exists; otherwise the message is dropped.
     */
    public void appendDetailLine(StringBuilder html, String message) {
        if (((StorageConfig) StorageConfig.DEFAULT_SETTINGS.get(this.context)).store != null) {
            Reporter reporter = ((StorageConfig) StorageConfig.DEFAULT_SETTINGS.get(this.context)).store;
            reporter.getClass();
            Reporter.appendMessage(html, message);
            reporter.submit(html);
        }
    }

    public void logPostRequest(String url, JSONObject data) {
        // The prefix reads [Class.postRequest], as in the GET methods.
        Log.d("LoggerUtilities", "[" + RequestLogger.class.getClass().getSimpleName() + ".postRequest] " + url);
        MediaType mediaType = null;
        try {
            mediaType = MediaTypeParser.parse("JSON");
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the body untyped
        }
        RequestBody requestBody =
                RequestBody.create(
                        mediaType,
                        data.toString()
                );
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.addHeader(
                "Accept",
                "application/json"
        );
        builder.addHeader(
                "Content-Type",
                "application/json"
        );
        builder.setBody(requestBody);
        Request request = new Request(builder);
        try {
            StringBuilder html = new StringBuilder();
            appendRequestDetails(html, request);
            new RequestCall(sharedClient, request).enqueue(
                    new UncachedLogCallback(this, html, 1)
            );
        } catch (Exception e) {
            e.toString();
        }
    }

    public void sendSignedDelete(String url, String signature) {
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.addHeader("Signature", signature);
        // DELETE with no body and, unlike the other calls, no Accept header.
        builder.delete();
        Request request = new Request(builder);
        new RequestCall(sharedClient, request).enqueue(new MultiTypeHolder2(3, this));
    }
}
