package draratec.com.framework.data.tray;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import unnamed.ProgressUpdateResult;
import unnamed.ResultCallback;
import unnamed.ColorScheme;

public class TrayService extends BaseService {

    public TrayService() {
    }

    public TrayService(ColorScheme item, String url) {
        super(item, url);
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

    public  ProgressUpdateResult getContinueWatching(String cookie,
                                                            ResultCallback resultCallback) {

                // Built only from constants rather than getBaseUrl, so the base URL given to the
                // constructor does not affect it. The {limit} placeholder becomes 500.
                String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL
                                + DraratecServiceConstants.LECTURE_PROGRESS_CWT_METHOD.replace("{limit}", "500");
                AuthenticationRequest authenticationRequest = new AuthenticationRequest();
                // The cookie is sent as the session id. The home, tray-order and limited-page
                // requests set none.
                authenticationRequest.setSessionId(cookie);
                ProgressUpdateResult result = createPreFilter(authenticationRequest, url, resultCallback)
                                .doBaseCall();
                return result;

    }

    public ProgressUpdateResult getHomeLimitedPage(ResultCallback resultCallback){
        String url = getHomeLimitedPageUrl();
        AuthenticationRequest req = new AuthenticationRequest();
        ProgressUpdateResult result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    public ProgressUpdateResult getHomeLimitedTraysOrder(ResultCallback resultCallback){
        String url = DraratecServiceConstants.DRARATEC_PLUS_TRAYS_LIMITED_ORDER_URL;
        AuthenticationRequest req = new AuthenticationRequest();
        ProgressUpdateResult result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    public ProgressUpdateResult getHomePage(ResultCallback resultCallback){
        String url = getHomePageUrl();
        AuthenticationRequest req = new AuthenticationRequest();
        ProgressUpdateResult result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }

    /**
     * Unlike the other calls, the caller supplies the full URL here.
     */
    public ProgressUpdateResult getHomeTraysOrder(String url,ResultCallback resultCallback){
        AuthenticationRequest req = new AuthenticationRequest();
        ProgressUpdateResult result = createPreFilter(req,url,resultCallback).doBaseCall();
        return result;
    }


    public  ProgressUpdateResult getProgressForWatchlist(String cookie, ResultCallback resultCallback) {
        // Same progress URL as getContinueWatching, but without the CWT method suffix and its
        // limit.
        String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL;
        AuthenticationRequest authenticationRequest = new AuthenticationRequest();
        authenticationRequest.setSessionId(cookie);
        ProgressUpdateResult result = createPreFilter(authenticationRequest, url, resultCallback)
                .doBaseCall();
        return result;
    }

}
