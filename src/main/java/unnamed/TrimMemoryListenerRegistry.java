/*
 * Lets callers add and remove TrimLevelConsumer listeners for trim-memory events.
 */
package unnamed;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(TrimLevelConsumer listener);

    void removeOnTrimMemoryListener(TrimLevelConsumer listener);
}
