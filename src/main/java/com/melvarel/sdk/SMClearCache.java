/*
 * Cache policy; CacheManager stores no in-app messages under None.
 */
package com.melvarel.sdk;

public enum SMClearCache {
    Auto, None
}
