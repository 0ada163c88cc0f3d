// Stand-in for the not-served android-networking library: hands the work to OkHttp.
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    private final Response response;
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(Throwable cause, Response response, int errorCode, String errorBody, String errorDetail) {
        super(cause);
        this.response = response;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public Response getResponse() {
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
