package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import standin.StandInServer;

/** The HTTP layer (android-networking stand-in over OkHttp) against the stand-in server: sign-in, a parsed model, errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpStandInTest {
    private StandInServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper, where answers are delivered, until one has come. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; ref.get() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private String signIn(String user, String password, AtomicReference<ANError> error) throws Exception {
        AtomicReference<String> token = new AtomicReference<>();
        AndroidNetworking.post(base + "rest/V1/integration/customer/token")
                .addJSONObjectBody(new JSONObject().put("username", user).put("password", password))
                .setPriority(Priority.HIGH).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        token.set(response.replace("\"", ""));
                    }

                    @Override
                    public void onError(ANError anError) {
                        error.set(anError);
                    }
                });
        for (long end = System.currentTimeMillis() + 10_000; token.get() == null && error.get() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return token.get();
    }

    @Test
    public void signInThenCustomerInfoParsesIntoTheModel() throws Exception {
        String token = signIn("demo@example.com", "demo1234", new AtomicReference<>());
        assertTrue(token.length() > 20);

        AtomicReference<TTCCustomerInfoV2> info = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        AndroidNetworking.get(base + "rest/all/V2/customerinfo/mine").addHeaders("Authorization", "Bearer " + token).build()
                .getAsOkHttpResponseAndParsed(new TypeToken<TTCCustomerInfoV2>() {
                }, new OkHttpResponseAndParsedRequestListener<TTCCustomerInfoV2>() {
                    @Override
                    public void onResponse(Response okHttpResponse, TTCCustomerInfoV2 response) {
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        code.set(okHttpResponse.code());
                        info.set(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        code.set(anError.getErrorCode());
                    }
                });
        assertEquals("demo@example.com", await(info).getAccounts().getSubscription().getEmail());
        assertEquals(200, (int) code.get());
        assertEquals("plus", info.get().getSubscriptionPlanInfo().getSubAccessCode());
        assertEquals("100001", info.get().getSubscriptionPlanInfo().getWebUserId());
    }

    @Test
    public void aWrongPasswordIsAnErrorWithTheServersStatusAndMessage() throws Exception {
        AtomicReference<ANError> error = new AtomicReference<>();
        assertNull(signIn("demo@example.com", "wrong", error));
        assertEquals(401, error.get().getErrorCode());
        assertEquals("responseFromServerError", error.get().getErrorDetail());
        assertTrue(error.get().getErrorBody().contains("incorrect"));
    }

    @Test
    public void blockingJsonRequestKeepsTagAndHeaders() {
        ANRequest request = AndroidNetworking.get(base + "rest/V1/dlo_product_lite/ZV1002-L02")
                .addHeaders("Accept", "application/json").addHeaders("index", "7").setTag("scheme-a").build();
        JSONObject item = request.executeForJSONObject().getResult();
        assertEquals("Stars and Galaxies", item.optString("course_name"));
        assertEquals("How Stars Shine", item.optString("lecture_name"));
        assertEquals("scheme-a", request.getTag());
        assertEquals("7", request.getHeaders().get("index"));
        assertNull(AndroidNetworking.get(base + "rest/V1/dlo_product_lite/nothing").build().executeForJSONObject().getResult());
    }
}
