/*
 * Holds the Code, Error and Message values that the response classes extending it inherit. Under
 * Gson's default naming, each is read from a JSON key of the same capitalized name.
 */
package draratec.com.framework.models.response;

import com.google.gson.annotations.Expose;

public class GenericResponse {

    @Expose
    private Integer Code;

    @Expose
    private String Error;

    @Expose
    private String Message;

    public Integer getCode() {
        return Code;
    }

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    public void setError(String error) {
        Error = error;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
