/*
 * Protobuf-lite message with two fields: an int version as field 1 and a KeyParams params as field
 * 2. The static block creates a single default instance. That instance backs parseFrom, newBuilder
 * and every case that returns a default, while j answers the base class's requests for new
 * instances, builders, schema info and a lazily made parser.
 */
package unnamed;

public final class KeyTemplateProto extends com.google.crypto.tink.shaded.protobuf.e {
   private static final KeyTemplateProto DEFAULT_INSTANCE;
   private int version_;
   private KeyParams params_;
   public static final int VERSION_FIELD_NUMBER = 1;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private static volatile LibraryInit PARSER;

   public static KeyTemplateProto parseFrom(ByteBounds bytes, ExtensionRegistry registry) {
      return (KeyTemplateProto)com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, bytes, registry);
   }

   public final KeyParams getParams() {
      // An unset params field reads as KeyParams' default instance, never null.
      return this.params_ == null ? KeyParams.getDefaultInstance() : this.params_;
   }

   public final int getVersion() {
      return this.version_;
   }

   public static KeyTemplateBuilder newBuilder() {
      return (KeyTemplateBuilder)DEFAULT_INSTANCE.i();
   }

   public final void clearVersion() {
      this.version_ = 0;
   }

   public final void setParams(KeyParams params) {
      // getClass serves as a null check, so a null params throws NullPointerException before the
      // field changes.
      params.getClass();
      this.params_ = params;
   }

   @Override
   public final Object j(MessageMethod method) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new KeyTemplateProto();
         case NEW_BUILDER:
            return new KeyTemplateBuilder(DEFAULT_INSTANCE);
         case BUILD_MESSAGE_INFO:
            Object[] fields = new Object[]{"version_", "params_"};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", fields);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            LibraryInit parser = PARSER;
            // Double-checked locking on the class together with the volatile PARSER means only one
            // parser is ever stored, even across threads.
            if (parser == null) {
               synchronized(KeyTemplateProto.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LibraryLoader();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            // Returning 1 reports the message as already initialized; setting the memo is a no-op.
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            Log2.logUnsupported();
            return null;
      }
   }

   static {
      DEFAULT_INSTANCE = new KeyTemplateProto();
      com.google.crypto.tink.shaded.protobuf.e.u(KeyTemplateProto.class, DEFAULT_INSTANCE);
   }
}
