/*
 * Reads and writes the four viewing-window angles of a Bounds value as a structure whose elements
 * are maxPitch, maxYaw, minPitch and minYaw at indexes 0 to 3. Reading fills each missing element
 * with its default (90, 360, -90, 0), tracked by a bitmask of the elements seen. Writing omits an
 * element equal to its default unless the encoder asks for defaults to be written. The static
 * block builds one shared descriptor, and every begin, element and end call is given it.
 */
package unnamed;

public final class VrViewingWindowConfigSerializer implements KSerializer2 {
   public static final VrViewingWindowConfigSerializer INSTANCE = new VrViewingWindowConfigSerializer();
   public static final EnumDescriptor descriptor;

   static {
      // create names the structure and adds maxPitch as element 0. The three addElement calls
      // append indexes 1 to 3 in order, which the switch and the encode calls rely on.
      EnumDescriptor config = DescriptorFactory.create("com.bitmovin.player.api.vr.VrViewingWindowConfig", null, 4, "maxPitch", true);
      config.addElement("maxYaw", true);
      config.addElement("minPitch", true);
      config.addElement("minYaw", true);
      descriptor = config;
   }

   @Override
   public final Object deserialize(DecodeReader decoder) {
      EnumDescriptor descriptor = VrViewingWindowConfigSerializer.descriptor;
      DecodeFields fields = decoder.beginStructure(descriptor);
      boolean reading = true;
      // Bits 1, 2, 4 and 8 record that maxPitch, maxYaw, minPitch and minYaw were read.
      int present = 0;
      double maxPitch = 0.0D;
      double maxYaw = 0.0D;
      double minPitch = 0.0D;
      double minYaw = 0.0D;

      while (reading) {
         int index = fields.decodeElementIndex(descriptor);
         switch (index) {
            // An index of -1 ends the loop.
            case -1:
               reading = false;
               break;
            case 0:
               maxPitch = fields.decodeDoubleElement(descriptor, 0);
               present |= 1;
               break;
            case 1:
               maxYaw = fields.decodeDoubleElement(descriptor, 1);
               present |= 2;
               break;
            case 2:
               minPitch = fields.decodeDoubleElement(descriptor, 2);
               present |= 4;
               break;
            case 3:
               minYaw = fields.decodeDoubleElement(descriptor, 3);
               present |= 8;
               break;
            default:
               // An index outside 0 to 3 is reported, and the method returns null without calling
               // endStructure.
               ErrorReporter2.reportUnknownIndex(index);
               return null;
         }
      }

      fields.endStructure(descriptor);
      // Elements that were not present fall back to their defaults
      double resultMaxPitch = (present & 1) == 0 ? 90.0D : maxPitch;
      double resultMaxYaw = (present & 2) == 0 ? 360.0D : maxYaw;
      double resultMinPitch = (present & 4) == 0 ? -90.0D : minPitch;
      double resultMinYaw = (present & 8) == 0 ? 0.0D : minYaw;

      return new Bounds(resultMaxPitch, resultMaxYaw, resultMinPitch, resultMinYaw);
   }

   @Override
   public final void serialize(EncodeWriter encoder, Object value) {
      Bounds config = (Bounds) value;
      double minYaw = config.minYaw;
      double minPitch = config.minPitch;
      double maxYaw = config.maxYaw;
      double maxPitch = config.maxPitch;
      EnumDescriptor descriptor = VrViewingWindowConfigSerializer.descriptor;
      EncodeWriter structure = encoder.beginStructure(descriptor);
      // maxPitch 45 is written, while maxPitch 90 is skipped unless shouldEncodeElementDefault
      // returns true.
      if (structure.shouldEncodeElementDefault(descriptor) || Double.compare(maxPitch, 90.0D) != 0) {
         structure.encodeDoubleElement(descriptor, 0, maxPitch);
      }

      if (structure.shouldEncodeElementDefault(descriptor) || Double.compare(maxYaw, 360.0D) != 0) {
         structure.encodeDoubleElement(descriptor, 1, maxYaw);
      }

      if (structure.shouldEncodeElementDefault(descriptor) || Double.compare(minPitch, -90.0D) != 0) {
         structure.encodeDoubleElement(descriptor, 2, minPitch);
      }

      // Double.compare treats -0.0 as different from 0.0, so a minYaw of -0.0 is written; NaN also
      // compares unequal and is written.
      if (structure.shouldEncodeElementDefault(descriptor) || Double.compare(minYaw, 0.0D) != 0) {
         structure.encodeDoubleElement(descriptor, 3, minYaw);
      }

      structure.endStructure(descriptor);
   }

   @Override
   public final Annotated getDescriptor() {
      return descriptor;
   }
}
