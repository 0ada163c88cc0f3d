/*
 * SDK callback whose error and success handlers both ignore their arguments.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.melvarel.sdk.SMCallback

internal class TagEventCallback : SMCallback {
    override fun onError(code: Int, e: Exception) {
    }

    override fun onSuccess(result: String) {
    }
}
