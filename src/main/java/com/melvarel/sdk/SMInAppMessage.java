/*
 * Three constructors cover the ways in: an empty one for readExternal, JSON through the parent,
 * and a field-by-field copy of a push. In the JSON and push cases id equals campaignId, and id is
 * the key the cache uses. readExternal and writeExternal append id, seen and deleted after the
 * parent's fields in the same order, so the two must change together.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An in-app message: from the SDK's web service (JSON) or copied from a push. The cache keeps it
 * by id, with its seen and deleted state.
 */
public class SMInAppMessage extends InternalInAppMessage {
    public String id = "";
    public boolean seen;
    public boolean deleted;

    /**
     * Externalizable creates the object with the public no-argument constructor before calling
     * readExternal.
     */
    public SMInAppMessage() {
    }

    public SMInAppMessage(String json) {
        super(json);
        id = campaignId;
    }

    public SMInAppMessage(NotificationMessage push) {
        campaignId = push.campaignId;
        properties = push.properties;
        subject = push.subject;
        uid = push.uid;
        buttons = push.buttons;
        receptionDate = push.receptionDate;
        messageType = push.messageType;
        markers = push.markers;
        creationDate = push.creationDate;
        expirationDate = push.expirationDate;
        profile = push.profile;
        metadata = push.metadata;
        tags = push.tags;
        type = LogicalType.inAppMessage;
        id = campaignId;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        id = (String) in.readObject();
        seen = in.readBoolean();
        deleted = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeObject(id);
        out.writeBoolean(seen);
        out.writeBoolean(deleted);
    }
}
