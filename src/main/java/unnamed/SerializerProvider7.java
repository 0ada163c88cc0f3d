/*
 * Returns the shared AdvertisingConfigSerializer instance on each call to serializer().
 */
package unnamed;

public final class SerializerProvider7 {
    public final KSerializer serializer() {
        return AdvertisingConfigSerializer.INSTANCE;
    }
}
