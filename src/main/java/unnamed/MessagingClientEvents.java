/*
 * Shared encoder whose class load builds a "messagingClientEventExtension" field descriptor;
 * encode writes nothing and always throws.
 */
package unnamed;

public final class MessagingClientEvents implements Encoder2 {
   public static final MessagingClientEvents INSTANCE = new MessagingClientEvents();

   static {
      FieldDescriptor.of("messagingClientEventExtension");
   }

   @Override
   public final void encode(Object value, Object context) {
      throw ConcatHelper.toThrowable(value);
   }
}
