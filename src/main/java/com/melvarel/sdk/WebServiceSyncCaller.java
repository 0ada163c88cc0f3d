package com.melvarel.sdk;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Executes synchronous web service calls.
 */
public class WebServiceSyncCaller {

    /**
     * Log the response, and call the callback or errorCallback depending on the response
     * @param callReturn    Result of the web service call
     * @param callback      Callback
     */
    public static void handleResponse(CallReturn callReturn, SMCallback callback) {
        // The status code always prefixes the log message, e.g. "(404) " followed by the
        // description.
        String socketMsg = "(" + callReturn.responseCode + ") ";
        String responseData = "";

        String rawData = callReturn.message;
        String originStr = callReturn.origin;
        // Received data is echoed only for codes below 400, and never when the origin is null or
        // "Get security key".
        if (rawData != null && !rawData.equals("") && callReturn.responseCode < 400) {
            socketMsg += "Data received" + ((originStr != null && !originStr.equals("Get security key")) ? " (" + callReturn.message + ")" : "") + "\n";
        }

        // Only 200, 201, 202 and unlisted codes pass the message to onSuccess. 204 and the listed
        // error codes pass an empty string.
        switch (callReturn.responseCode) {
            case 200: //OK
                responseData = rawData;
                break;
            case 201: //Created
                socketMsg += "Event treated by the platform";
                responseData = callReturn.message;
                break;
            case 202: //Accepted
                socketMsg += "Event accepted by the platform";
                responseData = callReturn.message;
                break;
            case 204: //No Content
                socketMsg += "No content";
                break;
            case 400: //Bad Request
            case 404: //Not Found
                socketMsg += extractDescription(callReturn.message);
                break;
            case 401: //Unauthorized
                socketMsg += "Security problem";
                break;
            case 406: //Not Acceptable
                socketMsg += "Wrong API version";
                break;
            case 500: //Internal Server Error
                if (callReturn.message != null && !callReturn.message.equals(""))
                    socketMsg += extractDescription(callReturn.message);
                else
                    socketMsg += "Internal error";
                break;
            default:
                socketMsg += callReturn.message;
                responseData = callReturn.message;
                break;
        }

        // Success or error is decided by whether an exception is present, not by the status code.
        if (callReturn.exception != null) {
            SMLog.e("SM_SDK", String.format(Locale.ENGLISH, "Web service call (%s) error %d: %s", callReturn.origin, callReturn.responseCode, socketMsg), callReturn.exception);
            if (callback != null)
                callback.onError(callReturn.responseCode, callReturn.exception);
        } else {
            SMLog.d("SM_SDK", callReturn.origin + ": " + socketMsg);
            if (callback != null)
                callback.onSuccess(responseData);
        }
    }

    /**
     * Extract an error description from an HTTP result.
     * @param rawData  Raw HTTP result
     * @return         Error description
     */
    public static String extractDescription(String rawData) {
        // Returns an empty string for null or empty input, for invalid JSON, or for JSON without a
        // "description" key. Parse errors are logged, not thrown.
        if (rawData != null && !rawData.equals("" )) {
            try {
                JSONObject jObj = new JSONObject(rawData);
                if (jObj.has("description"))
                    return jObj.getString("description");
            } catch (Exception ignored) {
                SMLog.e("SM_SDK", "Error parsing JSON", ignored);
            }
        }
        return "";
    }

    /**
     * Create a web service call to a service for a device.
     * @param service        Web service name to contact
     * @param idDeviceMarker Device ID
     * @param method         Part placed between the service name and the device ID
     * @return               {@link HttpURLConnection} to get the data from
     * @throws IOException   IOException in case of error
     */
    public static HttpURLConnection openConnection(String service, String idDeviceMarker, String method) throws IOException {
        // Parts are joined as they are. For example, service "/Events", method "" and marker "/42"
        // give the base URL plus "/Events/42".
        String fullUrlStr = SMManager.webServiceUrl + service + method + idDeviceMarker;
        URL url = new URL(fullUrlStr);

        SMLog.d("SM_SDK", "Contacting: " + url.toString());

        // Only creates the connection object. No request is made until it is used.
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Load the default user agent once
     * @param context       Context
     */
    public static void loadUserAgent(Context context) {
        // Fetched only while unset. A failure stores an empty string, so the next call tries
        // again.
        if (SMManager.lastRegistrationId == null || SMManager.lastRegistrationId.isEmpty()) {
            try {
                SMManager.lastRegistrationId = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while trying to retrieve the user agent", e);
                SMManager.lastRegistrationId = "";
            }
        }
    }
}
