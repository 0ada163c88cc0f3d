/*
 * Lite message type whose dynamicMethod answers runtime requests by code, all built around the
 * shared DEFAULT_INSTANCE that the static block registers.
 */
package unnamed;

public final class TelemetryMessage extends LiteMessageBase {
   private int bitField0_;
   private HeaderMessage header_;
   private int type_;
   private TimingMessage timing_;
   private ExtrasMessage extras_;
   private int status_;
   private PlayerConfigMessage config_;
   private String name_ = "";
   private String version_ = "";
   private static final TelemetryMessage DEFAULT_INSTANCE = new TelemetryMessage();

   @Override
   public final Object dynamicMethod(int method, LiteMessageBase other) {
      // Codes shift down by one: 1 returns byte 1, 3 returns message info carrying the two
      // verifiers, 4 a new message, 5 a builder and 6 the default instance, while 2 and any other
      // code reach the throwing default.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] objects = new Object[]{"", "", "", TypeValueVerifier.INSTANCE, "", "", "", "", "", StatusValueVerifier.INSTANCE, ""};
         return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new TelemetryMessage();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   static {
      LiteMessageBase.registerDefaultInstance(TelemetryMessage.class, DEFAULT_INSTANCE);
   }

   public TelemetryMessage() {
   }
}
