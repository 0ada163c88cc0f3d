/*
 * Hands out the shared SerializableModelSerializer singleton as the model's serializer.
 */
package unnamed;

public final class SerializableModelCompanion {
    
    public final KSerializer serializer() {
        return SerializableModelSerializer.INSTANCE;
    }
}
