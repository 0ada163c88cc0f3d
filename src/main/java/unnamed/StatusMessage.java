/*
 * Message holding an integer code and an integer type, each with a presence bit in bitField. One
 * shared default instance is created and registered at class load. newBuilder and the builder and
 * default-instance branches of dynamicMethod all start from that instance.
 */
package unnamed;

public final class StatusMessage extends GeneratedMessageLite {
   private static final StatusMessage DEFAULT_INSTANCE;
   /**
    * Bit 1 marks type as set and bit 2 marks code.
    */
   private int bitField;
   private int code;
   private int type;

   static {
      StatusMessage instance = new StatusMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(StatusMessage.class, instance);
   }

   public static StatusMessageBuilder newBuilder() {
      return (StatusMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   // Selects the requested operation: initialization check, message info, new instance, builder or default instance.
   @Override
   public final Object dynamicMethod(int method, GeneratedMessageLite other) {
      // Subtracting 1 makes case 0 the initialization check, which returns 1 so the message always
      // counts as initialized; case 1 and any number outside the handled ones reach throw null,
      // which raises NullPointerException.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] objects = new Object[]{"", "", MultiTypeUtil.KIND_8, ""};
         return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new StatusMessage();
      case 4:
         return new StatusMessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   public final void setCode(int code) {
      this.bitField |= 2;
      this.code = code;
   }

   // The stored value is one less than the given number.
   public final void setType(int type) {
      // For example, setType(3) stores 2 and sets bit 1.
      this.type = type - 1;
      this.bitField |= 1;
   }
}
