/*
 * A protobuf-lite message class holding one int bit field, seven booleans and two ints, whose
 * single default instance is created in the static block and registered under its class so the
 * runtime can find it. The runtime asks the class for its schema, new instances, a factory and the
 * default through i.
 */
package unnamed;

public final class ProtoBooleanMessage extends GeneratedMessageLite {
   private static final ProtoBooleanMessage DEFAULT_INSTANCE;
   private int zzb;
   private boolean zzd;
   private boolean zze;
   private boolean zzf;
   private boolean zzg;
   private int zzh;
   private int zzi;
   private boolean zzj;

   @Override
   public final Object i(int method, GeneratedMessageLite message) {
      // Dispatches on method minus one: code 1 yields the byte 1, code 3 the schema info, code 4 a
      // new empty message, code 5 a MessageFactory on the default instance, code 6 the default
      // instance itself.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            ComponentFactory verifier = ComponentFactory.seventh;
            Object[] objects = new Object[]{"", "", "", "", "", "", verifier, "", verifier, ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoBooleanMessage();
         case 4:
            return new MessageFactory(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   static {
      ProtoBooleanMessage defaultInstance = new ProtoBooleanMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoBooleanMessage.class, defaultInstance);
   }
}
