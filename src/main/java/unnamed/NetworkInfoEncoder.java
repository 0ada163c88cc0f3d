/*
 * Writes network connection info into a FieldWriter as two object fields, networkType and
 * mobileSubtype, keyed by the static descriptors. INSTANCE is the shared encoder.
 */
package unnamed;

public final class NetworkInfoEncoder implements Encoder2 {
   public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
   public static final FieldDescriptor NETWORK_TYPE_KEY = FieldDescriptor.of("networkType");
   public static final FieldDescriptor MOBILE_SUBTYPE_KEY = FieldDescriptor.of("mobileSubtype");

   @Override
   public void encode(Object value, Object writer) {
      // Both fields are read through a NetworkConnectionInfo cast, so any other NetworkInfo type
      // throws ClassCastException.
      NetworkInfo info = (NetworkInfo)value;
      FieldWriter fieldWriter = (FieldWriter)writer;
      NetworkType networkType = ((NetworkConnectionInfo)info).networkType;
      fieldWriter.put(NETWORK_TYPE_KEY, networkType);
      MobileSubtype mobileSubtype = ((NetworkConnectionInfo)info).mobileSubtype;
      fieldWriter.put(MOBILE_SUBTYPE_KEY, mobileSubtype);
   }
}
