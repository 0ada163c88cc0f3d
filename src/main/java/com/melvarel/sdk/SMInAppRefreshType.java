/*
 * How often in-app data is refreshed; SMSettings holds one value for messages and one for
 * contents.
 */
package com.melvarel.sdk;

public enum SMInAppRefreshType {
    None, Minutely, Hourly, Daily
}
