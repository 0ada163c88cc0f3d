/*
 * Message holding string name and value fields, both starting as "", each tracked by a presence
 * bit in bitField. Its default instance, registered at class load, backs newBuilder and the
 * builder and default-instance branches of dynamicMethod.
 */
package unnamed;

public final class TextMessage extends GeneratedMessageLite {
   private static final TextMessage DEFAULT_INSTANCE;
   private int bitField;
   private String name = "";
   private String value = "";

   static {
      TextMessage instance = new TextMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(TextMessage.class, instance);
   }

   public static TextMessageBuilder newBuilder() {
      return (TextMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   // Selects the requested operation: initialization check, message info, new instance, builder or default instance.
   @Override
   public final Object dynamicMethod(int method, GeneratedMessageLite other) {
      // Operation number 1 becomes case 0 and returns 1, reporting the message as always
      // initialized; operation 2 and unknown numbers end in throw null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new TextMessage();
      case 4:
         return new TextMessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   public final void setName(String name) {
      // Rejects null with a NullPointerException before the presence bit or field changes, so a
      // failed call leaves the message untouched.
      name.getClass();
      // Bit 1 records name here, and setValue uses bit 2 for value.
      this.bitField |= 1;
      this.name = name;
   }

   public final void setValue(String value) {
      // The same null check as setName, again before any state changes.
      value.getClass();
      this.bitField |= 2;
      this.value = value;
   }
}
