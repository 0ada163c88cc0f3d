/*
 * The answer of SMWebViewNavigationOverride, telling how a web view URL is handled.
 */
package com.melvarel.sdk;

public enum SMWebViewNavigationOption {
    ResumeNavigation, StopNavigation, StopNavigationAndExecuteDeeplink
}
