/*
 * Gives access to the registry's lazily created ValueSerializer.
 */
package unnamed;

public final class SerializerHolder4 {

    public final ValueSerializer serializer() {
        return (ValueSerializer) SerializerRegistry.serializerLazy.getValue();
    }
}
