package draratec.com.framework.business.category;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.category.CategoryService;
import draratec.com.framework.data.tray.TrayData;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.CategoryResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Used to get categories pages from the service and store them in the local database
 */
public class CategoryBusiness extends BaseBusiness {
    private final CategoryService mServiceManager;
    private final TrayData mDataManager;

    /**
     * Create a new instance of CategoryBusiness with default properties
     *
     * @param applicationContext its package name selects the base url
     * @param serviceClient      the service client
     */
    public CategoryBusiness(Context applicationContext, OkHttpClient serviceClient) {
        super(applicationContext, serviceClient);
        // The superclass constructor has already chosen the base url, so the service is built with
        // the url for this package.
        mServiceManager = new CategoryService(getServiceClient(), getBaseUrl());
        mDataManager = new TrayData();
    }

    /**
     * Get service data manager
     *
     * @return TrayData
     */
    public static TrayData getDataManager(CategoryBusiness instance) {
        return instance.mDataManager;
    }

    /**
     * Get the root categories page {@link CategoryResponse} from the server and get the request's progress
     *
     * @param callbackProvider the callback provider, which is a {@link Callback} and {@link CustomCallbackModel}
     * @return {@link Call} of request's progress
     */
    public Call requestCategoriesPage(Callback callbackProvider) {
        // Responses pass through OnServiceSuccess, so trays are stored before the caller's
        // callback runs.
        return mServiceManager.getCategoryPage(new OnServiceSuccess(callbackProvider));
    }

    /**
     * Get a subcategories page {@link CategoryResponse} from the server and get the request's progress
     *
     * @param parentCategoryId the category id of which subCategories we are interested in
     * @param callbackProvider the callback provider, which is a {@link Callback} and {@link CustomCallbackModel}
     * @return {@link Call} of request's progress
     */
    public Call requestSubCategoriesPage(String parentCategoryId, Callback callbackProvider) {
        // The parent id is handed on as given; the response is handled the same way as the root
        // page.
        return mServiceManager.getSubCategoryPage(parentCategoryId, new OnServiceSuccess(callbackProvider));
    }

    /**
     * Used to add callback, for service responses to execute the database business
     */
    public class OnServiceSuccess implements Callback {
        private final Callback mCallbackProvider;

        public OnServiceSuccess(Callback callbackProvider) {
            this.mCallbackProvider = callbackProvider;
        }

        @Override
        public void onFailure(Call progressUpdateResult, IOException e) {

            // A failure stores nothing and goes straight to the provider.
            mCallbackProvider.onFailure(progressUpdateResult, e);
        }

        @Override
        public void onResponse(Call progressUpdateResult, Response apiResponse) throws IOException {
            // Only a 200 response is parsed and stored. Any other code reaches the provider
            // unchanged, with no item set. The provider must be a CustomCallbackModel, or the cast
            // below throws ClassCastException.
            if (apiResponse.code() == 200) {
                CategoryResponse categoryResponse = CategoryResponse.jsonToItem(apiResponse.body().string());
                // A page with no trays still reaches setItem; only the storing is skipped.
                if (categoryResponse.getTrays() != null)
                    getDataManager(CategoryBusiness.this).addItemsRange(categoryResponse.getTrays());

                ((CustomCallbackModel) mCallbackProvider).setItem(categoryResponse);
            }
            // This always runs, and on success it runs after storing and setItem, so the provider
            // can read the item at once.
            mCallbackProvider.onResponse(progressUpdateResult, apiResponse);
        }
    }
}
