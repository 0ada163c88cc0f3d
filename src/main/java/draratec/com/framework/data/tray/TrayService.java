package draratec.com.framework.data.tray;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class TrayService extends BaseService {

    public TrayService() {
    }

    public TrayService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    /**
     * If getBaseUrl throws, the exception is only printed and null is returned, so
     * getHomeLimitedPage then passes a null URL to createPreFilter.
     */
    private String getHomeLimitedPageUrl() {
        String newUrl = null;
        try{
            newUrl = this.getBaseUrl() + DraratecServiceConstants.HOME_LIMITED_METHOD;
        }catch (Exception e){
            e.printStackTrace();
        }
        return newUrl;

    }

    /**
     * Same fallback as getHomeLimitedPageUrl: any exception yields a null URL for getHomePage.
     */
    private String getHomePageUrl() {
        String newUrl = null;
        try{
            newUrl = this.getBaseUrl() + DraratecServiceConstants.HOME_METHOD;
        }catch (Exception e){
            e.printStackTrace();
        }
        return newUrl;
    }

    public  Call getContinueWatching(String cookie,
                                                            Callback resultCallback) {

                // Built only from constants rather than getBaseUrl, so the base URL given to the
                // constructor does not affect it. The {limit} placeholder becomes 500.
                String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL
                                + DraratecServiceConstants.LECTURE_PROGRESS_CWT_METHOD.replace("{limit}", "500");
                AuthenticationRequest authenticationRequest = new AuthenticationRequest();
                // The cookie is sent as the session id. The home, tray-order and limited-page
                // requests set none.
                authenticationRequest.setSessionId(cookie);
                Call result = createPreFilter(authenticationRequest, url, resultCallback)
                                .doBaseCall();
                return result;

    }

    public Call getHomeLimitedPage(Callback resultCallback){
        String url = getHomeLimitedPageUrl();
        AuthenticationRequest req = new AuthenticationRequest();
        Call result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    public Call getHomeLimitedTraysOrder(Callback resultCallback){
        String url = DraratecServiceConstants.DRARATEC_PLUS_TRAYS_LIMITED_ORDER_URL;
        AuthenticationRequest req = new AuthenticationRequest();
        Call result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    public Call getHomePage(Callback resultCallback){
        String url = getHomePageUrl();
        AuthenticationRequest req = new AuthenticationRequest();
        Call result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    /**
     * Unlike the other calls, the caller supplies the full URL here.
     */
    public Call getHomeTraysOrder(String url,Callback resultCallback){
        AuthenticationRequest req = new AuthenticationRequest();
        Call result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }


    public  Call getProgressForWatchlist(String cookie, Callback resultCallback) {
        // Same progress URL as getContinueWatching, but without the CWT method suffix and its
        // limit.
        String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL;
        AuthenticationRequest authenticationRequest = new AuthenticationRequest();
        authenticationRequest.setSessionId(cookie);
        Call result = createPreFilter(authenticationRequest, url, resultCallback)
                .doBaseCall();
        return result;
    }

}
