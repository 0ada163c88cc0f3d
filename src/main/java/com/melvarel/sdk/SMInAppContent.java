/*
 * The JSON constructor fills plain fields with optString, optLong or optBoolean, and uses Gson for
 * the enums, the link array and the data map, each read only when its key is present and not null.
 * campaignId mirrors id, and the type is set to inAppContent for the base class. A parse error is
 * logged and leaves the fields set so far, with the rest at their defaults.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * An in-app content from the SDK's web service (JSON), kept in the cache by category. The image is
 * downloaded again rather than stored.
 */
public class SMInAppContent extends BaseMessage {
    public enum DisplayMode {
        UntilReplaced
    }

    public String id = "";
    public String title = "";
    public String body = "";
    public String category = "";
    public SMContentType contentType;
    public DisplayMode displayMode;
    public long expirationDate;
    public boolean preloadImage;
    public SMLink[] links;
    public boolean seen;
    /**
     * Gson and Java serialization both skip transient fields, so a content read back has no image
     * and markedAsSeen is false.
     */
    public transient boolean markedAsSeen;
    public transient Bitmap image;

    public SMInAppContent(String json) {
        try {
            JSONObject o = new JSONObject(json);
            Gson gson = new Gson();
            id = o.optString("id");
            campaignId = id;
            type = LogicalType.inAppContent;
            title = o.optString("title");
            body = o.optString("body");
            category = o.optString("category");
            contentType = o.isNull("type") ? null : gson.fromJson(o.get("type").toString(), SMContentType.class);
            displayMode = o.isNull("displayMode") ? null : gson.fromJson(o.get("displayMode").toString(), DisplayMode.class);
            // optLong gives 0 when the key is missing or not a number.
            expirationDate = o.optLong("expiration");
            preloadImage = o.optBoolean("preloadImage");
            links = o.isNull("links") ? null : gson.fromJson(o.get("links").toString(), SMLink[].class);
            properties = o.isNull("data") ? null : gson.fromJson(o.get("data").toString(), Hashtable.class);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while parsing an In-App content", e);
        }
    }
}
