/*
 * Wraps an optional write response; EMPTY is one shared instance holding no response.
 */
package unnamed

data class WriteResult(val response: WriteResponse? = null) {
    companion object {
        val EMPTY: WriteResult = WriteResult()
    }
}
