package com.draratec.tgcplus.teachcoplus.utils;

/**
 * The app's one event bus.
 */
public class GlobalBus {
    public static SyncEventBus getBus() {
        return SyncEventBus.getDefault();
    }
}
