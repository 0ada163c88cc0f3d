/*
 * Requests one professor's details from a fixed professor endpoint. getProfessor builds the URL
 * from the id and hands an empty AuthenticationRequest, the URL and the callback to the inherited
 * createPreFilter helper. It returns the Call that the helper's doBaseCall produces.
 */
package draratec.com.framework.data.professor;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class ProfessorCourseService extends BaseService {

    public ProfessorCourseService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public ProfessorCourseService() {}

    /**
     * Appends the trimmed id to the base constant. A null id throws inside the try, so the stack
     * trace is printed and null is returned instead of a URL.
     */
    private String getProfessorUrl(String professorId) {
        try {
            return DraratecServiceConstants.DRARATEC_PLUS_PROFESSOR_BASE_URL + professorId.trim();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Get the professor with the given id
     */
    public Call getProfessor(Callback callback, String professorId) {

        AuthenticationRequest  req = new AuthenticationRequest();

        String url = getProfessorUrl(professorId);

        Call result = createPreFilter(req, url, callback).doBaseCall();
        return result;
    }
}
