/*
 * Runs one network request and routes its outcome. An OkHttp-typed response goes straight to the
 * request. Status 400 and above, a parse error, or any exception becomes an ANError sent through
 * deliverError on the sequential executor. The response is closed in every case.
 */
package unnamed;

import com.androidnetworking.error.ANError;

public final class RequestRunnable implements Runnable {
    public final int priority;
    public final ApiRequest request;
    public final RequestPriority listener;

    public RequestRunnable(ApiRequest apiRequest) {
        this.request = apiRequest;
        // The priority is taken from the request's sequence number when the runnable is built.
        this.priority = apiRequest.sequence;
        this.listener = this.request.requestPriority;
    }

    public static void deliverError(ApiRequest request, ANError anError) {
        ((ThreadPools) TypedHolder.getDefaultInstance().payload).sequentialExecutor.execute(new TaskRunnable(11, request, anError));
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApiResponse response = null;
        try {
            try {
                response = NetworkCaller.perform(this.request);
                int statusCode = response.code;
                // This check comes before the status check, so an OkHttp-typed request gets its
                // response even for a status of 400 or more.
                if (this.request.responseType == ContentType.OK_HTTP_RESPONSE) {
                    this.request.deliverOkHttpResponse(response);
                    return;
                }
                if (statusCode >= 400) {
                    ANError error = new ANError(response);
                    ParcelWriter3.fillError(error, this.request, statusCode);
                    deliverError(this.request, error);
                    return;
                }
                PlayerController tlsVersion = this.request.parseResponse(response);
                // A parse result that carries an error is delivered as that error, and the
                // response is not attached.
                if (!((ANError) tlsVersion.error == null)) {
                    deliverError(this.request, (ANError) tlsVersion.error);
                    return;
                }
                tlsVersion.response = response;
                this.request.deliverResponse(tlsVersion);
            } catch (Exception e) {
                // Any failure, including one thrown by perform or by parsing, is reported as a
                // connection error with code 0.
                ANError error2 = new ANError(e);
                error2.c = "connectionError";
                error2.b = 0;
                deliverError(this.request, error2);
            }
        } finally {
            // Runs after every branch, including the early returns and the catch; response is
            // still null if perform threw.
            Hashing2.closeResponse(response, this.request);
        }
    }
}
