/*
 * Builds response bodies backed by a fresh in-memory buffer, either from raw bytes or from a
 * string encoded with the charset that CharsetSelector derives from the media type. Each result
 * carries its media type and its length in bytes.
 */
package unnamed

import kotlin.text.Charsets

object BodyFactory {
    @JvmStatic
    fun fromSource(content: ByteString2, mediaType: MediaType2?): ResponseBody {
        val buffer = Buffer2()
        buffer.write(content)
        val size = content.size()
        return ResponseBody(mediaType, size, buffer)
    }


    @JvmStatic
    fun fromString(s: String, mediaType: MediaType2?): ResponseBody {
        // The content type returned here, not the media type passed in, is what the built body
        // reports.
        val (astCharset, contentType) = CharsetSelector.resolve(mediaType)
        val buffer = Buffer2()
        val endIndex = s.length
        if (endIndex >= 0) {
            if (endIndex <= s.length) {
                if (astCharset == Charsets.UTF_8) {
                    buffer.writeUtf8(0, endIndex, s)
                } else {
                    val byteArray = s.substring(0, endIndex).toByteArray(astCharset)
                    buffer.write(byteArray, 0, byteArray.size)
                }
            } else {
                Logger4.failWithValue(StringFormat.wrap(endIndex, "endIndex > string.length: ", " > "), s.length)
            }
        } else {
            Logger4.fail(StringJoin.joinPair(endIndex, "endIndex < beginIndex: ", " < ", 0))
        }
        // This is a byte count, not a character count: "é" encodes to 2 bytes in UTF-8.
        val byteCount = buffer.size
        return ResponseBody(contentType, byteCount, buffer)
    }

}
