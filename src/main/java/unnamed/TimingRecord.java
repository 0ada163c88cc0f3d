/*
 * Protobuf-lite message with three private fields and a bit field; dynamicMethod answers the base
 * class by number, and the static block registers the default instance it returns.
 */
package unnamed;

/**
 * Lite protobuf message; {@link #dynamicMethod} supplies its schema, builder and default instance.
 */
public final class TimingRecord extends GeneratedMessageBase {
  private int bitField;
  private int formatVersion_;
  private long timestamp_;
  private long deviceFreeSpace_;

  @Override
  public final Object dynamicMethod(int flags, GeneratedMessageBase schemaType) {
    // The switch is on flags minus one, so flags 4 reaches case 3; flags 2 or any unlisted value
    // reaches default and throws NullPointerException.
    switch (flags - 1) {
      case 0:
        return (byte)1;
      case 2:
        Object[] fields = {
          "",
          "",
          ProtoEnumVerifiers.formatVersionVerifier,
          "",
          ""
        };
        return new MessageSchemaInfo(
            DEFAULT_INSTANCE, "", fields);
      case 3:
        return new TimingRecord();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  private static final TimingRecord DEFAULT_INSTANCE;

  static {
    // The default instance is assigned before it is registered, and cases 2, 4 and 5 rely on it
    // being set.
    TimingRecord defaultInstance = new TimingRecord();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(TimingRecord.class, defaultInstance);
  }
}
