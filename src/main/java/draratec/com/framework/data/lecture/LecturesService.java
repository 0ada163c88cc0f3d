/*
 * Builds HTTP requests for course data, lecture progress and link shortening, and sends them
 * through the OkHttpClient held by BaseService. Each method returns the Call so the caller can
 * cancel it, and results arrive only through the given Callback. Course and progress requests go
 * through BaseService's createPreFilter and doBaseCall. The shortening request is a plain GET sent
 * directly with enqueue.
 */
package draratec.com.framework.data.lecture;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.service.BaseService;
import draratec.com.framework.models.request.AuthenticationRequest;
import draratec.com.framework.models.request.RefreshLectureProgressRequest;
import draratec.com.framework.models.request.SingleCourseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LecturesService extends BaseService {
    /**
     * Base Constructor
     */
    public LecturesService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }


    /**
     * Gets a Shortened Version of the URL from Bit.ly
     */
    public Call getShortenedLink(String fullPathUrl, final Callback cb) {
        // The full URL is URL-encoded into the uri parameter, and format=txt asks for a
        // plain-text reply.
        String url = "https://api-ssl.bitly.com/v3/shorten?login=BITLY_LOGIN&apiKey=BITLY_API_KEY&uri={url}&format=txt"
                .replace("{url}", encodeQueryValue(fullPathUrl));

        Request shortenRequest = simpleGetRequest(url);
        // newCall uses the shared client, and enqueue sends the request on OkHttp's dispatcher
        // threads, so this method returns before any reply reaches cb.
        Call serviceClient = getServiceClient().newCall(shortenRequest);

        serviceClient.enqueue(cb);
        return serviceClient;
    }

    /**
     * Requests a single course
     */
    public Call getSingleCourse(SingleCourseRequest courseRequest, final Callback cb) {
        // The course id and media type replace every {id} and {type} placeholder in the path
        // appended to the base URL. For example, course id 3 turns each {id} into 3. A null media
        // type makes String.replace throw.
        String url = (getBaseUrl() + DraratecServiceConstants.SINGLE_COURSE_METHOD)
                .replace("{id}", "" + courseRequest.getCourseId())
                .replace("{type}", courseRequest.getMediaType());

        return createPreFilter(courseRequest, url, cb).doBaseCall();
    }

    /**
     * Requests a lecture progress update
     */
    public Call requestLectureProgressUpdate(RefreshLectureProgressRequest courseRequest, String sessionId, final Callback cb) {
        // The progress URL is a fixed constant, not built from the base URL. The session id
        // travels in an AuthenticationRequest that is passed alongside the progress request.
        String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL;
        AuthenticationRequest request = new AuthenticationRequest();
        request.setSessionId(sessionId);

        return createPreFilter(request, url, courseRequest, cb).doBaseCall();
    }

    public LecturesService() {}

    private static String encodeQueryValue(String value) {
        try {
            // UTF-8 support is required of every Java platform, so the checked exception is
            // rethrown as unchecked rather than declared. Spaces become plus signs and reserved
            // characters become percent escapes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
