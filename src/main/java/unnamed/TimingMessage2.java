/*
 * Generated-message class holding a bit field and five long metrics. Its behaviour comes from
 * dispatch, which the base class calls with a method code to obtain an initialization flag,
 * message info, a fresh instance, a builder or the shared default instance.
 */
package unnamed;

public final class TimingMessage2 extends GeneratedMessageBase {
  private static final TimingMessage2 DEFAULT_INSTANCE;

  static {
    // The default instance is created and registered with the base class when the class loads,
    // before any dispatch call can return it.
    DEFAULT_INSTANCE = new TimingMessage2();
    GeneratedMessageBase.registerDefaultInstance(TimingMessage2.class, DEFAULT_INSTANCE);
  }

  private int bitField;
  private long metric1;
  private long metric2;
  private long metric3;
  private long metric4;
  private long metric5;

  @Override
  public final Object dispatch(int method, GeneratedMessageBase arg0) {
    // Codes are shifted down by one, so method 1 returns byte 1, 3 the MessageInfo, 4 a new
    // message, 5 a builder and 6 the default; 2 and any other code reach throw null, which raises
    // NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[]{"", "", "", "", "", ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new TimingMessage2();
      }
      case 4: {
        return new TimingMessageBuilder2(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default:
        throw null;
    }
  }
}
