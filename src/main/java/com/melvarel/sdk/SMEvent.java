package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Objects;
import java.util.UUID;


/**
 * This class represents the event that can be sent to the Melvarel platform.
 */
public class SMEvent implements Externalizable {

    /**
     * Status of the event.
     *
     */
    public enum Status {
        /**
         * Any event read back from storage is marked Failed, so its owner checks it again.
         */
        Failed, // the event encountered problems and should be tried later
        Sending // the event is about to be sent
    }

    // fields included in the serialization, except the status
    public int version = 1;
    /**
     * Status and Callback are never serialized.
     */
    public Status status = Status.Sending;
    public UUID uuid;
    public String name;
    public String Profile;

    // the action of the event for the Melvarel platform
    public SMEventActionEnum action = SMEventActionEnum.UserCustomEvent;
    // when the event has been created
    public long timestamp;
    // the event Data to be sent in the event.
    public Hashtable<String, String> Data;
    // the callback to be called when the event is sent, can be null.
    public SMCallback Callback;

    {
        // The initializer runs before every constructor. Each event gets a random uuid, the
        // default name and an empty profile, and a constructor replaces the name only when it is
        // non-empty.
        uuid = UUID.randomUUID();
        name = "SLGNT_CUSTOM_EVENT";
        Profile = "";
    }

    /**
     * The constructor of the {@link SMEvent} class.
     *
     * @param data     the Data to be sent with the event
     * @param callback the {@link SMCallback} to be called when the event is sent. Can be null if no
     *                 callback is desired.
     */
    @Deprecated
    public SMEvent(Hashtable<String, String> data, SMCallback callback) {
        this.Data = data;
        this.Callback = callback;
        timestamp = System.currentTimeMillis();
    }

    /**
     * The constructor of the {@link SMEvent} class.
     *
     * @param eventName the name of the event, can be null if no event name is desired.
     * @param data      the Data to be sent with the event
     * @param callback  the {@link SMCallback} to be called when the event is sent. Can be null if no
     *                  callback is desired.
     */
    public SMEvent(String eventName, Hashtable<String, String> data, SMCallback callback) {
        this.Data = data;
        this.Callback = callback;
        timestamp = System.currentTimeMillis();

        if (eventName != null && !eventName.isEmpty()) {
            name = eventName;
        }
    }

    /**
     * The constructor of the {@link SMEvent} class.
     *
     * @param eventName   the name of the event, can be null if no event name is desired.
     * @param profile     identifies the recipient of the event. The profile can represent a phone
     *                    number, mail address, etc.
     * @param data        the Data to be sent with the event
     * @param callback    the {@link SMCallback} to be called when the event is sent. Can be null if no
     *                    callback is desired.
     */
    public SMEvent(String eventName, String profile, Hashtable<String, String> data, SMCallback callback) {
        this.Data = data;
        this.Callback = callback;
        timestamp = System.currentTimeMillis();

        if (eventName != null && !eventName.isEmpty()) {
            name = eventName;
        }

        this.Profile = profile;
    }

    /**
     * Externalizable needs a public no-argument constructor to rebuild events.
     */
    public SMEvent() {
        timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        // Status, version and Callback are ignored, so events differing only in those are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SMEvent that = (SMEvent) o;

        if (timestamp != that.timestamp) return false;
        if (action != that.action) return false;
        if (!Objects.equals(uuid, that.uuid)) return false;
        if (!name.equals(that.name)) return false;
        if (!Profile.equals(that.Profile)) return false;
        return Objects.equals(Data, that.Data);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares; keep the two in step.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + action.hashCode();
        result = 31 * result + (Data != null ? Data.hashCode() : 0);

        result = 31 * result + uuid.hashCode();
        result = 31 * (31 * result + name.hashCode());
        result = Profile.hashCode() + result;

        return result;
    }

    @Override
    public void readExternal(ObjectInput in) {
        // Reads must follow the order of writeExternal. The Double format version gates the later
        // fields: event version from 1.43, uuid and name from 4.0, Profile from 4.5. Older streams
        // keep the initializer defaults.
        try {
            // read the externalization version
            double version = (Double) in.readObject();
            action = (SMEventActionEnum) in.readObject();
            Data = (Hashtable<String, String>) in.readObject();
            timestamp = (Long) in.readObject();
            if (version >= 1.43) { // read the event version
                this.version = (Integer) in.readObject();
            }
            if (version >= 4.0) {
                uuid = (UUID) in.readObject();
                name = (String) in.readObject();
            }
            if (version >= 4.5) {
                Profile = (String) in.readObject();
            }

        } catch (Exception e) {
            // Fields read before the failure are kept and the rest keep their defaults. Status is
            // still set to Failed below.
            SMLog.e("SM_SDK", "Error while deserializing event", e);
        }

        // ensures that the owner of this event will recheck its status
        status = Status.Failed;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Autoboxed to Double, matching the cast in readExternal. When a field is appended, raise
        // this value and gate the new read on it.
        out.writeObject(4.5);  // the externalization version
        out.writeObject(action);
        out.writeObject(Data);
        out.writeObject(timestamp);
        out.writeObject(version); // the event version
        out.writeObject(uuid);
        out.writeObject(name);
        out.writeObject(Profile);
    }
}
