/*
 * Hands back the single ModelSerializer.INSTANCE on every call.
 */
package unnamed;

public final class ModelSerializerProvider {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
