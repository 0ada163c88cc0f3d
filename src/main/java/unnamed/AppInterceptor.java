/*
 * An OkHttp-style interceptor whose variant field picks one of three behaviors for each request.
 * Variant 0 attaches an Authorization bearer token. Variant 1 answers locally with status 451 when
 * the normalized URL matches a URL list stored in shared preferences. Any other variant lets the
 * request proceed and builds a text record of method, URL, request body and response body for a
 * configured RequestLogger. Each branch casts the chain to ChainImpl and returns either a locally
 * built Response2 or the result of proceed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorririx.greatcoursesplus.models.config.TTCConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import okhttp3.Headers;

public final class AppInterceptor implements Interceptor {
    /**
     * Read only in intercept, where 0 and 1 select their own branch and every other value selects
     * the logging branch.
     */
    public final int variant;
    public final Context context;

    /**
     * Each switch case stores the context the same way, so the int's only effect here is being
     * recorded as variant.
     */
    public AppInterceptor(Context context, int i) {
        this.variant = i;
        switch (i) {
            case 0:
                this.context = context;
                return;
            case 1:
                this.context = context;
                return;
            case 2:
                this.context = context;
                return;
            default:
                this.context = context;
        }
    }

    @Override
    public final Response2 intercept(Chain chain) {
        switch (this.variant) {
            case 0:
                // Adds the bearer token to every request except those to S3
                String encryptedToken;
                // A failed token read is logged and treated like a missing token, so the request
                // still goes out, just without the header.
                try {
                    MultiTypeHolder2 multiTypeHolder2 = new MultiTypeHolder2(this.context);
                    encryptedToken = multiTypeHolder2.getEncryptedToken();
                } catch (Exception e) {
                    Log.w("AppInterceptor", "Token read failed", e);
                    encryptedToken = null;
                }
                if (encryptedToken == null || StringsKt.q(((ChainImpl) chain).request.url.string, "s3.amazonaws.com")) {
                    // Requests with no token, or whose URL StringsKt.q matches against the S3
                    // host, are forwarded as a rebuilt copy with no Authorization header.
                    return ((ChainImpl) chain).proceed(new Request(((ChainImpl) chain).request.newBuilder()));
                }
                RequestBuilder newBuilder = ((ChainImpl) chain).request.newBuilder();
                newBuilder.addHeader("Authorization", "Bearer " + encryptedToken);
                return ((ChainImpl) chain).proceed(new Request(newBuilder));
            case 1:
                // Answers 451 locally when the URL matches one of the configured blocked URLs
                ChainImpl chainImpl2 = (ChainImpl) chain;
                Request request = chainImpl2.request;
                String string = request.url.string;
                Regex regex = new Regex("(?<!:)//+");
                String strip;
                String replace = regex.replace(string, "/");
                if (replace == null || (strip = StringsKt.I(replace, "/")) == null) {
                    strip = "";
                }
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("tgcPrefs", 0);
                CollectionsKt.listOf((Object[]) new Integer[]{-2, 0, 2, 3, 8});
                CollectionsKt.listOf((Object[]) new Integer[]{-3, 1, 4, 5, 6, 7, 9});
                // A missing preference, or a config without stone API URLs, ends up as an empty
                // list, and the request proceeds untouched.
                String string2 = sharedPreferences.getString("prefConfig", null);
                TTCConfig config = (TTCConfig) new JsonHelper().builder().b(TTCConfig.class, string2);
                List<String> stoneApiUrls = config != null ? config.getStoneApiUrls() : null;
                Iterable iterable = stoneApiUrls;
                if (stoneApiUrls == null) {
                    iterable = CollectionsKt.emptyList();
                }
                Iterable<String> iterable2 = iterable;
                if ((iterable2 instanceof Collection) && ((Collection) iterable2).isEmpty()) {
                    return chainImpl2.proceed(request);
                }
                for (String str : iterable2) {
                    String strip2;
                    if (str == null || (strip2 = StringsKt.I(str, "/")) == null) {
                        strip2 = "";
                    }
                    // The first entry whose stripped form matches the normalized URL under
                    // StringsKt.o ends the loop, and later entries are not checked.
                    if (StringsKt.o(strip, strip2)) {
                        ResponseBodyCompanion responseBodyCompanion = ResponseCompanion.Companion;
                        Log.w("UrlBlockInterceptor", "Blocked request to: " + string);
                        ArrayList headerValues = new ArrayList(20);
                        // The synthesized response never reaches the network: it uses HTTP/1.1 and
                        // status 451, has no headers, and has a plain-text body built by
                        // ResponseBodyCompanion.create.
                        return new Response2(request, Protocol.HTTP_1_1, "Blocked by client", 451, null, new Headers((String[]) headerValues.toArray(new String[0])), ResponseBodyCompanion.create("Request blocked by client", null), null, null, null, null, 0L, 0L, null, ExchangeCodec.EMPTY_TRANSFORM);
                    }
                }
                return chainImpl2.proceed(request);
            default:
                // Records method, URL, request body and response body when a logger is configured
                RequestLogger requestLogger = ((StorageConfig) StorageConfig.DEFAULT_SETTINGS.get(this.context)).store;
                StringBuilder sb = new StringBuilder();
                // unit stays null unless a request body was recorded, and a null unit sends
                // control into the fallback branch below.
                Unit unit = null;
                if (requestLogger != null) {
                    sb.append("# URL\n");
                }
                if (requestLogger != null) {
                    RequestLogger.appendField(sb, ((ChainImpl) chain).request.method);
                }
                if (requestLogger != null) {
                    RequestLogger.appendField(sb, ((ChainImpl) chain).request.url.string);
                }
                ChainImpl chainImpl3 = (ChainImpl) chain;
                Request request2 = chainImpl3.request;
                RequestBody body = request2.body;
                if (body != null) {
                    if (requestLogger != null) {
                        RequestLogger.appendTitle(sb, "Request Body");
                    }
                    if (requestLogger != null) {
                        // The record holds the body object's toString result.
                        RequestLogger.appendText(sb, body.toString());
                        unit = Unit.INSTANCE;
                    }
                }
                // Reached when the request has no body or no logger is set, and "N/A" is appended
                // only when a logger is set.
                if (unit == null) {
                    com.google.gson.a defaultGson = JsonDefaults.DEFAULT;
                    if (requestLogger != null) {
                        RequestLogger.appendTitle(sb, "Request Body");
                    }
                    if (requestLogger != null) {
                        RequestLogger.appendText(sb, "N/A");
                        Unit unit2 = Unit.INSTANCE;
                    }
                }
                Response2 proceed = chainImpl3.proceed(request2);
                if (requestLogger != null) {
                    RequestLogger.appendTitle(sb, "Response Body");
                }
                if (requestLogger != null) {
                    // Long.MAX_VALUE is passed to peekBody as the byte cap, so no size limit
                    // applies to the recorded response text, and the response returned below is
                    // still the one from proceed.
                    RequestLogger.appendText(sb, proceed.peekBody(Long.MAX_VALUE).string());
                }
                if (requestLogger != null) {
                    // The finished record goes to the logger once, after the response arrives, so
                    // if proceed throws, nothing is recorded.
                    requestLogger.appendTo(sb);
                }
                return proceed;
        }
    }
}
