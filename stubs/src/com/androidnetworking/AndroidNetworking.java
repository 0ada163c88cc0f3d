// Stand-in for the not-served android-networking library: hands the work to OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder delete(String url) {
        return new ANRequest.Builder("DELETE", url);
    }
}
