/*
 * Display setting for remote messages; SMSettings defaults it to Automatic.
 */
package com.melvarel.sdk;

public enum SMRemoteMessageDisplayType {
    Automatic, None
}
