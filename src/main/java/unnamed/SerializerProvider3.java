/*
 * Returns the shared ChapterTocFrameSurrogateSerializer INSTANCE, typed as KSerializer2, on every
 * call.
 */
package unnamed;

public final class SerializerProvider3 {
    public final KSerializer2 serializer() {
        return ChapterTocFrameSurrogateSerializer.INSTANCE;
    }
}
