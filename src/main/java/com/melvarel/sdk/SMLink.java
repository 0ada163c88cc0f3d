package com.melvarel.sdk;

/**
 * A link of an in-app content; it acts as a button.
 */
public class SMLink extends SMNotificationButton {
}
