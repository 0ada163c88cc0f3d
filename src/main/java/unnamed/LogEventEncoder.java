/*
 * Encodes a LogEventData by putting logSource and logEventDropped into the writer under two static
 * field descriptors. Each descriptor carries a LogEventDescriptorType annotation map holding its
 * field number.
 */
package unnamed;

import java.util.HashMap;

/**
 * {@link LogEventData} 的编码器，按字段号 1、2 写出 logSource 和 logEventDropped。
 */
public final class LogEventEncoder implements Encoder2 {

    public static final LogEventEncoder INSTANCE         = new LogEventEncoder();
    public static final FieldDescriptor logSourceDescriptor;
    public static final FieldDescriptor logEventDroppedDescriptor;

    private static FieldDescriptor protobufField(String name, int fieldNumber) {
        // The builder's tag is set to the field number before build, so for example the logSource
        // descriptor carries tag 1.
        DescriptorBuilder builderV2 = DescriptorBuilder.newBuilder();
        builderV2.tag = fieldNumber;
        HashMap annotationMap = ConfigFlagUtil.of(LogEventDescriptorType.class, builderV2.build());
        return new FieldDescriptor(name, ConfigFlagUtil.unmodifiable(annotationMap));
    }

    @Override
    public final void encode(Object logEventObj, Object writerObj) {
        LogEventData logEventData = (LogEventData) logEventObj;
        FieldWriter fieldWriter = (FieldWriter) writerObj;

        // The put calls run in field-number order, 1 then 2, using the descriptors created once at
        // class initialisation.
        fieldWriter.put(logSourceDescriptor, logEventData.logSource);
        fieldWriter.put(logEventDroppedDescriptor, logEventData.logEventDropped);
    }

    static {
        logSourceDescriptor = protobufField("logSource", 1);
        logEventDroppedDescriptor = protobufField("logEventDropped", 2);
    }
}
