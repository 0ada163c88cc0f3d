package draratec.com.framework.data.message;

import draratec.com.framework.data.service.BaseService;

import unnamed.Callback;
import unnamed.ColorScheme;
import unnamed.ProgressUpdateResult;
import unnamed.Request;
import unnamed.ServiceCall;

public class MessageService extends BaseService {

    public MessageService(ColorScheme colorScheme, String baseUrl) {
        super(colorScheme, baseUrl);
    }

    /**
     * Requests the service's base URL as it is, with no path or parameters added, and returns the
     * enqueued call.
     */
    public ProgressUpdateResult getMessageInfo(Callback callback) {

        Request request = newBaseRequest(getBaseUrl());
        ServiceCall call = getServiceClient().newCall(request);
        call.enqueue(callback);
        return call;
    }
}
