package draratec.com.framework.business;

import android.content.Context;

import draratec.com.framework.constants.DraratecServiceConstants;

import okhttp3.OkHttpClient;

/**
 * Base for the business classes; it holds the service client and the base url that subclass
 * constructors hand to their service objects.
 */
public class BaseBusiness {
    private final OkHttpClient mServiceClient;
    private String mBaseUrl;

    /**
     * Create a new instance of BaseBusiness with default properties
     */
    public BaseBusiness() {
        // This constructor always uses a new client and the stage url, whatever package is
        // running.
        this.mServiceClient = new OkHttpClient();
        mBaseUrl = DraratecServiceConstants.DRARATEC_BASE_URL_STAGE;
    }

    /**
     * Create a new instance of BaseBusiness with given properties
     *
     * @param applicationContext its package name selects the base url
     * @param serviceClient      the service client
     */
    public BaseBusiness(Context applicationContext, OkHttpClient serviceClient) {
        this.mServiceClient = serviceClient;
        // Any package not listed, including the release package, gets the secure plus url; only
        // the two listed packages get the stage url.
        switch (applicationContext.getPackageName()) {
            case "com.dorririx.greatcoursesplus":
            default:
                mBaseUrl = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE;
                break;
            case "draratec.tgcplus.android.ext":
            case "draratec.tgcplus.android.internal":
                mBaseUrl = DraratecServiceConstants.DRARATEC_BASE_URL_STAGE;
                break;
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public OkHttpClient getServiceClient() {
        return mServiceClient;
    }

    /**
     * Service objects already built by subclass constructors keep the url they were given, so this
     * does not change their requests.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
