/*
 * Issues course, tray, user and password-reset requests through MdlService. Listing requests go
 * through OnServiceSuccess. On a 200 response it takes the object under data.getMDLCourses or
 * data.getWebUserCourses, parses it into an MdlResponse and sets it on the caller's callback. The
 * other requests go through OnCommonServiceSuccess, which forwards results untouched. Both
 * handlers pass the raw response on to the caller, whatever its status.
 */
package draratec.com.framework.business.home;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.constants.BaseEnums;
import draratec.com.framework.data.mdl.MdlService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.MdlResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class MdlBusiness extends BaseBusiness {
    private final Context mContext;
    private final MdlService mServiceManager;

    public MdlBusiness(Context iContext, OkHttpClient iServiceClient) {
        super(iContext, iServiceClient);
        this.mContext = iContext;
        this.mServiceManager = new MdlService(getServiceClient(), getBaseUrl());
    }

    /**
     * Password reset, single-course and user lookups leave the body unread, so the caller can
     * parse it itself.
     */
    public Call requestForgotPwd(Callback iCallback, String iUser, String iAdvt) {
        return this.mServiceManager.sendForgotPwd(iUser, iAdvt, new OnCommonServiceSuccess(iCallback));
    }

    public Call requestGetMdlCourse(Callback iCallback, String iAdvt, String iProductId, String iMdlId) {
        return this.mServiceManager.getMdlCourse(iAdvt, iProductId, iMdlId, new OnCommonServiceSuccess(iCallback));
    }

    public Call requestGetMdlUser(Callback iCallback, String iAdvt, String iUser) {
        return this.mServiceManager.getMdlUser(iAdvt, iUser, new OnCommonServiceSuccess(iCallback));
    }

    /**
     * Both requestMdlCourses overloads read data.getMDLCourses, while requestMdlTrays reads
     * data.getWebUserCourses.
     */
    public Call requestMdlCourses(Callback iCallback, String iAdvt, String iProductId, Integer iCurrentPage, Integer iTotalPages, BaseEnums.MDL_SORT iSort, String iSearchKeyword, Integer iCategoryId) {
        return this.mServiceManager.getMDLCourses(iAdvt, iCurrentPage, iTotalPages, iProductId, iSort, iSearchKeyword, iCategoryId, new OnServiceSuccess(iCallback, true));
    }

    public Call requestMdlTrays(Callback iCallback, String iAdvt, String iProductId, String iClassification, Integer iCurrentPage, Integer iTotalPages, BaseEnums.MDL_SORT iSort, String iSearchKeyword, Integer iCategoryId) {
        return this.mServiceManager.getMdlTrays(iAdvt, iProductId, iCurrentPage, iTotalPages, iClassification, iSort, new OnServiceSuccess(iCallback, false), iSearchKeyword, iCategoryId);
    }

    /**
     * This overload takes iCohortId and iMdlId instead of paging, sorting and search values, but
     * parses the same getMDLCourses object.
     */
    public Call requestMdlCourses(Callback iCallback, String iAdvt, String iMdlId, Integer iCohortId) {
        return this.mServiceManager.getMDLCourses(iAdvt, iCohortId, iMdlId, new OnServiceSuccess(iCallback, true));
    }

    public class OnServiceSuccess implements Callback {
        private final Callback mCallbackProvider;
        /**
         * Chooses which key under data holds the payload, and the constructor always overwrites
         * this false default.
         */
        private Boolean isGetMdlCourses = Boolean.valueOf(false);

        public OnServiceSuccess(Callback iCallback, boolean iIsGetMdlCourses) {
            this.mCallbackProvider = iCallback;
            this.isGetMdlCourses = Boolean.valueOf(iIsGetMdlCourses);
        }

        @Override
        public void onFailure(Call iCall, IOException iE) {
            this.mCallbackProvider.onFailure(iCall, iE);
        }

        @Override
        public void onResponse(Call iCall, Response iResponse) throws IOException {
            if (iResponse.code() == 200) {
                // A missing key, malformed JSON or a callback that is not a CustomCallbackModel is
                // caught and logged. The item is then left unset, but onResponse below still runs,
                // so the caller must allow for no item.
                try {
                    // Reading the body consumes it, so the caller gets the parsed data only
                    // through setItem.
                    JSONObject jsonObject = new JSONObject(iResponse.body().string());

                    JSONObject data = this.isGetMdlCourses ?
                            jsonObject.getJSONObject("data").getJSONObject("getMDLCourses") :
                            jsonObject.getJSONObject("data").getJSONObject("getWebUserCourses");

                    MdlResponse mdlResponse = MdlResponse.jsonToItem(data.toString());
                    ((CustomCallbackModel) this.mCallbackProvider).setItem(mdlResponse);

                } catch (Throwable t) {
                    Log.e("Exception", t.getMessage());
                }
            }
            mCallbackProvider.onResponse(iCall, iResponse);
        }
    }

    /**
     * Pass-through wrapper that neither reads the body nor sets an item.
     */
    public class OnCommonServiceSuccess implements Callback {
        private final Callback mCallbackProvider;

        public OnCommonServiceSuccess(Callback iCallback) {
            this.mCallbackProvider = iCallback;
        }

        @Override
        public void onFailure(Call iCall, IOException iE) {
            this.mCallbackProvider.onFailure(iCall, iE);
        }

        @Override
        public void onResponse(Call iCall, Response iResponse) throws IOException {
            this.mCallbackProvider.onResponse(iCall, iResponse);
        }
    }

}
