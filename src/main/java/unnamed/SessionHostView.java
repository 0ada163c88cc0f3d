/*
 * RelativeLayout built from a DrmLicenseSession: the session's config, cast to Activity, is both
 * the view's context and the stored activity, while closed, drmConfig and configId fill enabled,
 * anchorView and title.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public final class SessionHostView extends RelativeLayout implements HostedView {

    public Activity activity;
    public final boolean enabled;
    public View anchorView;
    public String title;
    public boolean pending;

    public SessionHostView(DrmLicenseSession drmSession) {
        // config must be an Activity, or the cast throws ClassCastException before any field is
        // set.
        super((Activity) drmSession.config);

        this.activity = (Activity) drmSession.config;
        this.enabled = drmSession.closed;
        this.anchorView = (View) drmSession.drmConfig;
        this.title = (String) drmSession.configId;
    }
}
