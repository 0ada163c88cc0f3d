package draratec.com.framework.data.upgrade;

import draratec.com.framework.data.service.BaseService;

import unnamed.ProgressUpdateResult;
import unnamed.ResultCallback;
import unnamed.ColorScheme;

public class UpgradeService extends BaseService {

    public UpgradeService(ColorScheme item, String url) {
        super(item, url);
    }

    /**
     * Always returns null without invoking resultCallback, so callers must handle both.
     */
    public ProgressUpdateResult getForceUpgradeInfo(ResultCallback resultCallback) {
        return null;
    }

}
