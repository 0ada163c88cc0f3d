/*
 * Builds a professor search URL from free text and sends it as an unauthenticated GET through
 * PreFilterHandler. The trimmed text is UTF-8 URL-encoded between the professor method and suffix
 * constants. The base comes from getProfessorSearchBaseUrl, which the two-argument BaseService
 * constructor sets to the same constant as the general search base.
 */
package draratec.com.framework.data.search;

import java.net.URLEncoder;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class SearchProfessorService extends BaseService {

    public SearchProfessorService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public SearchProfessorService() {
    }

    private String getSearchUrl(String searchText) {
        String searchUrl;

        // A failure while building the URL, such as a null searchText, is printed and turned into
        // a null URL.
        try{
            searchUrl = getProfessorSearchBaseUrl() + DraratecServiceConstants.SEARCH_PROFESSORS_METHOD +
                    URLEncoder.encode(searchText.trim(), "UTF-8") + DraratecServiceConstants.SEARCH_PROFESSORS_SUFFIX_METHOD;
        } catch (Exception e){
            e.printStackTrace();

            searchUrl = null;
        }

        return searchUrl;
    }

    public Call searchProfessor(Callback callback, String searchText) {
        String url = getSearchUrl(searchText);
        PreFilterHandler preFilter = createPreFilter(new AuthenticationRequest(), url, callback);

        return preFilter.doSearchCall();
    }
}
