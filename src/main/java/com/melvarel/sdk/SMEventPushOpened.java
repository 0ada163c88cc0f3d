/*
 * Action event recording that a pushed message was opened, with a display mode for in-app content.
 * Serialization appends version 1.4 and the mode after the SMEventAction block. On read, the mode
 * is taken only when the stored version is at least 1.4, so blocks from older writers leave it
 * untouched.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class SMEventPushOpened extends SMEventAction {
    /**
     * Written ahead of displayMode; readExternal compares the stored copy with 1.4 to decide
     * whether a mode follows.
     */
    private double smVersion = 1.4;
    public SMInAppContent.DisplayMode displayMode;

    public SMEventPushOpened() {
        super();
    }

    public SMEventPushOpened(String pushID, BaseMessage.LogicalType type, Hashtable<String, String> keys) {
        super(pushID, type, keys);
        action = SMEventActionEnum.PushOpened;
    }

    /**
     * Opens of in-app content fix the logical type to inAppContent; the other constructor leaves
     * displayMode null.
     */
    public SMEventPushOpened(String pushID, Hashtable<String, String> keys, SMInAppContent.DisplayMode displayMode) {
        super(pushID, BaseMessage.LogicalType.inAppContent, keys);
        action = SMEventActionEnum.PushOpened;
        this.displayMode = displayMode;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SMEventPushOpened that = (SMEventPushOpened) o;
        return displayMode == that.displayMode;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayMode != null ? displayMode.hashCode() : 0);
        return result;
    }

    @Override
    public void readExternal(ObjectInput objectInput) {
        super.readExternal(objectInput);
        try {
            double version = (Double) objectInput.readObject();
            // A block with version 1.3 stops here, so nothing of it is left unread in the stream.
            if (version >= 1.4)
                displayMode = (SMInAppContent.DisplayMode) objectInput.readObject();
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while deserializing push opened event", e);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        objectOutput.writeObject(smVersion);
        // Written even when null, so a reader at version 1.4 always finds an object here.
        objectOutput.writeObject(displayMode);
    }
}
