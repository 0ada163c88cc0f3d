/*
 * Inline value class wrapping a byte array, annotated with Persisted.
 */
package unnamed

@JvmInline
@Persisted
value class ParceledOfflineContentCallbacks(val data: ByteArray)
