/*
 * An EventBus whose getDefault returns its own lazily created instance, separate from
 * EventBus.getDefault(). Its post calls run one at a time on that instance.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Thread safety at all times.
 */
public class SyncEventBus extends EventBus
{
	/**
	 * volatile lets the double-checked lock in getDefault publish a fully built instance.
	 */
	static volatile SyncEventBus defaultInstance;

	public static SyncEventBus getDefault() {
		if (defaultInstance == null) {
			synchronized (SyncEventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new SyncEventBus();
				}
			}
		}
		return defaultInstance;
	}

	@Override
	public void post(Object event) {
		synchronized (this) {
			super.post(event);
		}
	}
}
