/*
 * Lists the message kinds with their numeric ids. Gson accepts either the numeric string or the
 * lowercase name, so "4" and "map" both give Map. Gson writes the numeric string, while getValue
 * returns the int id.
 */
package com.melvarel.sdk;

import com.google.gson.annotations.SerializedName;

public enum SMMessageType {
    @SerializedName(value = "-2", alternate = "undefined")
    Undefined(-2),
    @SerializedName(value = "-1", alternate = "hidden")
    Hidden(-1),
    @SerializedName(value = "0", alternate = "alert")
    Alert(0),
    @SerializedName(value  = "1", alternate = "html")
    Html(1),
    @SerializedName(value = "2", alternate = "url")
    Url(2),
    @SerializedName(value = "3", alternate = "image")
    Image(3),
    @SerializedName(value = "4", alternate = "map")
    Map(4),
    @SerializedName(value = "5", alternate = "passbook")
    Passbook(5);

    private final int id;

    SMMessageType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
