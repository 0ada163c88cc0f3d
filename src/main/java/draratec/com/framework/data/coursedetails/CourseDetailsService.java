/*
 * Requests course details over HTTP: the caller's request text is appended to the course base URL
 * and sent with a fresh AuthenticationRequest through createPreFilter and doBaseCall, with the
 * result handed to the callback.
 */
package draratec.com.framework.data.coursedetails;

import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class CourseDetailsService extends BaseService {
    public CourseDetailsService() {
        super();
    }

    public CourseDetailsService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    private String getCourseDetailsUrl() {
        String url = null;
        try {
            url = getCourseBaseUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public Call getCourseDetails(Callback callback, String request) {
        // request is appended as-is, so it must hold the whole path or query that follows the
        // course base URL.
        String url = getCourseDetailsUrl() + request;
        return createPreFilter(new AuthenticationRequest(), url, callback).doBaseCall();
    }
}
