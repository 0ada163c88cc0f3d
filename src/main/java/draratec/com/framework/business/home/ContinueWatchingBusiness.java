/*
 * Fetches continue-watching or watchlist-progress products and caches a trimmed copy as JSON in
 * shared preferences. Both request methods pass the caller's callback through OnServiceSuccess. On
 * a 200 response it parses a ProductResponse and cuts its product list to at most 20. It then
 * writes the response under the PRODUCTS key of the PRODUCTSPROGRESS preferences and sets it on
 * the caller's callback. The caller's callback then receives the raw response, whatever its
 * status.
 */
package draratec.com.framework.business.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.tray.TrayService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.ProductResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ContinueWatchingBusiness extends BaseBusiness {
    private final Context mContext;
    private final TrayService mServiceManager;

    public ContinueWatchingBusiness(Context iContext, OkHttpClient iServiceClient) {
        super(iContext, iServiceClient);
        this.mContext = iContext;
        this.mServiceManager = new TrayService(getServiceClient(), getBaseUrl());
    }

    /**
     * Static accessor the inner callback uses to reach the context when it opens shared
     * preferences.
     */
    public static Context getContext(ContinueWatchingBusiness iInstance) {
        return iInstance.mContext;
    }

    public Call requestContinueWatching(Callback iCallback, String iAdv) {
        return this.mServiceManager.getContinueWatching(iAdv, new OnServiceSuccess(iCallback));
    }

    /**
     * Uses the same handler as requestContinueWatching, so a successful watchlist-progress
     * response also overwrites the cached PRODUCTS entry.
     */
    public Call requestProgressForWatchlist(Callback iCallback, String iAdv) {
        return this.mServiceManager.getProgressForWatchlist(iAdv, new OnServiceSuccess(iCallback));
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
            // The body can be read only once, so the caller must use the item set below. For a 200
            // response the caller's callback must be a CustomCallbackModel.
            if (iResponse.code() == 200) {
                ProductResponse productResponse = ProductResponse.jsonToItem(iResponse.body().string());
                // Keeps at most 20 products, bounded by getTotalCount and by the number returned.
                // A total of 35 keeps the first 20, and a total of 7 keeps the first 7.
                productResponse.setProducts(
                        productResponse.getTotalCount() > 20 ?
                                productResponse.getProducts().subList(0, Math.min(20, productResponse.getProducts().size())) :
                                productResponse.getProducts().subList(0, Math.min(productResponse.getTotalCount(), productResponse.getProducts().size())));
                // Each successful response replaces the previous "PRODUCTS" JSON.
                SharedPreferences preferences = ContinueWatchingBusiness.getContext(ContinueWatchingBusiness.this).getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("PRODUCTS", new Gson().toJson(productResponse));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the callback below does not wait on storage.
                editor.apply();
                ((CustomCallbackModel) this.mCallbackProvider).setItem(productResponse);
            }
            this.mCallbackProvider.onResponse(iCall, iResponse);
        }
    }
}
