/*
 * Requests one course's details over OkHttp and stores the parsed result locally before handing it
 * to the caller. requestCourseDetails wraps the caller's callback in OnServiceSuccess. On a 200
 * response, that wrapper parses the body into a CourseDetailsResponse, saves a non-null result
 * through CourseDetailsData and sets it on the caller's callback. Failures and every response,
 * whatever its status, then reach the caller's callback unchanged.
 */
package draratec.com.framework.business.coursedetails;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.coursedetails.CourseDetailsData;
import draratec.com.framework.data.coursedetails.CourseDetailsService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.CourseDetailsResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class CourseDetailsBusiness extends BaseBusiness {
    /**
     * Field initializers run after super(iContext, iServiceClient) has returned, so
     * getServiceClient and getBaseUrl are read only once the BaseBusiness constructor has run.
     */
    private final CourseDetailsService mServiceManager = new CourseDetailsService(getServiceClient(), getBaseUrl());
    private final CourseDetailsData mDataManager = new CourseDetailsData();

    public CourseDetailsBusiness(Context iContext, OkHttpClient iServiceClient) {
        super(iContext, iServiceClient);
    }

    public static CourseDetailsData getDataManager(CourseDetailsBusiness iInstance) {
        return iInstance.mDataManager;
    }

    public Call requestCourseDetails(Callback iCallback, String iProductId) {
        return this.mServiceManager.getCourseDetails(new OnServiceSuccess(iCallback), iProductId);
    }

    public class OnServiceSuccess implements Callback {
        private final Callback mCallbackProvider;


        public OnServiceSuccess(Callback iCallback) {
            this.mCallbackProvider = iCallback;
        }

        @Override
        public void onFailure(Call iCall, IOException iE) {
            this.mCallbackProvider.onFailure(iCall, iE);
        }

        @Override
        public void onResponse(Call iCall, Response iResponse) throws IOException {
            // Only a 200 response is parsed, and the caller's callback must then be a
            // CustomCallbackModel or the cast below throws. Reading the body consumes it, so the
            // caller should take the parsed item from setItem rather than from the body.
            if (iResponse.code() == 200) {
                CourseDetailsResponse courseDetailResponse = CourseDetailsResponse.jsonToItem(iResponse.body().string());
                if (courseDetailResponse != null) {
                    CourseDetailsBusiness.getDataManager(CourseDetailsBusiness.this).createItem(courseDetailResponse);
                }
                ((CustomCallbackModel) this.mCallbackProvider).setItem(courseDetailResponse);
            }

            mCallbackProvider.onResponse(iCall, iResponse);
        }
    }
}
