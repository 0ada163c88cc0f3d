/*
 * Holds the SDK's in-memory caches and moves them to and from storage. Loading goes either through
 * readCacheAsync, with the lambdas handing the result to the on...CacheRead helpers that swap in
 * the read object and set a loaded flag, or through loadAllCaches, which reads all three files in
 * one go on the caller's thread. The write methods give FileWriter a new collection built from the
 * live one rather than the live one itself. The loaded flags make the in-app load methods read
 * once; addInAppContents also sets the contents flag, so a later file read of contents is skipped.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's caches: in-app messages (by id), in-app contents (by category), the events not yet
 * sent, and the last push. Messages, contents and events are files written with FileWriter and
 * read with FileReader; the last push is kept in the SDK's preferences.
 */
class CacheManager {
    /**
     * loadPushProperties reads back exactly these keys from the preferences.
     */
    private static final String[] PUSH_KEYS = {"aps", "pushType", "pushMedia", "btn", "mainAction", "sm"};

    public HashMap inAppMessages = new HashMap();
    public HashMap inAppContents = new HashMap();
    public CopyOnWriteArrayList<SMEvent> events = new CopyOnWriteArrayList<>();
    public ConcurrentLinkedQueue pendingEvents = new ConcurrentLinkedQueue();
    public ConcurrentLinkedQueue eventQueue = new ConcurrentLinkedQueue();
    public Bundle pushProperties;
    /**
     * Copied from SMManager's static setting when the manager is built; with None,
     * storeInAppMessages stores and writes nothing.
     */
    public SMClearCache clearPolicy = SMManager.clearCacheInterval;
    public boolean eventsLoaded;
    public boolean allCachesLoaded;
    private boolean messagesLoaded;
    private boolean contentsLoaded;

    public static void afterProcessForClass(CacheManager manager, String name, Class type, GlobalCallback next, Object result) {
        // A result of some other class is replaced by null so next never gets an object it would
        // fail to cast; a null result passes through unchanged.
        if (result != null && !type.isInstance(result)) {
            SMLog.d("SM_SDK", "The cache '" + name + "' does not hold a " + type.getSimpleName());
            result = null;
        }
        next.onAfterProcess(result);
    }

    public static void onEventCacheRead(CacheManager manager, ResultDispatcher next, Object result) {
        // A null result keeps the current list; the loaded flag is set either way, so the load
        // counts as done even when the read gave nothing.
        if (result != null) manager.events = (CopyOnWriteArrayList<SMEvent>) result;
        manager.eventsLoaded = true;
        SMLog.i("SM_SDK", "Event cache loaded");
        next.onAfterProcess(null);
    }

    public static void onInAppMessageCacheRead(CacheManager manager, Context context, Object result) {
        if (result != null) manager.inAppMessages = (HashMap) result;
        manager.messagesLoaded = true;
    }

    public static void onInAppContentCacheRead(CacheManager manager, Object result) {
        if (result != null) manager.inAppContents = (HashMap) result;
        manager.contentsLoaded = true;
    }

    public static int compareInAppContents(SMInAppContent a, SMInAppContent b) {
        // Compares ids as Strings, so "10" sorts before "9".
        return a.id.compareTo(b.id);
    }

    public final void readCacheAsync(Context context, Class type, String name, GlobalCallback callback) {
        // ResultCallback gets the cache name and expected type along with the caller's callback.
        new FileReader().execute(context, name, new ResultCallback(this, name, type, callback));
    }

    public final void loadInAppMessageCache(Context context, GlobalCallback callback) {
        // Once the cache is in memory the callback fires at once with null, the same value the
        // read path passes, so callers get one shape of answer.
        if (messagesLoaded) {
            callback.onAfterProcess(null);
            return;
        }
        readCacheAsync(context, HashMap.class, "SMInAppMessageCache", result -> {
            onInAppMessageCacheRead(this, context, result);
            callback.onAfterProcess(null);
        });
    }

    public final void loadInAppContentCache(Context context, GlobalCallback callback) {
        if (contentsLoaded) {
            callback.onAfterProcess(null);
            return;
        }
        readCacheAsync(context, HashMap.class, "SMInAppContentCache", result -> {
            onInAppContentCacheRead(this, result);
            callback.onAfterProcess(null);
        });
    }

    /**
     * Reads every cache at once, on the calling thread.
     */
    public final void loadAllCaches(Context context) {
        FileReader reader = new FileReader();
        try {
            // Each result is checked with instanceof, so null or a result of the wrong type leaves
            // the in-memory default in place.
            Object messages = reader.executeRead(context, "SMInAppMessageCache");
            onInAppMessageCacheRead(this, context, messages instanceof HashMap ? messages : null);
            Object contents = reader.executeRead(context, "SMInAppContentCache");
            onInAppContentCacheRead(this, contents instanceof HashMap ? contents : null);
            Object stored = reader.executeRead(context, "SMEventsCache");
            if (stored instanceof CopyOnWriteArrayList) events = (CopyOnWriteArrayList<SMEvent>) stored;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while loading the caches", e);
        }
        eventsLoaded = true;
        pushProperties = loadPushProperties(context);
        allCachesLoaded = true;
    }

    public final void writeInAppMessageCache(Context context) {
        // The new HashMap holds the entries as they are at call time, not the live map.
        new FileWriter().execute(context, "SMInAppMessageCache", new HashMap(inAppMessages));
    }

    public final void writeInAppContentCache(Context context) {
        new FileWriter().execute(context, "SMInAppContentCache", new HashMap(inAppContents));
    }

    public final void writeEventCache(Context context) {
        new FileWriter().execute(context, "SMEventsCache", new CopyOnWriteArrayList<>(events));
    }

    /**
     * The contents replace the cached ones, grouped by category and sorted.
     */
    public final void addInAppContents(ArrayList contents) {
        // Clearing first means categories missing from the new list disappear; an empty list
        // leaves no contents at all.
        inAppContents.clear();
        for (Object o : contents) {
            SMInAppContent content = (SMInAppContent) o;
            ArrayList list = (ArrayList) inAppContents.get(content.category);
            // The first content of a category creates its list.
            if (list == null) inAppContents.put(content.category, list = new ArrayList());
            list.add(content);
        }
        // Each category's list is sorted on its own with SortingComparator(0).
        for (Object list : inAppContents.values()) ((ArrayList) list).sort(new SortingComparator(0));
        contentsLoaded = true;
    }

    /**
     * New messages are added; a message already cached keeps its seen and deleted state.
     */
    public final void storeInAppMessages(Context context, ArrayList messages) {
        if (clearPolicy == SMClearCache.None) return;
        long now = System.currentTimeMillis();
        for (Object o : messages) {
            SMInAppMessage message = (SMInAppMessage) o;
            // Within one batch the first message with an id wins, since later ones find that id
            // already present.
            if (!inAppMessages.containsKey(message.id)) {
                // All messages stored by one call share the timestamp taken once before the loop.
                message.receptionDate = now;
                inAppMessages.put(message.id, message);
            }
        }
        // The whole map is written again even when no id was new.
        writeInAppMessageCache(context);
    }

    public final void savePushProperties(Context context, Bundle extras) {
        pushProperties = extras;
        StorageManager.putBundle(context, extras, PUSH_KEYS);
    }

    public final Bundle loadPushProperties(Context context) {
        Bundle bundle = new Bundle();
        for (String key : PUSH_KEYS) {
            // Only String values are put back into the Bundle.
            String value = StorageManager.getPreferences(context).getString(key, null);
            if (value != null) bundle.putString(key, value);
        }
        // With no stored key the result is null rather than an empty Bundle.
        return bundle.isEmpty() ? null : bundle;
    }

    /**
     * The queued events are dropped; the stored ones stay for the next try.
     */
    public final void discardEvents(Context context) {
        // Only eventQueue is emptied; events stays as it is and is written back, so the file keeps
        // it.
        eventQueue.clear();
        writeEventCache(context);
    }
}
