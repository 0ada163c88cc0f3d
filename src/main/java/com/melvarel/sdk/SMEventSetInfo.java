/*
 * Event named "SetInfo" carrying an enabled flag, false at construction, and a caller-chosen
 * persist flag, plus an optional callback. Its block holds the version as a double, enabled as an
 * object and persist as a primitive boolean. readExternal reads enabled only from version 1.41 and
 * persist only from 1.5, so older blocks keep the defaults.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class SMEventSetInfo extends SMEvent {

    /**
     * Stored as 4.0, which exceeds both 1.41 and 1.5, so a reader of current data takes both
     * flags.
     */
    public final double setInfoVersion = 4;

    public boolean enabled;
    public boolean persist;

    public SMEventSetInfo() {
        super("SetInfo", null, null);
        enabled = false;
        action = SMEventActionEnum.SetInfo;
    }

    public SMEventSetInfo(SMCallback callback, boolean persist) {
        super("SetInfo", null, callback);
        enabled = false;
        action = SMEventActionEnum.SetInfo;
        this.persist = persist;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SMEventSetInfo that = (SMEventSetInfo) o;

        if (enabled != that.enabled) return false;
        return persist == that.persist;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (persist ? 1 : 0);
        return result;
    }

    @Override
    public void readExternal(ObjectInput objectInput) {
        super.readExternal(objectInput);
        try {
            double version = (Double) objectInput.readObject();
            if (version >= 1.41)
                enabled = (Boolean) objectInput.readObject();
            if (version >= 1.5) {
                // persist is written with writeBoolean rather than writeObject, so it must be read
                // back with readBoolean to keep the stream aligned.
                persist = objectInput.readBoolean();
            }
        } catch(Exception e) {
            // Failures are logged at debug level without the exception, and fields not yet read
            // keep their values.
            SMLog.d("SM_SDK", "Deserialization of setInfo event");
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        objectOutput.writeObject(setInfoVersion);
        objectOutput.writeObject(enabled);
        objectOutput.writeBoolean(persist);
    }
}
