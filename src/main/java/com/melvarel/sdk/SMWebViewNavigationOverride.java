/*
 * Callback given a web view URL and its activity that returns the navigation option.
 */
package com.melvarel.sdk;

import android.app.Activity;

public interface SMWebViewNavigationOverride {
    SMWebViewNavigationOption shouldHandleURL(Activity activity, String url);
}
