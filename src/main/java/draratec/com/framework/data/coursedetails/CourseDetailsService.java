package draratec.com.framework.data.coursedetails;

import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import unnamed.ColorScheme;
import unnamed.ProgressUpdateResult;
import unnamed.ResponseCallback;

public class CourseDetailsService extends BaseService {
    public CourseDetailsService() {
        super();
    }

    public CourseDetailsService(ColorScheme colorScheme, String baseUrl) {
        super(colorScheme, baseUrl);
    }

    /**
     * Returns null if getCourseBaseUrl throws. The failure is only printed.
     */
    private String getCourseDetailsUrl() {
        String url = null;
        try {
            url = getCourseBaseUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The request string is appended directly to the course base URL, so it must carry its own
     * path or query separators.
     */
    public ProgressUpdateResult getCourseDetails(ResponseCallback callback, String request) {
        String url = getCourseDetailsUrl() + request;
        return createPreFilter(new AuthenticationRequest(), url, callback).doBaseCall();
    }
}
