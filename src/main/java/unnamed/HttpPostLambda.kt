/*
 * The POST path returns HttpSuccess with the response bytes for a 2xx code and HttpError with code
 * 2, plus any error-stream bytes, for other codes. It returns HttpError with code 1 when an
 * IOException occurs, and it disconnects the connection in every case. The other path returns the
 * owner's instance and builds and links it only on first use.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

// Two coroutine bodies share this class: kind 0 sends a POST request, any other kind
// lazily creates and attaches the instance kept by an InstanceOwner.
class HttpPostLambda(
    val receiver: Any?,
    val format: Any?,
    val body: Any?,
    val timeoutMs: Any?,
    val headers: Any?,
    val kind: Int
) : suspend (TaskScope) -> Any? {
    override suspend fun invoke(scope: TaskScope): Any? {
        when (kind) {
            0 -> {
                val bodyFormat = format as HttpBodyFormat
                var conn: HttpURLConnection? = null
                return try {
                    conn = (receiver as URL).openConnection() as HttpURLConnection
                    val timeout = timeoutMs as Long?
                    conn.requestMethod = "POST"
                    // A null timeout leaves the connection's default connect timeout in place, and
                    // no read timeout is set.
                    if (timeout != null) conn.connectTimeout = timeout.toInt()

                    HttpUtils.applyHeaders(conn, bodyFormat, headers as Map<String, String>)

                    conn.doOutput = true
                    // Only Json bodies are written; for other formats doOutput is set but no body
                    // is sent.
                    if (bodyFormat == HttpBodyFormat.Json) {
                        HttpUtils.writeBody(conn, body as String?)
                    }

                    // Reading responseCode sends the request; for example, 204 gives HttpSuccess
                    // and 404 gives HttpError with code 2.
                    val code = conn.responseCode
                    if (code in 200..299) {
                        val stream = conn.getInputStream()
                        HttpSuccess(HttpUtils.readBytes(stream))
                    } else {
                        val errStream = conn.getErrorStream()
                        HttpError(
                            bodyBytes = if (errStream != null) HttpUtils.readBytes(errStream) else null,
                            errorCode = 2
                        )
                    }
                } catch (e: IOException) {
                    HttpError(bodyBytes = null, errorCode = 1)
                } finally {
                    conn?.disconnect()
                }
            }
            else -> {
                val owner = receiver as InstanceOwner
                var instance = owner.instance
                // Creation happens only while the owner has no instance: the owner gets the new
                // instance first, then the instance is checked to have no owner, linked back and
                // given a binding built from the context and itself.
                if (instance == null) {
                    val source = format as InstanceSource
                    val context = body as InstanceContext
                    val settings = timeoutMs as InstanceSettings
                    val parts = headers as Array<InstancePart>
                    instance = OwnedInstance(source, context, settings, parts)
                    owner.instance = instance
                    Checks.checkState(instance.owner == null)
                    instance.owner = owner
                    instance.binding = InstanceBinding(context, instance)
                }
                return instance
            }
        }
    }
}
