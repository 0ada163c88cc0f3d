/*
 * Converts Thumbnail values to and from a flat Gson JSON object, and both directions use the same
 * key names. Integer fields go through JsonIntHelper, while the times, the text and the URI (as
 * its string form) are read and written directly.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.config.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ThumbnailAdapter : JsonDeserializer<Thumbnail>, JsonSerializer<Thumbnail> {
    /**
     * Start, end and text are read with no fallback, so a missing key throws; only the four
     * integer fields go through getIntOrDefault.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        val jsonObject = json.asJsonObject
        val start = jsonObject["start"].asDouble
        val end = jsonObject["end"].asDouble
        val x = JsonIntHelper.getIntOrDefault(jsonObject, X_FIELD)
        val y = JsonIntHelper.getIntOrDefault(jsonObject, Y_FIELD)
        val width = JsonIntHelper.getIntOrDefault(jsonObject, WIDTH_FIELD)
        val height = JsonIntHelper.getIntOrDefault(jsonObject, HEIGHT_FIELD)
        // serialize stores the URI with toString, and it is parsed back here.
        val url = Uri.parse(jsonObject["url"].asString)
        val text = jsonObject["text"].asString
        return Thumbnail(start, end, x, y, width, height, url, text)
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty(START_FIELD, src.start)
        jsonObject.addProperty(END_FIELD, src.end)
        jsonObject.addProperty(URL_FIELD, src.uri.toString())
        jsonObject.addProperty(TEXT_FIELD, src.text)
        JsonIntHelper.addInt(jsonObject, X_FIELD, src.x)
        JsonIntHelper.addInt(jsonObject, Y_FIELD, src.y)
        JsonIntHelper.addInt(jsonObject, WIDTH_FIELD, src.width)
        JsonIntHelper.addInt(jsonObject, HEIGHT_FIELD, src.height)
        return jsonObject
    }

    private companion object {
        const val START_FIELD = "start"

        const val END_FIELD = "end"

        const val X_FIELD = "x"

        const val Y_FIELD = "y"

        /**
         * Width and height use the short keys "w" and "h" in both directions.
         */
        const val WIDTH_FIELD = "w"

        const val HEIGHT_FIELD = "h"

        const val TEXT_FIELD = "text"

        const val URL_FIELD = "url"
    }
}
