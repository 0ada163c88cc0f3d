/*
 * Base event for actions tied to a pushed message. It adds the message ID and its logical type to
 * the SMEvent fields. writeExternal writes the parent block, then version 1.4, the ID and the
 * type. readExternal must consume these in the same order. For blocks older than 1.4, it rebuilds
 * the type from a stored boolean.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class SMEventAction extends SMEvent {

    public final double actionVersion = 1.4;
    public String PushID;
    public BaseMessage.LogicalType logicalType;

    public SMEventAction() {
        super();
        logicalType = BaseMessage.LogicalType.push;
    }

    public SMEventAction(String pushID, BaseMessage.LogicalType type, Hashtable<String, String> keys) {
        super(keys, null);
        logicalType = BaseMessage.LogicalType.push;
        PushID = pushID;
        // The caller's type replaces the push default set just above, so a null type leaves
        // logicalType null.
        logicalType = type;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SMEventAction that = (SMEventAction) o;
        if (logicalType != that.logicalType) return false;
        // PushID is dereferenced here and in hashCode, so both need a non-null ID on this
        // instance.
        return PushID.equals(that.PushID);
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + PushID.hashCode();
        result = 31 * result + logicalType.hashCode();
        return result;
    }

    @Override
    public void readExternal(ObjectInput objectInput) {
        super.readExternal(objectInput);
        try {
            double version = (Double) objectInput.readObject();
            PushID = (String) objectInput.readObject();
            // From 1.4 on, the enum itself is stored; older blocks stored a boolean where true
            // meant an in-app message.
            if (version >= 1.4)
                logicalType = (BaseMessage.LogicalType) objectInput.readObject();
            else if ((Boolean) objectInput.readObject())
                logicalType = BaseMessage.LogicalType.inAppMessage;
            else
                logicalType = BaseMessage.LogicalType.push;
        } catch (Exception e) {
            // Any read or cast failure is logged and swallowed, so fields not yet read keep their
            // previous values.
            SMLog.e("SM_SDK", "Error while deserializing action event", e);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        objectOutput.writeObject(actionVersion);
        objectOutput.writeObject(PushID);
        objectOutput.writeObject(logicalType);
    }
}
