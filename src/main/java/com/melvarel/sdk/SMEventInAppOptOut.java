/*
 * Event marking an in-app opt-out, built with null SMEvent arguments.
 */
package com.melvarel.sdk;

class SMEventInAppOptOut extends SMEvent {
	public SMEventInAppOptOut() {
        super(null, null);
	    this.action = SMEventActionEnum.InAppOptOut;
	}
}
