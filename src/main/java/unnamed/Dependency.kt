/*
 * Pairs a cancellable callback with an optional, replaceable store subscriber.
 */
package unnamed

internal data class Dependency(
    val mutex: CancellableCallback,
    var subscriber: SessionStore2? = null,
)
