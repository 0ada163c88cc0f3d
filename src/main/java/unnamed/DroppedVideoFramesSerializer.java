/*
 * Converts DroppedVideoFrames to and from a two-element structure: element 0 is droppedFrames as
 * an int and element 1 is elapsedTime as a double. The descriptor is built once at class load and
 * shared by both directions. deserialize reads elements in whatever order the decoder gives them
 * and records each one in a bit mask. serialize writes them in index order.
 */
package unnamed;

public final class DroppedVideoFramesSerializer implements KSerializer {
  public static final DroppedVideoFramesSerializer INSTANCE = new DroppedVideoFramesSerializer();
  public static final PluginGeneratedSerialDescriptor descriptor;

  static {
    // The order of addElement calls fixes the indices: droppedFrames is element 0 and elapsedTime,
    // added next, is element 1. The 2 is the element count.
    PluginGeneratedSerialDescriptor generated = ResourceUtils.createDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames", null, 2, "droppedFrames", false);
    generated.addElement("elapsedTime", false);
    descriptor = generated;
  }

  @Override
  public Object deserialize(Decoder decoder) {
    int seen1;
    double elapsedTime;
    int droppedFrames;
    int index;
    CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
    elapsedTime = 0.0d;
    droppedFrames = 0;
    seen1 = 0;
    while (true) {
      // Returns -1 once the structure has no more elements, which ends the loop.
      index = decoder1.decodeElementIndex(descriptor);
      if (index != -1) {
        if (index != 0) {
          if (index != 1) {
            // Any index other than 0 or 1 goes to DecodingErrors.unknownIndex.
            DecodingErrors.unknownIndex(index);
            return null;
          }
          elapsedTime = decoder1.decodeDoubleElement(descriptor, 1);
          seen1 |= 2;
        } else {
          droppedFrames = decoder1.decodeIntElement(descriptor, 0);
          seen1 |= 1;
        }
      } else {
        break;
      }
    }
    decoder1.endStructure(descriptor);
    // Both bits must be set. For example, if only droppedFrames arrived, seen1 is 1 and 1 & 3 is
    // 1, not 3, so the missing elapsedTime is reported.
    if (3 != (seen1 & 3)) {
      ColorBlender2.throwMissingField(seen1, 3, descriptor);
      throw null;
    }
    // The constructor takes elapsedTime first, which is the reverse of the element order.
    return new DroppedVideoFrames(elapsedTime, droppedFrames);
  }

  @Override
  public void serialize(Encoder encoder, Object obj) {
    DroppedVideoFrames value = (DroppedVideoFrames) obj;
    value.getClass();
    PluginGeneratedSerialDescriptor descriptor2 = descriptor;
    Encoder output = encoder.beginStructure(descriptor2);
    output.encodeIntElement(descriptor2, 0, value.droppedFrames);
    output.encodeDoubleElement(descriptor2, 1, value.elapsedTime);
    output.endStructure(descriptor2);
  }

  @Override
  public AnnotatedDescriptor getDescriptor() {
    return descriptor;
  }
}
