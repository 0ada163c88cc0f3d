/*
 * Returns one shared KSerializer instance, the same object on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return ImaAdBreakSurrogateSerializer.INSTANCE;
    }
}
