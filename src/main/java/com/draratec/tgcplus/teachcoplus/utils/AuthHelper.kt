/*
 * Gets a temporary key through a signed preflight request and uses it to build encrypted
 * credential signing headers. makePreflightRequest creates a LoggingHttpClient with this object as
 * its NetworkCallback, encrypts a timestamped platform JSON into a keyid/signature header, and
 * sends a signed DELETE to the preflight URL. When a response tagged PREFLIGHT reaches
 * onTagResponse with status 200, storeTempKey is posted to the main looper; it decrypts the token
 * and saves key and key id into the application's shared app state. encryptCredentialsPayload
 * reads that shared state and calls makePreflightRequest when either value is empty.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication

import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

import okhttp3.Call

import unnamed.LoggingHttpClient
import unnamed.NetworkCallback
import unnamed.UrlConfig

object AuthHelper : NetworkCallback {
    var networkGateway: LoggingHttpClient? = null
    var url: UrlConfig? = null

    /**
     * Expects a JSON body whose token field decrypts to JSON holding keyid and key; any parse or
     * decryption error is caught and printed, and an error before the assignments leaves the
     * stored values unchanged.
     */
    private fun storeTempKey(responseBody: String?) {
        try {
            val keyInfo = JSONObject(responseBody)
            val jwt = keyInfo.getString("token")

            val decrypted =
                AES256Encryption.decryptPayload("YOUR_PAYLOAD_ENCRYPTION_KEY", jwt)
            val decryptedJson = JSONObject(decrypted)
            val keyids = decryptedJson.getString("keyid")


            val key = decryptedJson.getString("key")

            // Key and key id are both assigned before a single save, so they are persisted
            // together.
            DraraTecPlusApplication.getInstance().appStateInfo.tempKey = key
            DraraTecPlusApplication.getInstance().appStateInfo.tempKeyId = keyids
            DraraTecPlusApplication.getInstance().saveAppStateInfo()


            Log.e("TEST SAVED_KEY_KEYID", "VALUES")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used to encrypt username/password credentials
     * @param userName
     * @param password
     * @return Encrypted credentials signing header
     */
    @Throws(JSONException::class)
    fun encryptCredentialsPayload(userName: String, password: String): String {
        val credentials = mutableMapOf(
            "username" to userName,
            "password" to password
        )

        // The plaintext to encrypt has the form {"credentials":{"username":...,"password":...}}.
        val credentialsObj = JSONObject(credentials)
        val json = JSONObject().apply {
            put("credentials", credentialsObj)
        }.toString()

        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo

        // Both tempKey and tempKeyId must be non-empty; the header is then
        // keyid="<tempKeyId>",signature="<credentials JSON encrypted with tempKey>".
        return if (!StringHelper.isNullOrEmpty(appStateInfo.tempKey) && !StringHelper.isNullOrEmpty(appStateInfo.tempKeyId)) {
            val encryptedCredentials =
                AES256Encryption.encryptPayload(json, appStateInfo.tempKey as String)

            String.format(
                "keyid=\"%s\",signature=\"%s\"",
                appStateInfo.tempKeyId, encryptedCredentials
            )
        } else {
            // When either value is empty, a preflight is started and the state is checked once
            // more; if it is still empty, the method returns the text "null" rather than a null
            // reference.
            makePreflightRequest()
            if (!StringHelper.isNullOrEmpty(appStateInfo.tempKey) && !StringHelper.isNullOrEmpty(appStateInfo.tempKeyId)) {
                val encryptedCredentials =
                    AES256Encryption.encryptPayload(json, appStateInfo.tempKey as String)

                String.format(
                    "keyid=\"%s\",signature=\"%s\"",
                    appStateInfo.tempKeyId, encryptedCredentials
                )
            } else {
                "null"
            }
        }
    }

    fun makePreflightRequest() {

        try {
            url = DraraTecPlusApplication.getInstance().url
            // A new client is built on each call, and this object receives its callbacks.
            networkGateway = LoggingHttpClient(this, DraraTecPlusApplication.getInstance(),
                    DraraTecPlusApplication.getBlockUrlInterceptor()
            )
            val swagcode = "YOUR_APP_KEY_ID"
            // Integer division gives whole seconds, so 1700000000999 ms becomes 1700000000.
            val timestamp = System.currentTimeMillis() / 1000L

            val appSigningJson =
                String.format("{ \"platform\": \"GooglePlay\", \"timestamp\": %d }", timestamp)

            val encryptedAppSigning =
                AES256Encryption.encryptPayload(appSigningJson, "YOUR_PAYLOAD_ENCRYPTION_KEY")
            val appSigningHeader =
                String.format("keyid=\"%s\",signature=\"%s\"", swagcode, encryptedAppSigning)
            // requireNonNull throws on a null stoneApiUrls list, and the catch below prints that
            // error, so the DELETE is not sent.
            DraraTecPlusApplication.setBlockUrlInterceptor(
                BlockUrlInterceptor(Objects.requireNonNull<List<String>>(DraraTecPlusApplication.getConfiguration().stoneApiUrls))
            )
            networkGateway?.sendSignedDelete(url?.preflightUrl(), appSigningHeader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plain data and failure callbacks are ignored, and only onTagResponse acts on a response.
     */
    override fun onDataReceived(data: String?, code: Int, tag: String?) {
        //no-op
    }

    override fun onCallFailed(resultBundle: Call?, exception: Exception?) {
        //no-op
    }

    override fun onTagResponse(responseBody: String?, tag: String, httpStatusCode: Int, url: String?) {
        try {
            when (tag) {
                "PREFLIGHT" -> {
                    // A PREFLIGHT response with any status other than 200 is dropped, so no key is
                    // stored.
                    if (httpStatusCode == 200) {
                        // storeTempKey runs on the main looper, not on the thread that delivered
                        // the callback.
                        Handler(Looper.getMainLooper()).post { storeTempKey(responseBody) }
                    }
                } else -> {
                    Log.e("API Warning", "Unhandled tag: $tag")
                }
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }


}
