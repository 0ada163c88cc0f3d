package unnamed;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import draratec.com.framework.constants.DraratecServiceConstants;

public class ApiUrlHelper {
    /** The subscription service below the base URL (configured path or the built-in one). */
    public static String getSubscribeUrl(UrlConfig url, DraraTecPlusApplication app) {
        return DraratecServiceConstants.getDraratecPlusUrl(url.getBaseUrl(), "wondriumSubscription", "rest/all/V1/subscription/mine");
    }
}
