/*
 * Asks for one course by integer ID and media type, with credentials inherited from the parent
 * class.
 */
package draratec.com.framework.models.request;

import draratec.com.framework.utils.StringUtil;

public class SingleCourseRequest extends AuthenticationRequest {

    /*
    Default media type
     */
    public static final String MEDIA_TYPE = "Audio";

    /*
    Requested courseID
     */
    private int courseId;

    /*
    Requested media type
     */
    private String mediaType;

    public SingleCourseRequest(String email, String password, String session) {
        super(email, password, session);
    }

    /**
     * courseId is a primitive int, so it reads 0 until setCourseId is called.
     */
    public int getCourseId() {
        return courseId;
    }

    /**
     * Falls back to "Audio" when mediaType is null or empty, so this getter never returns null or
     * an empty string.
     */
    public String getMediaType() {
        return StringUtil.stringIsNullOrEmpty(mediaType) ? MEDIA_TYPE : mediaType;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
