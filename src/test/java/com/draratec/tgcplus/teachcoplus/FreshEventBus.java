package com.draratec.tgcplus.teachcoplus;

import com.draratec.tgcplus.teachcoplus.utils.SyncEventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test starts with a new event bus. The app's bus is one for the process, and Robolectric never destroys the
 * screens of an earlier test: they would stay subscribed and take this test's sticky events (a course page's details,
 * continue watching's refresh) before its own screens see them. Named in META-INF/services.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = SyncEventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
