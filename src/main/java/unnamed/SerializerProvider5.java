/*
 * Returns the serializer held by SerializerCache's lazy delegate, cast to KSerializer.
 */
package unnamed;

public final class SerializerProvider5 {
    public final KSerializer serializer() {
        return (KSerializer) SerializerCache.$cachedSerializer$delegate.getValue();
    }
}
