/*
 * Carries an HTTP-related failure with an int status code; throwForStatus builds one from a
 * response code and throws it without callers declaring it.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends Exception {

    public final int statusCode;

    public HttpStatusException(String message, IOException cause) {
        super(message, cause);
        // Fixes the code at 492 whatever the cause.
        this.statusCode = 492;
    }

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, IOException cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    public static void throwForStatus(int code, String status) {
        try {
            final String message = "Unhandled HTTP response: " + code + " " + status;
            // Codes 400 to 599 keep their value, 300 to 399 become 493 and anything else becomes
            // 494. For example 503 stays 503, 302 becomes 493 and 204 becomes 494.
            if (code >= 400 && code < 600) {
                throw new HttpStatusException(code, message);
            } else if (code >= 300 && code < 400) {
                throw new HttpStatusException(493, message);
            } else {
                throw new HttpStatusException(494, message);
            }
        } catch (HttpStatusException e) {
            // Thrown on without a checked-exception declaration.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
