package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import draratec.com.framework.business.watchlist.WatchlistBusiness;
import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.watchlist.WatchlistItemsService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.models.response.WatchlistResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandInServer;

/** A business call of the data layer (BaseService over OkHttp) against the stand-in server, parsed into the app's model. */
@RunWith(RobolectricTestRunner.class)
public class HttpServicesTest {
    /**
     * Content type for the JSON bodies posted to the token and watchlist endpoints.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 is passed and the URL is built from the port the server reports, so base always
        // points at this test's own server.
        server = StandInServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
        // The service URLs come from the served config, as the app loads it.
        Configuration config = new Configuration().jsonToItem(body(new Request.Builder().url(base + "config/plus_config.json").build()));
        Configuration.setBaseURLS(config.getURLS());
        Configuration.setPlusUrls(config.getDraratecPlusUrls());
        Configuration.setBaseAnalytics(config.getAnalytics());
        // Comes after the three setters; the token and watchlist URL constants used below are
        // loaded here from the configuration just stored.
        DraratecServiceConstants.load();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs the request synchronously and returns the whole body as text whatever the status code;
     * try-with-resources closes the response.
     */
    private String body(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Serves both as the model the business layer fills with the parsed WatchlistResponse and as
     * the OkHttp callback it reports to; the latch lets the test block until either callback
     * fires.
     */
    static class Result extends CustomCallbackModel<WatchlistResponse> implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Stays 0 when onFailure is the one called, which is how the test tells a failure from a
         * response.
         */
        int code;

        @Override
        public void onFailure(Call call, IOException e) {
            done.countDown();
        }

        @Override
        public void onResponse(Call call, Response response) {
            code = response.code();
            done.countDown();
        }
    }

    @Test
    public void theWatchlistCallReturnsTheStoredItemsParsed() throws Exception {
        // The token endpoint's body is a quoted string, so the quotes are stripped to leave the
        // bare token used in the Authorization header.
        String token = body(new Request.Builder().url(DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL)
                .post(RequestBody.create("{\"username\":\"demo@example.com\",\"password\":\"demo1234\"}", JSON)).build()).replace("\"", "");
        // Stores course 1002 on the watchlist first, so the read below has exactly one item to
        // parse.
        body(new Request.Builder().url(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_V1_URL).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(new JSONObject().put("product_id", "1002").toString(), JSON)).build());

        Result result = new Result();
        // The answer comes back through the callback, so the test waits on the latch for up to 10
        // seconds before reading code and item.
        new WatchlistBusiness(RuntimeEnvironment.getApplication(), client).requestWatchlist(result, token);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(200, result.code);
        assertEquals(1, result.getItem().getItems().size());
        WatchlistItemsResponse item = result.getItem().getItems().get(0);
        assertEquals("Stars and Galaxies", item.getCourseName());
        assertEquals("1002", item.getProductSku());

        // The server refuses an unknown token with 401, which BaseService passes on as a failure.
        Result unsigned = new Result();
        new WatchlistBusiness(RuntimeEnvironment.getApplication(), client).requestWatchlist(unsigned, "not-a-token");
        assertTrue(unsigned.done.await(10, TimeUnit.SECONDS));
        assertEquals(0, unsigned.code);

        // A delete the server answers with 204 (no content) is passed on as a success.
        OkHttpClient noContent = client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request()).newBuilder().code(204).build()).build();
        // The interceptor rewrites every reply's code to 204, so the callback sees no content
        // whatever the server answered; the delete goes straight to WatchlistItemsService with the
        // base URL.
        Result deleted = new Result();
        new WatchlistItemsService(noContent, base).deleteWatchlistItems(token, 1002, deleted);
        assertTrue(deleted.done.await(10, TimeUnit.SECONDS));
        assertEquals(204, deleted.code);
    }
}
