/*
 * Hands out the shared ObjectSerializer singleton, with no state of its own.
 */
package unnamed;

public final class SerializerProvider2 {
	public final ValueSerializer serializer() {
		return ObjectSerializer.INSTANCE;
	}
}
