/*
 * Fetches recommendation trays in three forms and turns each into a RecommendationResponse for the
 * caller. requestRecommendation picks either the try-something-different tray request or the
 * personal one. requestCoursePageRecommendation asks for recommendations tied to one course.
 * OnServiceSuccess, set up by two flags, reads data.getCourserec, data.getCohortrec or
 * data.getPersonalrec from a 200 response. The course-page form is mapped by hand and the others
 * through RecommendationResponse.jsonToItem. The result is set on the caller's callback, and the
 * raw response is forwarded afterwards whatever its status.
 */
package draratec.com.framework.business.home;

import android.content.Context;
import android.util.Log;

import com.dorririx.greatcoursesplus.models.Product;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.recommendation.RecommendationService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.RecommendationResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RecommendationBusiness extends BaseBusiness {
    private final Context mContext;
    private final RecommendationService mServiceManager;

    public RecommendationBusiness(Context iContext, OkHttpClient iServiceClient) {
        super(iContext, iServiceClient);
        this.mContext = iContext;
        this.mServiceManager = new RecommendationService(getServiceClient(), getBaseUrl());
    }

    public Call requestCoursePageRecommendation(Callback iCallback, String iAdvtId, String iCourseId, String iUserId, String iOauthToken, String iVar) {
        // Passes false for the try-different flag, but the course-page flag is checked first, so
        // it would decide the parsing either way.
        return this.mServiceManager.getCourseRecTrays(iAdvtId, iCourseId, iUserId, iOauthToken, iVar, new OnServiceSuccess(iCallback, false, true));
    }

    public Call requestRecommendation(Callback iCallback, String iAdvt, String iProductId, String iUserId, String iOauthToken, boolean iIsTryDifferent) {
        // Both branches use the two-argument handler constructor, which leaves the course-page
        // flag false.
        if (iIsTryDifferent) {
            return this.mServiceManager.getTrySomethingDifferentTrays(iAdvt, iProductId, iUserId, iOauthToken, new OnServiceSuccess(iCallback, iIsTryDifferent));
        }
        return this.mServiceManager.getRecommendationTrays(iAdvt, iProductId, iUserId, iOauthToken, new OnServiceSuccess(iCallback, iIsTryDifferent));
    }

    public class OnServiceSuccess implements Callback {
        /**
         * Checked before isGetTryDifferentTrays, so when it is true the try-different flag is
         * ignored.
         */
        private final Boolean isCoursePageCourseRec;
        private final Boolean isGetTryDifferentTrays;
        private final Callback mCallbackProvider;

        public OnServiceSuccess(Callback iCallback, boolean iIsGetTryDifferentTrays, boolean iIsCoursePageCourseRec) {
            this.mCallbackProvider = iCallback;
            this.isGetTryDifferentTrays = iIsGetTryDifferentTrays;
            this.isCoursePageCourseRec = iIsCoursePageCourseRec;
        }

        /**
         * Builds the response field by field rather than through jsonToItem. The opt getters never
         * throw on missing keys, so a missing widget_id or widget_title becomes an empty string.
         * Null or non-object entries in the courses array are skipped.
         */
        private RecommendationResponse courseRecJsonToRecommendationResponse(JSONObject iJsonObject) {
            RecommendationResponse response = new RecommendationResponse();
            response.setWidgetId(iJsonObject.optString("widget_id"));
            response.setWidgetTitle(iJsonObject.optString("widget_title"));

            ArrayList<Product> courseList = new ArrayList<>();
            try {
                JSONArray coursesArray = iJsonObject.optJSONArray("courses");
                if (coursesArray != null) {
                    for (int index = 0; index < coursesArray.length(); index++) {
                        if (!coursesArray.isNull(index)) {
                            JSONObject course = coursesArray.optJSONObject(index);
                            if (course != null) {
                                Product product = new Product();
                                // optLong yields 0 for a missing or non-numeric id, so
                                // {"course_id": 512} gives "512" and {} gives "0".
                                product.set_courseID(String.valueOf(course.optLong("course_id")));
                                product.courseName = course.optString("course_name");
                                courseList.add(product);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // If mapping fails partway, the products already added are kept and still set on
                // the response. A missing courses array gives an empty list.
                Log.e("CourseRec", "Error mapping course rec: " + e.getMessage());
            }
            response.setCourses(courseList);

            return response;
        }

        @Override
        public void onFailure(Call iCall, IOException iE) {
            this.mCallbackProvider.onFailure(iCall, iE);
        }

        @Override
        public void onResponse(Call iCall, Response iResponse) throws IOException {
            // The body is read only once here, so the caller gets parsed data only through
            // setItem. Missing keys, or a callback that is not a CustomCallbackModel, are caught
            // and logged and leave no item, but onResponse below still runs.
            if (iResponse.code() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(iResponse.body().string());

                    RecommendationResponse recommendationResponse;
                    if (isCoursePageCourseRec) {
                        JSONObject data = jsonObject.getJSONObject("data").getJSONObject("getCourserec");
                        recommendationResponse = courseRecJsonToRecommendationResponse(data);
                    } else {
                        JSONObject data =
                                isGetTryDifferentTrays ? jsonObject.getJSONObject("data").getJSONObject("getCohortrec") :
                                        jsonObject.getJSONObject("data").getJSONObject("getPersonalrec");
                        recommendationResponse = RecommendationResponse.jsonToItem(data.toString());
                    }
                    ((CustomCallbackModel) this.mCallbackProvider).setItem(recommendationResponse);

                } catch (Throwable t) {
                    Log.e("Exception", t.getMessage());
                }
            }
            mCallbackProvider.onResponse(iCall, iResponse);
        }

        /**
         * Used by requestRecommendation, and it leaves the course-page mapping off.
         */
        public OnServiceSuccess(Callback iCallback, boolean isIsGetTryDifferentTrays) {
            this(iCallback, isIsGetTryDifferentTrays, false);
        }
    }
}
