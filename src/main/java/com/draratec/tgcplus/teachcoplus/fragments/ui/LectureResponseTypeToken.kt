/*
 * A Gson TypeToken that captures the generic LectureResponse type for deserialization.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken
import draratec.com.framework.models.response.LectureResponse

internal class LectureResponseTypeToken : TypeToken<LectureResponse>()
