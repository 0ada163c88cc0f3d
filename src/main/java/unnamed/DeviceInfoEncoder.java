/*
 * Writes a device-info value into a FieldWriter as four named fields, with the static descriptors
 * as keys: platform as an int, version and buildVersion as objects, and jailbroken as a boolean.
 * INSTANCE is the shared encoder.
 */
package unnamed;

public final class DeviceInfoEncoder implements Encoder2 {
   public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
   public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");
   public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");
   public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");
   public static final FieldDescriptor JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");

   @Override
   public void encode(Object value, Object writer) {
      // The value is cast to both DeviceInfoHolder and DeviceInfo before anything is written, so
      // any other type fails with ClassCastException and no field is emitted.
      DeviceInfoHolder holder = (DeviceInfoHolder)value;
      FieldWriter fieldWriter = (FieldWriter)writer;
      int platform = ((DeviceInfo)holder).platform;
      fieldWriter.putInt(PLATFORM_KEY, platform);
      DeviceInfo info = (DeviceInfo)holder;
      String version = info.version;
      fieldWriter.put(VERSION_KEY, version);
      fieldWriter.put(BUILD_VERSION_KEY, info.buildVersion);
      fieldWriter.putBoolean(JAILBROKEN_KEY, info.jailbroken);
   }
}
