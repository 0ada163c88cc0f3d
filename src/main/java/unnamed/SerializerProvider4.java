/*
 * Each call returns the shared ScteMessageSurrogateSerializer.INSTANCE as the serializer.
 */
package unnamed;

public final class SerializerProvider4
{
    public final jv2 serializer()
    {
        return ScteMessageSurrogateSerializer.INSTANCE;
    }
}
