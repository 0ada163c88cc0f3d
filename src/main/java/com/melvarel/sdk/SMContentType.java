/*
 * Content types of an in-app content; Gson maps the JSON "type" name to them.
 */
package com.melvarel.sdk;

public enum SMContentType {
    Image
}
