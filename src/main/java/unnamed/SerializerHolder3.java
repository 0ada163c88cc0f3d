/*
 * Hands out the single shared SerializerObject instance as a TypeSerializer.
 */
package unnamed;

public final class SerializerHolder3 {

    public final TypeSerializer serializer() {
        return SerializerObject.INSTANCE;
    }
}
