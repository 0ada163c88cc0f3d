/*
 * Button-click event for a cancel button. It fixes the label to "Cancel" and replaces the
 * ClickButton action set by the parent with ClickButtonCancel.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

class SMEventCancel extends SMEventButtonClick {

    public SMEventCancel() {
        super();
    }

    public SMEventCancel(String btnID, String pushID, BaseMessage.LogicalType type, Hashtable<String, String> pushKeys, Hashtable<String, String> btnKeys) {
        super(btnID, "Cancel", pushID, type, pushKeys, btnKeys);
        action = SMEventActionEnum.ClickButtonCancel;
    }
}
