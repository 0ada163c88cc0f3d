/*
 * Event tag that passes its event string unchanged to OmnitureTag.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

public class OmnitureEvent extends OmnitureTag{
	public OmnitureEvent(String event) {
		super(event);
	}
}
