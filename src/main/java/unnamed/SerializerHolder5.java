/*
 * Each serializer() call returns the shared Serializers.INSTANCE.
 */
package unnamed;

public final class SerializerHolder5 {
    public KSerializer serializer() {
        return Serializers.INSTANCE;
    }
}
