package draratec.com.framework.business.home;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.tray.TrayData;
import draratec.com.framework.data.tray.TrayService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.HomeResponse;

import unnamed.ColorScheme;
import unnamed.ApiResponse;
import unnamed.ProgressUpdateResult;
import unnamed.ResponseCallback;

/**
 * Loads home page and tray-order data. On success, trays are saved through TrayData before the
 * callback runs.
 */
public class HomeBusiness extends BaseBusiness {
    /**
     * Initialised after the BaseBusiness constructor, which supplies the client and base URL.
     */
    private final TrayService mServiceManager = new TrayService(getServiceClient(), getBaseUrl());
    private final TrayData mDataManager = new TrayData();

    public HomeBusiness(Context iContext, ColorScheme iScheme) {
        super(iContext, iScheme);
    }

    public static TrayData getDataManager(HomeBusiness iInstance) {
        return iInstance.mDataManager;
    }

    /**
     * All four requests share one handler, so every 200 response is parsed as a HomeResponse.
     */
    public ProgressUpdateResult requestHomeLimitedPage(ResponseCallback iCallback) {
        return this.mServiceManager.getHomeLimitedPage(new OnServiceSuccess(iCallback));
    }

    public ProgressUpdateResult requestHomeLimitedTraysOrder(ResponseCallback iCallback) {
        return this.mServiceManager.getHomeLimitedTraysOrder(new OnServiceSuccess(iCallback));
    }

    public ProgressUpdateResult requestHomePage(ResponseCallback iCallback) {
        return this.mServiceManager.getHomePage(new OnServiceSuccess(iCallback));
    }

    public ProgressUpdateResult requestHomeTraysOrder(String iAdvtId, ResponseCallback iCallback) {
        return this.mServiceManager.getHomeTraysOrder(iAdvtId, new OnServiceSuccess(iCallback));
    }

    public class OnServiceSuccess implements ResponseCallback {
        private final ResponseCallback mCallbackProvider;

        public OnServiceSuccess(ResponseCallback iCallback) {
            this.mCallbackProvider = iCallback;
        }

        @Override
        public void onFailure(ProgressUpdateResult iCall, IOException iE) {
            this.mCallbackProvider.onFailure(iCall, iE);
        }

        @Override
        public void onResponse(ProgressUpdateResult iCall, ApiResponse iResponse) {
            if (iResponse.code == 200) {
                HomeResponse homeRes = HomeResponse.jsonToItem(iResponse.body.string());
                // Trays are stored only when present. The response still reaches the callback
                // without them.
                if (homeRes.getTrays() != null) {
                    HomeBusiness.getDataManager(HomeBusiness.this).addItemsRange(homeRes.getTrays());
                }
                ((CustomCallbackModel) this.mCallbackProvider).setItem(homeRes);
            }
            // Forwarded for non-200 codes too, with no item set.
            mCallbackProvider.onResponse(iCall, iResponse);
        }
    }
}
