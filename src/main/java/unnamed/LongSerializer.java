/*
 * Singleton serializer that reads and writes Long values under the primitive descriptor
 * "kotlin.Long".
 */
package unnamed;

public final class LongSerializer implements KSerializer {

  public static final LongSerializer INSTANCE = new LongSerializer();
  public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

  @Override
public final Object deserialize(ValueReader decoder) {
  return decoder.decodeLong();
}

  @Override
public final AnnotatedDescriptor getDescriptor() {
  return DESCRIPTOR;
}

  @Override
public final void serialize(Encoder3 encoder, Object value) {
  // Any Number is accepted and converted by longValue, so an Integer 7 is written as 7 and a
  // Double 2.9 as 2.
  long longValue = ((Number) value).longValue();
  encoder.encodeLong(longValue);
}
}
