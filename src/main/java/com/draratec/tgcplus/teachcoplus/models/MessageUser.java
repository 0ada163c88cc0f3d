/*
 * Maps a JSON message object with button, image and timestamp string fields onto a DBFlow
 * BaseModel. jsonToItem builds an instance from raw JSON, and the accessors read or replace the
 * three fields.
 */
package com.draratec.tgcplus.teachcoplus.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class MessageUser extends BaseModel {
    @SerializedName("button") @Expose private String button;
    @SerializedName("image") @Expose private String image;
    @SerializedName("timestamp") @Expose private String timestamp;

    /**
     * Hands parsing to Strings.fromJson with this class as the target and casts the result.
     */
    public static MessageUser jsonToItem(String json) {
        return (MessageUser) Strings.fromJson(MessageUser.class, json);
    }

    public MessageUser() {
        super(0);
    }

    public String getButton() {
        return button;
    }

    public String getImage() {
        return image;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
