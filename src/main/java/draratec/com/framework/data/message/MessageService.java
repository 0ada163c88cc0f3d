/*
 * Fetches message information from the service's base URL. getMessageInfo builds the request with
 * the inherited newBaseRequest helper, enqueues it on the shared client and returns the Call.
 */
package draratec.com.framework.data.message;

import draratec.com.framework.data.service.BaseService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MessageService extends BaseService {

    public MessageService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    public Call getMessageInfo(Callback callback) {

        Request request = newBaseRequest(getBaseUrl());
        Call call = getServiceClient().newCall(request);
        call.enqueue(callback);
        return call;
    }
}
