// Stand-in for the not-served android-networking library: hands the work to OkHttp.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}
