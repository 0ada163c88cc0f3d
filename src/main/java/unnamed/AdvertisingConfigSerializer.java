/*
 * Converts an advertising configuration surrogate to and from a structured format with two fields:
 * a schedule at index 0 and a nullable list of UI elements at index 1. serialize, deserialize and
 * childSerializers all use the static descriptor and the surrogate's child serializer table, so
 * they share the same indexes.
 */
package unnamed;

import java.util.List;

public final class AdvertisingConfigSerializer implements GeneratedSerializer {
    public static final AdvertisingConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new AdvertisingConfigSerializer();
        // The descriptor declares two elements, and the order of the addElement calls fixes the
        // indexes 0 and 1 used below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdvertisingConfigSurrogate", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("schedule", false);
        pluginGeneratedSerialDescriptor.addElement("imaUiElements", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder3 encoder, Object obj) {
        AdvertisingConfigSurrogate adConfig = (AdvertisingConfigSurrogate) obj;
        // Throws NullPointerException for a null obj, before any structure is begun.
        adConfig.getClass();
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        Encoder3 output = encoder.beginStructure(serialDescriptor);
        KSerializer[] kSerializerArr = AdvertisingConfigSurrogate.childSerializers;
        output.encodeSerializableElement(serialDescriptor, 0, AdScheduleSerializer.INSTANCE, adConfig.schedule);
        output.encodeNullableSerializableElement(serialDescriptor, 1, kSerializerArr[1], adConfig.imaUiElements);
        output.endStructure(serialDescriptor);
    }

    @Override
    public Object deserialize(ValueReader decoder) {
        AdvertisingConfigSurrogate adConfig;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.getField(serialDescriptor);
        KSerializer[] kSerializerArr = AdvertisingConfigSurrogate.childSerializers;
        boolean z = true;
        AdSchedule adSchedule = null;
        // Bit mask of the fields read: 1 for the schedule and 2 for the list. For example, input
        // with only a schedule leaves 1. The constructor receives the mask along with the values.
        int any = 0;
        List list = null;
        while (z) {
            int decodeElementIndex = input.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                // An index of -1 means the input has no more elements, which ends the loop.
                case -1:
                    z = false;
                    break;
                case 0:
                    adSchedule = (AdSchedule) input.decodeSerializableElement(serialDescriptor, 0, AdScheduleSerializer.INSTANCE, adSchedule);
                    any |= 1;
                    break;
                case 1:
                    list = (List) input.decodeNullableSerializableElement(serialDescriptor, 1, kSerializerArr[1], list);
                    any |= 2;
                    break;
                default:
                    // An unknown index is passed to SerialErrors.unknownElement, and null is
                    // returned.
                    SerialErrors.unknownElement(decodeElementIndex);
                    return null;
            }
        }
        input.endStructure(serialDescriptor);
        adConfig = new AdvertisingConfigSurrogate(any, adSchedule, list);
        return adConfig;
    }

    @Override
    public KSerializer[] childSerializers() {
        // The list serializer goes through FlowUtils2.wrapIfNeeded, while the schedule serializer
        // is returned as it is.
        KSerializer wrapIfNeeded = FlowUtils2.wrapIfNeeded(AdvertisingConfigSurrogate.childSerializers[1]);
        return new KSerializer[]{AdScheduleSerializer.INSTANCE, wrapIfNeeded};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
