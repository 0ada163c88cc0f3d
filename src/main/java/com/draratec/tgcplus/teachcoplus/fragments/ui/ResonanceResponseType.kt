/*
 * A Gson TypeToken holding ResonanceResponse, so a reply can be parsed into that generic type.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken

import draratec.com.framework.models.response.ResonanceResponse

class ResonanceResponseType : TypeToken<ResonanceResponse>()
