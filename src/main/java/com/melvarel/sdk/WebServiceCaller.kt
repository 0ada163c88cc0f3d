/*
 * Sends one HTTP request to the configured web service without blocking the main thread, and hands
 * the outcome to a callback. execute launches a coroutine on a main scope and runs the blocking
 * connection work in an async block on the dispatcher from getDispatcher. That work collects the
 * body or exception, the origin and the status code into a CallReturn. The coroutine then awaits
 * the result back on the main scope and passes it, with the callback, to
 * WebServiceSyncCaller.handleResponse.
 */
package com.melvarel.sdk

import android.content.Context
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

class WebServiceCaller {

    fun execute(
        endPoint: String,
        method: String,
        content: String,
        origin: String,
        params: String,
        deviceId: String,
        context: Context,
        callback: SMCallback
    ) {
        // Logs any throwable that escapes the launched coroutine, so a failure there is reported
        // under this tag instead of going to the default uncaught handler.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            SMLog.e(SM_SDK, "Error executing the request", throwable)
        }

        MainScope().launch(coroutineExceptionHandler) {
            val webServiceSyncCaller = getWebServiceSyncCaller()
            val dispatcher = getDispatcher()
            // Every failure inside the try is stored on callReturn rather than thrown, so await
            // normally yields a result even when the request fails.
            val callReturnAsync = async(dispatcher) {
                var callReturn = CallReturn()
                val sdkContext = context.applicationContext
                var connection: HttpURLConnection? = null
                try {
                    WebServiceSyncCaller.loadUserAgent(sdkContext)
                    connection = WebServiceSyncCaller.openConnection(endPoint, params, deviceId)
                    SMLog.d(SM_SDK, "Method: $method")
                    // Only non-GET methods open an output stream for a body.
                    connection.doOutput = method != "GET"
                    connection.requestMethod = method
                    connection.setRequestProperty("x-melvarel-sdk-version", "4.8.0")
                    // The token is signed over the service URL, endPoint, deviceId and params
                    // concatenated in that order, together with the method, so it matches only
                    // this request.
                    connection.setRequestProperty(
                        "Authorization", "bearer " + CryptographyHelper.createJwt(
                            SMManager.privateKey,
                            SMManager.clientId,
                            SMManager.webServiceUrl + endPoint + deviceId + params,
                            method
                        )
                    )
                    connection.setRequestProperty("User-Agent", SMManager.lastRegistrationId)
                    connection.useCaches = false
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")

                    // Empty content sends no body, even for POST. The fixed length is the UTF-8
                    // byte count, not the character count: "é" counts as 2.
                    if (content.isNotEmpty()) {
                        val postData = content.toByteArray(StandardCharsets.UTF_8)
                        connection.setFixedLengthStreamingMode(postData.size)

                        val out = BufferedOutputStream(connection.outputStream)
                        out.write(postData)
                        out.flush()
                        out.close()
                    }

                    // HttpURLConnection throws here for status 400 and above, so error responses
                    // arrive as an exception. readLine drops line breaks, so the lines of a
                    // multi-line body are joined with no separator.
                    val inBr = BufferedReader(InputStreamReader(connection.inputStream))
                    var oneLine: String?
                    val sb = StringBuilder()
                    while (inBr.readLine().also { oneLine = it } != null) {
                        sb.append(oneLine)
                    }
                    inBr.close()
                    callReturn.message = sb.toString()

                } catch (exception: Exception) {
                    callReturn.exception = exception
                } finally {
                    // These steps run in finally so that the origin and status code are filled in
                    // on failure as well. Reading responseCode can itself throw when no response
                    // was received; that is logged and the field keeps its default.
                    callReturn.origin = origin
                    if (connection != null) {
                        try {
                            callReturn.responseCode = connection.responseCode
                        } catch (exception: Exception) {
                            SMLog.e(SM_SDK, "Could not retrieve response code", exception)
                        }

                        try {
                            connection.disconnect()
                        } catch (exception: Exception) {
                            SMLog.e(SM_SDK, "Error while disconnecting", exception)
                        }
                    }
                }

                return@async callReturn
            }

            try {
                // Failures that reach await and exceptions thrown by handleResponse are logged
                // here, not passed to the callback.
                val callReturn = callReturnAsync.await()
                WebServiceSyncCaller.handleResponse(callReturn, callback)
            } catch (exception: Exception) {
                SMLog.e(SM_SDK, "Error managing the result of the request", exception)
            }
        }
    }

    fun getWebServiceSyncCaller(): WebServiceSyncCaller = WebServiceSyncCaller()

    fun getSMManager(): SMManager = SMManager.getInstance()

    /**
     * The IO dispatcher is sized for blocking socket calls such as the ones above.
     */
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    private companion object {
        const val SM_SDK = "SM_SDK"
    }
}
