/*
 * Builds the category and subcategory endpoint URLs from the base URL and issues authenticated
 * HTTP calls for them. Each public method forms its URL, wraps it with a fresh
 * AuthenticationRequest and the caller's callback through createPreFilter, and returns the Call
 * that doBaseCall produces, so the response is handed to that callback.
 */
package draratec.com.framework.data.category;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class CategoryService extends BaseService {
    public CategoryService() {
        super();
    }

    public CategoryService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    private String getCategoryPageUrl() {
        // If building the URL throws, the exception is only printed and null is returned to the
        // caller.
        String url = null;
        try {
            url = getBaseUrl() + DraratecServiceConstants.ALL_CATEGORIES_METHOD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private String getSubCategoryPageUrl(String categoryId) {
        String url = null;
        try {
            // categoryId is appended right after the subcategory path with no separator or
            // encoding, so it must already be in URL form.
            url = getBaseUrl() + DraratecServiceConstants.ALL_SUBCATEGORIES_METHOD + categoryId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public Call getCategoryPage(Callback callback) {
        String url = getCategoryPageUrl();
        return createPreFilter(new AuthenticationRequest(), url, callback).doBaseCall();
    }

    public Call getSubCategoryPage(String categoryId, Callback callback) {
        String url = getSubCategoryPageUrl(categoryId);
        return createPreFilter(new AuthenticationRequest(), url, callback).doBaseCall();
    }
}
