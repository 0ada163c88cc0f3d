// Stand-in for the not-served android-networking library: hands the work to OkHttp, delivers on
// the main thread as the library does, and parses with Gson.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private final OkHttpClient client;

    ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client;
    }

    public static class Builder {
        private final String method;
        private final Request.Builder builder = new Request.Builder();
        private RequestBody body;
        private OkHttpClient client = CLIENT;

        public Builder(String method, String url) {
            this.method = method;
            builder.url(url);
        }

        public Builder addHeaders(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public Builder addStringBody(String text) {
            body = RequestBody.create(text, MediaType.get("text/x-markdown; charset=utf-8"));
            return this;
        }

        public Builder addJSONObjectBody(JSONObject json) {
            body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
            return this;
        }

        /** OkHttp's dispatcher has no priorities. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder setTag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Builder setCacheControl(CacheControl cacheControl) {
            builder.cacheControl(cacheControl);
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(builder.method(method, body).build(), client);
        }
    }

    private interface Delivery {
        void deliver(Response response) throws Exception;
    }

    private interface ErrorListener {
        void onError(ANError error);
    }

    /** Parses the body of a 2xx/3xx answer; a status of 400 or more becomes an ANError. */
    public <T> void getAsParsed(TypeToken<T> typeToken, ParsedRequestListener<T> listener) {
        enqueue(false, listener::onError, response -> {
            T result = new Gson().fromJson(response.body().string(), typeToken.getType());
            MAIN.post(() -> listener.onResponse(result));
        });
    }

    /** Parses as getAsParsed does and hands over the response as well. */
    public <T> void getAsOkHttpResponseAndParsed(TypeToken<T> typeToken, OkHttpResponseAndParsedRequestListener<T> listener) {
        enqueue(false, listener::onError, response -> {
            T result = new Gson().fromJson(response.body().string(), typeToken.getType());
            MAIN.post(() -> listener.onResponse(response, result));
        });
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(false, listener::onError, response -> {
            JSONObject result = new JSONObject(response.body().string());
            MAIN.post(() -> listener.onResponse(result));
        });
    }

    public void getAsString(StringRequestListener listener) {
        enqueue(false, listener::onError, response -> {
            String result = response.body().string();
            MAIN.post(() -> listener.onResponse(result));
        });
    }

    /** Blocking; a failed request (I/O, status of 400 or more, no JSON object) has a null result. */
    public ANResponse<JSONObject> executeForJSONObject() {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            return new ANResponse<>(response.code() >= 400 ? null : new JSONObject(body));
        } catch (Exception e) {
            // The exception is dropped here, so every failure ends as the same null result, while
            // the library's blocking call carries the failure as an ANError in its response.
            return new ANResponse<>(null);
        }
    }

    public Object getTag() {
        return request.tag();
    }

    public Headers getHeaders() {
        return request.headers();
    }

    /** Hands over the unread response whatever its status. */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        enqueue(true, listener::onError, response -> MAIN.post(() -> listener.onResponse(response)));
    }

    private void enqueue(boolean raw, ErrorListener listener, Delivery delivery) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new ANError(e, null, 0, null, "connectionError"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!raw && response.code() >= 400) {
                        fail(new ANError(null, response, response.code(), response.body().string(), "responseFromServerError"));
                    } else {
                        delivery.deliver(response);
                    }
                } catch (Exception e) {
                    fail(new ANError(e, response, 0, null, "parseError"));
                }
            }

            private void fail(ANError error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }
}
