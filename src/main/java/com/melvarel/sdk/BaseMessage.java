/*
 * Serializable base for messages with a campaign id, subject, uid, a properties table and a
 * logical type that defaults to push, plus a shared timestamp parser.
 */
package com.melvarel.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

abstract class BaseMessage implements java.io.Serializable {
    public String campaignId = "";
    public Hashtable properties = null;
    public String subject = "";
    public LogicalType type = LogicalType.push;
    public String uid = "";

    public enum LogicalType {
        push,
        inAppMessage,
        inAppContent
    }

    /**
     * Tries three forms in order: epoch milliseconds as a decimal long, then a UTC date-time with
     * milliseconds, then one without them. A fixed locale keeps parsing independent of the device
     * locale. Input that none of these accept, null included, returns 0.
     */
    public static long parseTimestamp(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception notNumeric) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.UK);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = simpleDateFormat.parse(str);
            } catch (Exception noMillis) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    date = simpleDateFormat2.parse(str);
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Date could not be parsed", e);
                }
            }
            if (date != null) {
                return date.getTime();
            }
        }
        return 0L;
    }
}
