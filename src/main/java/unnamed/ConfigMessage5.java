/*
 * Message type with one default instance, which is registered with BaseProtoMessage when the class
 * loads. dynamicMethod answers numbered requests with a byte, message info, a fresh instance, a
 * parser over the default instance, or the default instance itself.
 */
package unnamed;

public final class ConfigMessage5 extends BaseProtoMessage {
   private static final ConfigMessage5 DEFAULT_INSTANCE = new ConfigMessage5();
   private int bitField;
   /**
    * These fields start with nonzero values, so each new instance carries them until they are
    * changed.
    */
   private int retryCount = 14;
   private int pageSize = 11;
   private int timeoutSeconds = 60;
   private int batchSize = 13;
   private int delaySeconds = 11;

   @Override
   public final Object dynamicMethod(int method) {
      switch(method) {
      case 1:
         return (byte)1;
      case 3:
         Object[] objects = new Object[]{"", "", "", "", "", ""};
         ConfigMessage5 defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 4:
         return new ConfigMessage5();
      case 5:
         return new DefaultInstanceParser(DEFAULT_INSTANCE);
      case 6:
         return DEFAULT_INSTANCE;
      default:
         // throw null raises a NullPointerException for any unlisted method number, such as 2 or
         // 7.
         throw null;
      }
   }

   static {
      BaseProtoMessage.registerDefaultInstance(ConfigMessage5.class, DEFAULT_INSTANCE);
   }
}
