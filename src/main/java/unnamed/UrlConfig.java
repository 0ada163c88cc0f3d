/*
 * Exposes the service base URLs held by the static Configuration, and derives the preflight
 * endpoint from the m2web base URL.
 */
package unnamed;

import android.content.Context;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.DraratecServiceConstants;

/** The service base URLs of the loaded configuration (its Base_URLS section). */
public class UrlConfig {
    /**
     * Every constructor call overwrites this shared field, so it holds the context of the most
     * recently created instance.
     */
    public static Context mContext;
    private final Context context;

    public UrlConfig(Context context) {
        this.context = context;
        mContext = context;
    }

    public Context getContext() {
        return context;
    }

    public String baseUrl() {
        return Configuration.getBaseURLS().getM2webBaseUrl();
    }

    public String getBaseUrl() {
        return baseUrl();
    }

    public String getM2ApiUrl() {
        return Configuration.getBaseURLS().getM2apiBaseUrl();
    }

    /**
     * Built on baseUrl(), so it follows the m2web base URL rather than the m2api one.
     */
    public String preflightUrl() {
        return DraratecServiceConstants.getDraratecPlusUrl(baseUrl(), "wondriumPreflight", "rest/V1/preflight");
    }
}
