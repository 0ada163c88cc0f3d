/*
 * Message class whose i method answers dispatch codes from one shared default instance, which
 * GeneratedMessageLite.g receives at class load.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageLite {
  private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
  private int zzb;
  private int zzd;
  private int zze;
  private int zzf;
  private int zzg;
  private ProtoFieldType zzh;
  private int zzi;

  static {
    GeneratedMessageLite.g(SettingsProto.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object i(int i, GeneratedMessageLite generatedMessageLite) {
    // Codes are shifted down by one: 0 yields the byte 1, 2 the message info, 3 a new empty
    // message, 4 a DefaultInstanceProvider and 5 the default; any other code reaches throw null,
    // which throws NullPointerException.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[]{
            "",
            "",
            "",
            SettingsEnumVerifier.INSTANCE,
            "",
            "",
            "",
            "",
            ProtoEnumB.INSTANCE
        };
        return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new SettingsProto();
      case 4:
        return new DefaultInstanceProvider(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }
}
