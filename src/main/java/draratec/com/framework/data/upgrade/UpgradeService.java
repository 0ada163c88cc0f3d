package draratec.com.framework.data.upgrade;

import draratec.com.framework.data.service.BaseService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class UpgradeService extends BaseService {

    public UpgradeService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }

    /**
     * Always returns null without invoking resultCallback, so callers must handle both.
     */
    public Call getForceUpgradeInfo(Callback resultCallback) {
        return null;
    }

}
