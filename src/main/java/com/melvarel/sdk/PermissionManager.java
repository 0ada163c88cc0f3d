/*
 * Checks and requests runtime permissions. hasPermissions is true only when every listed
 * permission is granted, and onExplanationClick asks the system for them through ActivityCompat.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class PermissionManager {
    public static boolean hasPermissions(Context context, String[] permissions) {
        int targetSdkVersion = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            targetSdkVersion = applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "The app package was not found...", e);
        }
        // When the package lookup failed, targetSdkVersion is still 0, so the loop is skipped and
        // true is returned.
        boolean granted = true;
        // Apps targeting API 22 or lower are treated as granted. From 23, the permissions are
        // checked until one is denied, and an empty array also yields true.
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int length = permissions.length;
            for (int j = 0; j < length; j++)
                granted = (granted) && (ContextCompat.checkSelfPermission(context, permissions[j]) == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }

    public static void onExplanationClick(
            PermissionManager manager,
            final SMMapActivity activity,
            final String[] permissions,
            final int requestCode, final View view) {
        // The result arrives in the activity's onRequestPermissionsResult with the given
        // requestCode.
        manager.handleExplanationClick(activity, permissions, requestCode, view);
    }

    private void handleExplanationClick(Activity activity, String[] permissions, int requestCode, View view) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public PermissionManager() {}
}
