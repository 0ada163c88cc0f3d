/*
 * Forwards a click on a permission explanation view to PermissionManager.onExplanationClick. It
 * supplies the map activity, the permission names and the request code captured when the listener
 * was built, plus the clicked view.
 */
package com.melvarel.sdk;

import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionManager manager;
    public final SMMapActivity activity;
    public final String[] permissions;
    public final int requestCode;

    public PermissionClickListener(PermissionManager manager, SMMapActivity activity, String[] permissions, int requestCode) {
        this.manager = manager;
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View v) {
        PermissionManager.onExplanationClick(this.manager, this.activity, this.permissions, this.requestCode, v);
    }
}
