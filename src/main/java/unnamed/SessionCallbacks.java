/*
 * Declares seven abstract callback hooks with no shared state and no default bodies; subclasses
 * supply every body, and this class fixes no call order.
 */
package unnamed;

import android.app.Activity;

public abstract class SessionCallbacks {

    public abstract void onStartSession(DrawableSource source, BaseVbViewAdapter adapter);

    public abstract void onMessage(BaseColorsList colors, NumberModelScene scene);

    public abstract void onFinish();

    public abstract ResponseInfo onCreateView(Activity activity, DrmLicenseSession session);

    public abstract void onRequest(Timesheet timesheet, GetJrRequest request);

    public abstract void onResponse(RoleRequest roleRequest, InitRequest initRequest);

    public abstract void onError(Session session);
}
