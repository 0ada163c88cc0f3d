package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.androidnetworking.error.ANError
import com.dorririx.greatcoursesplus.models.Product

import unnamed.ApiResponse
import unnamed.RequestListener

/**
 * Both callbacks are empty, so the response and any error are ignored.
 */
class ProductLiteRequestListener : RequestListener<Product?> {
    override fun onResponse(okHttpResponse: ApiResponse, productResponse: Product?) {
    }

    override fun onError(anError: ANError) {
        // do nothing
    }
}
