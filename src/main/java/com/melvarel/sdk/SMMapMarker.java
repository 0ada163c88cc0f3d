/*
 * Holds one map marker (position, title and description), read from JSON through Gson under the
 * names desc, lat, lng and title. It also supports Java serialization in its own Externalizable
 * format: a leading version number, then longitude, latitude, description and title, each written
 * as an object. readExternal must read in exactly the order writeExternal writes.
 */
package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import com.google.gson.annotations.SerializedName;

public class SMMapMarker implements java.io.Externalizable {

    @SerializedName("desc")
    String description;
    @SerializedName("lat")
    double latitude;
    @SerializedName("lng")
    double longitude;
    public String title;

    /**
     * The public no-argument constructor is required by Externalizable, which creates the instance
     * before calling readExternal.
     */
    public SMMapMarker() {
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // leading serialization version, read but not used
        double version = (Double) in.readObject();
        // The cast unboxes the Double that writeExternal wrote; the order must match writeExternal
        // field for field.
        longitude = (double) in.readObject();
        latitude = (double) in.readObject();
        description = (String) in.readObject();
        title = (String) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(3.4);
        out.writeObject(longitude);
        out.writeObject(latitude);
        out.writeObject(description);
        out.writeObject(title);
    }
}
