/*
 * Loads home-page data over OkHttp: the full or limited home page, and the full or limited tray
 * order, the full one taking an iAdvtId argument. Every request wraps the caller's callback in
 * OnServiceSuccess. On a 200 response it parses a HomeResponse, adds its trays to TrayData when
 * present and sets the response on the caller's callback. It then forwards the raw response,
 * whatever its status.
 */
package draratec.com.framework.business.home;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.tray.TrayData;
import draratec.com.framework.data.tray.TrayService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.HomeResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HomeBusiness extends BaseBusiness {
    /**
     * Built in a field initializer, which runs after super(iContext, iServiceClient) has returned,
     * so getServiceClient and getBaseUrl are read after the BaseBusiness constructor.
     */
    private final TrayService mServiceManager = new TrayService(getServiceClient(), getBaseUrl());
    private final TrayData mDataManager = new TrayData();

    public HomeBusiness(Context iContext, OkHttpClient iServiceClient) {
        super(iContext, iServiceClient);
    }

    public static TrayData getDataManager(HomeBusiness iInstance) {
        return iInstance.mDataManager;
    }

    public Call requestHomeLimitedPage(Callback iCallback) {
        return this.mServiceManager.getHomeLimitedPage(new OnServiceSuccess(iCallback));
    }

    public Call requestHomeLimitedTraysOrder(Callback iCallback) {
        return this.mServiceManager.getHomeLimitedTraysOrder(new OnServiceSuccess(iCallback));
    }

    public Call requestHomePage(Callback iCallback) {
        return this.mServiceManager.getHomePage(new OnServiceSuccess(iCallback));
    }

    public Call requestHomeTraysOrder(String iAdvtId, Callback iCallback) {
        return this.mServiceManager.getHomeTraysOrder(iAdvtId, new OnServiceSuccess(iCallback));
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
            if (iResponse.code() == 200) {
                HomeResponse homeRes = HomeResponse.jsonToItem(iResponse.body().string());
                // A response without trays still reaches the caller through setItem, and only the
                // local tray store is skipped. The body is consumed here, so the caller should use
                // the item, not the body.
                if (homeRes.getTrays() != null) {
                    HomeBusiness.getDataManager(HomeBusiness.this).addItemsRange(homeRes.getTrays());
                }
                ((CustomCallbackModel) this.mCallbackProvider).setItem(homeRes);
            }
            mCallbackProvider.onResponse(iCall, iResponse);
        }
    }
}
