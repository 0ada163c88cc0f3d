/*
 * Action event recording receipt of a pushed message; it adds no fields and only sets the
 * PushReceived action.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

class SMEventPushReceived extends SMEventAction {

    public SMEventPushReceived() {
        super();
    }

    public SMEventPushReceived(String pushID, BaseMessage.LogicalType type, Hashtable<String, String> keys) {
        super(pushID, type, keys);
        action = SMEventActionEnum.PushReceived;
    }
}
