// Stand-in for the not-served android-networking library: the outcome of a blocking request.
package com.androidnetworking.common;

public class ANResponse<T> {
    private final T result;

    public ANResponse(T result) {
        this.result = result;
    }

    /** Null when the request failed. */
    public T getResult() {
        return result;
    }
}
