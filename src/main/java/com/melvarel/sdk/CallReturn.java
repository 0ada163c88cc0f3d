package com.melvarel.sdk;

/**
 * The outcome of one web service call: the body read, the error, the HTTP code and the call's name.
 */
class CallReturn {
    public String message = "";
    public Exception exception;
    public String origin = "";
    public int responseCode;
}
