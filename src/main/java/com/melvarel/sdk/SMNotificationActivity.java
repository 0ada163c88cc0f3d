package com.melvarel.sdk;

/**
 * The default activity that a notification opens; SMBaseActivity shows its message.
 */
public class SMNotificationActivity extends SMBaseActivity {
}
