/*
 * Request listener for a parsed Product response. Both its success and error callbacks leave their
 * arguments unused, so results and errors are discarded.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError
import com.dorririx.greatcoursesplus.models.Product

import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import okhttp3.Response

class ProductLiteRequestListener : OkHttpResponseAndParsedRequestListener<Product?> {
    override fun onResponse(okHttpResponse: Response, productResponse: Product?) {
    }

    override fun onError(anError: ANError) {
        // do nothing
    }
}
