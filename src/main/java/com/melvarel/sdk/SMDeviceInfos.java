/*
 * Device information the app hands over; it holds only an external id.
 */
package com.melvarel.sdk;

public class SMDeviceInfos {
    public String ExternalId;
}
