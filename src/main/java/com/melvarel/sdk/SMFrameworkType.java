/*
 * Framework type setting, with a single value, none.
 */
package com.melvarel.sdk;

public enum SMFrameworkType {
    none
}
