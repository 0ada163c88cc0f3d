/*
 * Loads the professors of one course from the remote service. getProfessorList builds the URL from
 * the course request and passes it, with the request's session id, to the inherited
 * sessionGetRequest. It then enqueues the request on the shared client and returns the Call.
 */
package draratec.com.framework.data.professor;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.SingleCourseRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ProfessorService extends BaseService {

    public ProfessorService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public ProfessorService() {}

    private String getProfessorListUrl(SingleCourseRequest courseRequest) {
        try {
            // Fills the {id} placeholder in the list path with the course id; for course 42, the
            // text 42 takes the placeholder's place. A null courseRequest throws inside the try,
            // so the stack trace is printed and null is returned.
            return (getBaseUrl() + DraratecServiceConstants.GET_PROFESSOR_LIST).replace("{id}", String.valueOf(courseRequest.getCourseId()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Get the list of professors for a course
     */
    public Call getProfessorList(SingleCourseRequest courseRequest, Callback callback) {

        // The session id comes from the same request object as the course id, so both must be set
        // before this call.
        Request request = sessionGetRequest(getProfessorListUrl(courseRequest), courseRequest.getSessionId());
        Call call = getServiceClient().newCall(request);
        call.enqueue(callback);
        return call;
    }
}
