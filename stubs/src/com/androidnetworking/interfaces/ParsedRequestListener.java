// Stand-in for the not-served android-networking library: hands the work to OkHttp.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
