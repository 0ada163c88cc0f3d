package com.melvarel.sdk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A button of a notification or in-app message, read from the push JSON by Gson.
 */
public class SMNotificationButton implements Serializable {
    public String id = "";
    public String label = "";
    public String value = "";
    public SMLinkAction action = SMLinkAction.simple;
    public Hashtable<String, String> data;
}
