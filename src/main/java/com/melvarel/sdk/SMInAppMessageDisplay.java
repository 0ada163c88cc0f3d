package com.melvarel.sdk;

/**
 * Asked before the SDK shows an in-app message: true lets the SDK show it.
 */
public interface SMInAppMessageDisplay {
    boolean onBeforeDisplay(SMInAppMessage message);
}
