/*
 * What tapping a button or link does; SMNotificationButton defaults to simple.
 */
package com.melvarel.sdk;

public enum SMLinkAction {
    simple, url, deeplink, sms, phone, mail, externalApp, broadcastEvent, rateApp, passbook
}
