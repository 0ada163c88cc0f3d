/*
 * Builds a lecture search URL from free text and sends it through PreFilterHandler.doSearchCall,
 * which adds no session header. The trimmed text is URL-encoded, with spaces becoming plus signs,
 * and placed between the lecture method and suffix constants. Statuses other than 200, 201, 204
 * and 403 reach the callback as failures.
 */
package draratec.com.framework.data.search;

import java.net.URLEncoder;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class SearchLectureService extends BaseService {

    public SearchLectureService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public SearchLectureService() {
    }

    private String getSearchUrl(String searchText) {
        String searchUrl;

        // An exception here, for example from a null searchText, is printed and leaves searchUrl
        // null for searchLecture to pass on.
        try{
            searchUrl = getSearchBaseUrl() + DraratecServiceConstants.SEARCH_LECTURES_METHOD +
                    URLEncoder.encode(searchText.trim(), "UTF-8") + DraratecServiceConstants.SEARCH_LECTURES_SUFFIX_METHOD;
        } catch (Exception e){
            e.printStackTrace();

            searchUrl = null;
        }

        return searchUrl;
    }

    public Call searchLecture(Callback callback, String searchText) {
        String url = getSearchUrl(searchText);
        PreFilterHandler preFilter = createPreFilter(new AuthenticationRequest(), url, callback);

        return preFilter.doSearchCall();
    }
}
