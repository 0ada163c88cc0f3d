/*
 * Gson type token for GlobalEntitlementResponse, keeping its type for deserialization.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken
import draratec.com.framework.models.response.GlobalEntitlementResponse

internal class GlobalEntitlementTypeToken : TypeToken<GlobalEntitlementResponse>()
