package com.melvarel.sdk;

/**
 * Called once an asynchronous step (a cache read, a filter) has its result.
 */
public interface GlobalCallback {
    void onAfterProcess(Object result);
}
