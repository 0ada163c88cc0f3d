/*
 * Sends lecture progress as a map under the JSON key "progress", with a long under "time". The
 * credentials come from the parent class and stay out of both Gson and Java serialization because
 * they are transient.
 */
package draratec.com.framework.models.request;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class RefreshLectureProgressRequest extends AuthenticationRequest implements Serializable {
    @SerializedName(value = "progress")
    @Expose
    private Map<String, Object> progress;

    @SerializedName(value = "time")
    @Expose
    private long time;

    public RefreshLectureProgressRequest(String email, String password, String sessionId){
        super(email, password, sessionId);
    }

    public Map<String, Object> getLectureProgress() {
        return progress;
    }

    public long getTime() {
        return time;
    }

    public void setLectureProgress(Map<String, Object> progress) {
        this.progress = progress;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The no-argument constructor leaves the credentials and progress null and the time at 0.
     */
    public RefreshLectureProgressRequest() {}
}
