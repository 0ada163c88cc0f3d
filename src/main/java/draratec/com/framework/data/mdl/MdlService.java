/*
 * Builds GraphQL request bodies and sends them with OkHttp to an endpoint the caller supplies; the
 * bodies cover course lists, a single course, the signed-in customer and a forgot-password
 * mutation. Each public call method builds a body map with a "query" key and, when needed, a
 * "variables" key. It hands the map to mdlGetRequest for JSON encoding and headers, enqueues the
 * request on the inherited client and returns the Call so the caller can cancel it. Results reach
 * the caller only through the supplied Callback, and nothing is parsed or stored here. The list
 * queries share one rule for turning an MDL_SORT constant into a sort field and a direction.
 */
package draratec.com.framework.data.mdl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import draratec.com.framework.constants.BaseEnums;
import draratec.com.framework.constants.ServiceConstants;
import draratec.com.framework.data.service.BaseService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.ConfigFlagUtil;

public class MdlService extends BaseService {

    /**
     * Passes the OkHttp client and base URL to BaseService, though the request methods below still
     * take their own endpoint URL.
     */
    public MdlService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public MdlService() {
        super();

    }

    /**
     * Fetches the first page: page number 1, sorted by purchase_date_desc so the newest purchases
     * come first, with no search text or category filter.
     */
    public Call getMDLCourses(String baseUrl, Integer pageSize, String authToken, Callback callBack) {
        return getMDLCourses(baseUrl, pageSize, 1, authToken, BaseEnums.MDL_SORT.purchase_date_desc, null, null, callBack);
    }

    /**
     * Builds the filtered course-list body, posts it to baseUrl and enqueues it, so the method
     * returns at once and OkHttp calls the callback later on its own thread.
     */
    public Call getMDLCourses(String baseUrl, Integer pageSize, Integer pageNumber, String authToken, BaseEnums.MDL_SORT sortType, String query, Integer categoryId, Callback callBack) {
        Request request = mdlGetRequest(baseUrl, authToken, getMdlCoursesGraphQLQuery(pageSize, pageNumber, sortType, query, categoryId));
        Call call = getServiceClient().newCall(request);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Builds the getMDLCourses body without search or category variables. Free content is always
     * excluded and duplicate courses are always removed, because those two variables are fixed to
     * false and true.
     */
    public Object getMdlCoursesGraphQLQuery(Integer pageSize, Integer pageNumber, BaseEnums.MDL_SORT sortType) {
        String query = "query ($page_number: Int,$page_size: Int,$sort: String,$sort_direction: String, $_include_free_content_0: Boolean, $_remove_duplicate_courses_0: Boolean) {getMDLCourses(page_number: $page_number,page_size: $page_size,sort: $sort,sort_direction: $sort_direction,remove_duplicate_courses: $_remove_duplicate_courses_0,include_free_content: $_include_free_content_0) {courses {course_id, course_title: title, course_trailer_video: course_id, product_sku: course_id, media_type, purchase_date}, paging_data {page_size,page_number,total_count}}}";
        Map<String, Object> gqlMap = ConfigFlagUtil.mapOf("query", query);
        // The last part of the sort name is the direction, the rest is the sort field
        String direction = "desc";
        // Example: purchase_date_desc splits into purchase, date and desc. The last part, desc,
        // becomes the direction and the sort length drops to 2, so the loop rejoins purchase_date
        // as the field.
        String[] sorts = sortType.name().split("_");
        int sortLength = sorts.length;
        // A name with no underscore keeps the default direction desc and is used whole as the sort
        // field.
        if (sorts.length > 1) {
            direction = sorts[sorts.length - 1];
            sortLength--;
        }

        String sort = "";
        // Rejoins the remaining parts with underscores, adding one only between parts so the field
        // never ends with an underscore.
        for (int i = 0; i < sortLength; i++) {
            sort += sorts[i];
            if (i < sortLength - 1) {
                sort += "_";
            }
        }

        Map<String, Object> variables = new HashMap<>();
        variables.put("page_size", pageSize);
        variables.put("page_number", pageNumber);
        variables.put("sort", sort);
        variables.put("sort_direction", direction);
        variables.put("_include_free_content_0", false);
        variables.put("_remove_duplicate_courses_0", true);
        gqlMap.put("variables", variables);
        return gqlMap;
    }

    /**
     * Builds the same body as the three-argument version, but the query text also declares search
     * and category variables and passes them on to getMDLCourses.
     */
    public Object getMdlCoursesGraphQLQuery(Integer pageSize, Integer pageNumber, BaseEnums.MDL_SORT sortType, String searchQuery, Integer categoryId) {
        String query = "query (\n  $page_number: Int\n  $page_size: Int\n  $sort: String\n  $sort_direction: String\n  $_include_free_content_0: Boolean\n  $_remove_duplicate_courses_0: Boolean\n  $_search_0: String\n  $_category_0: Int\n) {\n  getMDLCourses(\n    page_number: $page_number\n    page_size: $page_size\n    sort: $sort\n    sort_direction: $sort_direction\n    remove_duplicate_courses: $_remove_duplicate_courses_0\n    include_free_content: $_include_free_content_0\n    search: $_search_0\n    category: $_category_0\n  ) {\n    courses {\n      course_id\n      course_title: title\n      course_trailer_video: course_id\n      product_sku: course_id\n      media_type\n      purchase_date\n    }\n    paging_data {\n      page_size\n      page_number\n      total_count\n    }\n  }\n}";
        Map<String, Object> gqlMap = ConfigFlagUtil.mapOf("query", query);
        // The last part of the sort name is the direction, the rest is the sort field
        String direction = "desc";
        String[] sorts = sortType.name().split("_");
        int sortLength = sorts.length;
        if (sorts.length > 1) {
            direction = sorts[sorts.length - 1];
            sortLength--;
        }

        String sort = "";
        for (int i = 0; i < sortLength; i++) {
            sort += sorts[i];
            if (i < sortLength - 1) {
                sort += "_";
            }
        }

        Map<String, Object> variables = new HashMap<>();
        variables.put("page_size", pageSize);
        variables.put("page_number", pageNumber);
        variables.put("sort", sort);
        variables.put("sort_direction", direction);
        variables.put("_include_free_content_0", false);
        variables.put("_remove_duplicate_courses_0", true);
        // Null, empty or all-space search text becomes null, so the search variable carries no
        // term. Other text is trimmed first, so "  law " is sent as "law".
        if (searchQuery != null && !searchQuery.trim().isEmpty()) {
            searchQuery = searchQuery.trim();
        } else {
            searchQuery = null;
        }

        variables.put("_search_0", searchQuery);
        // A null categoryId is stored in the variables as null.
        variables.put("_category_0", categoryId);
        gqlMap.put("variables", variables);
        return gqlMap;
    }

    /**
     * Requests the signed-in customer's profile fields with the bearer token and enqueues the
     * call.
     */
    public Call getMdlUser(String baseUrl, String authToken, Callback callBack) {
        Request request = mdlGetRequest(baseUrl, authToken, getCustomerQuery());
        Call call = getServiceClient().newCall(request);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Lists the courses of the user identified by cid through getWebUserCourses, with the same
     * paging, sort, search and category handling as the course-list query.
     */
    public Call getMdlTrays(String baseUrl, String cid, Integer pageSize, Integer pageNumber, String authToken, BaseEnums.MDL_SORT sortType, Callback callBack, String searchQuery, Integer categoryId) {
        Request request = mdlGetRequest(baseUrl, authToken, getMdlGraphQLQuery(cid, pageSize, pageNumber, sortType, searchQuery, categoryId));
        Call call = getServiceClient().newCall(request);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Variable names here carry a leading underscore and a _0 suffix, and the keys put into the
     * variables map must match them exactly. cid is declared as a non-null String!, so a null cid
     * makes the server reject the query.
     */
    public Object getMdlGraphQLQuery(String cid, Integer pageSize, Integer pageNumber, BaseEnums.MDL_SORT sortType, String searchQuery, Integer categoryId) {
        String query = "query  (\n $_cid_0: String!\n" +
                "  $_search_0: String\n" +
                "  $_category_0: Int\n" +
                "  $_page_number_0: Int\n" +
                "  $_page_size_0: Int\n" +
                "  $_sort_0: String\n" +
                "  $_sort_direction_0: String\n" +
                "  $_include_free_content_0: Boolean\n" +
                "  $_remove_duplicate_courses_0: Boolean\n" +
                ") \n{\n" +
                "    getWebUserCourses(\n" +
                "        cid:$_cid_0\n" +
                "        search:$_search_0\n" +
                "        category:$_category_0\n" +
                "        page_number:$_page_number_0\n" +
                "        page_size:$_page_size_0\n" +
                "        sort:$_sort_0\n" +
                "        sort_direction:$_sort_direction_0\n" +
                "        remove_duplicate_courses: $_remove_duplicate_courses_0\n" +
                "        include_free_content: $_include_free_content_0\n" +
                "        )\n" +
                "    { \n" +
                "        courses{ \n" +
                "            course_id, course_title, product_sku:course_id, media_type,purchase_date\n" +
                "        }, \n" +
                "        paging_data{ page_size, page_number, total_count } \n" +
                "    }\n" +
                "}";

        Map<String, Object> gqlMap = ConfigFlagUtil.mapOf("query", query);
        // The last part of the sort name is the direction, the rest is the sort field
        String direction = "desc";
        // Splits the sort name as the course-list builders do: the last underscore part is the
        // direction and the rest is the field.
        String[] sorts = sortType.name().split("_");
        int sortLength = sorts.length;
        if (sorts.length > 1) {
            direction = sorts[sorts.length - 1];
            sortLength--;
        }

        String sort = "";
        for (int i = 0; i < sortLength; i++) {
            sort += sorts[i];
            if (i < sortLength - 1) {
                sort += "_";
            }
        }

        Map<String, Object> variables = new HashMap<>();
        variables.put("_cid_0", cid);
        variables.put("_page_size_0", pageSize);
        variables.put("_page_number_0", pageNumber);
        if (searchQuery != null && !searchQuery.trim().isEmpty()) {
            searchQuery = searchQuery.trim();
        } else {
            searchQuery = null;
        }

        variables.put("_search_0", searchQuery);
        variables.put("_category_0", categoryId);
        variables.put("_sort_0", sort);
        variables.put("_sort_direction_0", direction);
        variables.put("_include_free_content_0", false);
        variables.put("_remove_duplicate_courses_0", true);
        gqlMap.put("variables", variables);
        return gqlMap;
    }

    /**
     * Fetches the customer fields; this query takes no variables, so only the query key is set.
     */
    public Object getCustomerQuery() {
        String query = "query   {customer{ created_at, firstname, lastname, email, web_user_id  }}";
        Map<String, Object> gqlMap = ConfigFlagUtil.mapOf("query", query);
        return gqlMap;
    }

    /**
     * Posts the forgot-password mutation for the given email; the caller supplies no token, so an
     * empty one is passed to mdlGetRequest.
     */
    public Call sendForgotPwd(String baseUrl, String email, Callback callback) {
        Request request = mdlGetRequest(baseUrl, "", getForgotPwdQuery(email));
        Call call = getServiceClient().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Unlike the other builders, this body also sets operationName, which matches the
     * ForgotPassword name in the mutation text.
     */
    public Object getForgotPwdQuery(String email) {
        Map<String, Object> gqlMap = new HashMap<>();

        gqlMap.put("operationName", "ForgotPassword");
        gqlMap.put("query", "mutation ForgotPassword($email: String!) {\n" +
                "  forgotPassword(email: $email) {\n" +
                "    __typename\n" +
                "    status\n" +
                "  }\n" +
                "}");

        Map<String, Object> variables = new HashMap<>();
        // The variables map is attached before email is put in; this works because the body holds
        // a reference to the same map, so the later put is still serialized.
        gqlMap.put("variables", variables);
        variables.put("email", email);
        return gqlMap;
    }

    /**
     * Fetches one course by id, including its digital transcript fields, and enqueues the call.
     */
    public Call getMdlCourse(String baseUrl, String authToken, String courseId, Callback callback) {
        Request request = mdlGetRequest(baseUrl, authToken, getMdlCourseGraphQLQuery(courseId));
        Call call = getServiceClient().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Builds a POST despite the Get in its name: Gson turns the body map into JSON, which becomes
     * the request body with the JSON media type. Every query and mutation in this class goes
     * through this one method.
     */
    public Request mdlGetRequest(String baseUrl, String authToken, Object body) {

        RequestBody requestBody;
        Gson gson = new Gson();
        String json = gson.toJson(body);

        requestBody = RequestBody.create(json, ServiceConstants.MEDIA_TYPE_JSON);

        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl);
        // header replaces any Content-Type already set, while addHeader appends. The Authorization
        // value is always the Bearer prefix followed by the token exactly as given.
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer " + authToken);
        builder.post(requestBody);
        Request request = builder.build();

        return request;
    }

    /**
     * course_id is declared non-null, so a null courseId makes the server reject the query.
     */
    public Object getMdlCourseGraphQLQuery(String courseId) {
        String query = "query  (\n $course_id: String!\n)\n{\n    getMDLCourse(\n        course_id:$course_id\n        )\n    {\n        course_id,\n        media_type,\n        purchase_date,\n        digital_transcript { \n            product_id,\n            purchased,\n            url\n        }\n    }\n}";
        Map<String, Object> gqlMap = ConfigFlagUtil.mapOf("query", query);
        Map<String, Object> variables = new HashMap<>();
        variables.put("course_id", courseId);
        gqlMap.put("variables", variables);
        return gqlMap;
    }
}
