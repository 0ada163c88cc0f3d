/*
 * Pairs a stream permission flag with a message in two public mutable fields.
 */
package com.draratec.tgcplus.teachcoplus.models;

public class StreamAccess {
    public boolean isAllowed;
    public String message;

    public StreamAccess(boolean isAllowed, String message) {
        this.isAllowed = isAllowed;
        this.message = message;
    }
}
