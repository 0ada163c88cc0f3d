/*
 * Wraps a subscription map as a one-entry map under "subscription".
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

internal class SubscribePayload(subscription: MutableMap<String?, Any?>?) : HashMap<String?, Any?>() {

    init {
        put("subscription", subscription)
    }
}
