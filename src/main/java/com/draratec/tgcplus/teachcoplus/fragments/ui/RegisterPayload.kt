/*
 * Wraps a registration JSON object as a one-entry map under "registration".
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import org.json.JSONObject

internal class RegisterPayload(registration: JSONObject?) : HashMap<String?, Any?>() {

    init {
        put("registration", registration)
    }
}
