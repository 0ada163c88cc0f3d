/*
 * Builds GraphQL request bodies for three kinds of course recommendation and posts them
 * asynchronously to a URL the caller supplies. Each query builder returns a map with a "query"
 * string and a "variables" map. newRecommendationRequest turns that map into JSON with Gson, adds
 * an x-api-key header and makes a POST. Each tray method chains these two steps, hands the request
 * to the inherited OkHttp client and enqueues it with the caller's callback, so results arrive off
 * the calling thread.
 */
package draratec.com.framework.data.recommendation;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import draratec.com.framework.constants.ServiceConstants;
import draratec.com.framework.data.service.BaseService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.ConfigFlagUtil;

public class RecommendationService extends BaseService {

    public RecommendationService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public RecommendationService() {
    }

    /**
     * The keys in the variables map must match the $uuid and $widget_id names declared in the
     * query string. Gson renders the map as a JSON object with "query" and "variables" members.
     */
    public Object getCohortrecGraphQLQuery(String uuid, String widgetId) {
        Map<String, Object> jsonRequest = ConfigFlagUtil.mapOf("query", "query($uuid:String!,$widget_id:String!){getCohortrec(uuid:$uuid,widget_id:$widget_id){widget_id widget_title courses{content_blacklist content_brand content_classification content_partner content_restriction course_has_cc_video course_has_hd_video course_id course_image_name course_name course_poster_image course_swatch_image course_trailer_video course_url_key lecture_number lecture_poster_image product_id product_image_name product_name product_short_description product_sku product_type uuid}}}");
        Map<String, Object> variables = new HashMap<>();
        variables.put("uuid", uuid);
        variables.put("widget_id", widgetId);

        jsonRequest.put("variables", variables);

        return jsonRequest;
    }

    /**
     * Unlike the uuid-based queries, this one is keyed by an access code and a course id. For each
     * course it asks only for course_id and course_name, plus the course_ids list.
     */
    public Object getCourseRecGraphQLQuery(String access_code, String course_id, String widget_id) {
        Map<String, Object> jsonRequest = ConfigFlagUtil.mapOf("query", "query($access_code:String!, $course_id:String!, $widget_id:String!) { getCourserec(access_code:$access_code, course_id:$course_id, widget_id:$widget_id) { access_code course_id course_ids widget_id widget_title courses { course_id course_name } } }");
        Map<String, Object> variables = new HashMap<>();
        variables.put("access_code", access_code);
        variables.put("course_id", course_id);
        variables.put("widget_id", widget_id);
        jsonRequest.put("variables", variables);

        return jsonRequest;
    }

    /**
     * Asks for the same course fields as getCohortrecGraphQLQuery; only the getPersonalrec field
     * name in the query differs.
     */
    public Object getPersonalrecGraphQLQuery(String uuid, String widgetId) {
        Map<String, Object> jsonRequest = ConfigFlagUtil.mapOf("query", "query($uuid:String!,$widget_id:String!){getPersonalrec(uuid:$uuid,widget_id:$widget_id){widget_id widget_title courses{content_blacklist content_brand content_classification content_partner content_restriction course_has_cc_video course_has_hd_video course_id course_image_name course_name course_poster_image course_swatch_image course_trailer_video course_url_key lecture_number lecture_poster_image product_id product_image_name product_name product_short_description product_sku product_type uuid}}}");
        Map<String, Object> variables = new HashMap<>();
        variables.put("uuid", uuid);
        variables.put("widget_id", widgetId);
        jsonRequest.put("variables", variables);
        return jsonRequest;
    }

    /**
     * Any object Gson can serialize is accepted, not just the maps built above. The body is sent
     * exactly as Gson renders it, with no wrapping key.
     */
    public Request newRecommendationRequest(String url, String apiKey, Object jsonObject) {
        Gson gson = new Gson();
        String postData = gson.toJson(jsonObject);
        RequestBody body = RequestBody.create(postData, ServiceConstants.MEDIA_TYPE_JSON);
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("x-api-key", apiKey);
        builder.post(body);

        return builder.build();
    }

    /**
     * This bypasses PreFilterHandler, so the callback gets every HTTP status as a response,
     * including 401 and 5xx. The returned Call lets the caller cancel the request.
     */
    public Call getRecommendationTrays(String uuid, String url, String recommendationWidget, String recommendationApiKey, Callback callback) {
        Request request = newRecommendationRequest(url, recommendationApiKey, getPersonalrecGraphQLQuery(uuid, recommendationWidget));
        // The client is whichever one the BaseService constructor set up; the no-argument
        // constructor builds its own client with a connect timeout.
        Call call = getServiceClient().newCall(request);

        call.enqueue(callback);

        return call;
    }

    public Call getCourseRecTrays(String accessCode, String courseId, String url, String recommendationWidget, String recommendationApiKey, Callback callback) {
        // Sends the course-keyed query, so the server is asked for course ids and names rather
        // than the full course fields.
        Request request = newRecommendationRequest(url, recommendationApiKey, getCourseRecGraphQLQuery(accessCode, courseId, recommendationWidget));
        Call call = getServiceClient().newCall(request);

        call.enqueue(callback);

        return call;
    }

    public Call getTrySomethingDifferentTrays(String uuid, String url, String recommendationWidget, String recommendationApiKey, Callback callback) {
        // Sends the cohort query, using the same uuid and widget variables as the personal query.
        Request request = newRecommendationRequest(url, recommendationApiKey, getCohortrecGraphQLQuery(uuid, recommendationWidget));
        Call call = getServiceClient().newCall(request);

        call.enqueue(callback);

        return call;
    }
}
