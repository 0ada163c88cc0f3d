/*
 * Serializes a rollout assignment into four named fields through a FieldWriter. The shared
 * instance and the field descriptors are created once in the static initializer. encode casts
 * value to RolloutAssignmentImpl and context to FieldWriter, so any other types throw
 * ClassCastException. The variant, parameter key and parameter value are written with put, and the
 * template version with putLong.
 */
package unnamed;

public final class RolloutAssignmentEncoder implements Encoder2 {
    public static final RolloutAssignmentEncoder INSTANCE;
    public static final EncoderField PARAMETER_KEY_KEY;
    public static final EncoderField PARAMETER_VALUE_KEY;
    public static final EncoderField ROLLOUT_VARIANT_KEY;
    public static final EncoderField TEMPLATE_VERSION_KEY;

    static {
        INSTANCE = new RolloutAssignmentEncoder();
        ROLLOUT_VARIANT_KEY = EncoderField.of("rolloutVariant");
        PARAMETER_KEY_KEY = EncoderField.of("parameterKey");
        PARAMETER_VALUE_KEY = EncoderField.of("parameterValue");
        TEMPLATE_VERSION_KEY = EncoderField.of("templateVersion");
    }

    @Override
    public final void encode(Object value, Object context) {
        RolloutAssignment assignment = (RolloutAssignment)value;
        FieldWriter writer = (FieldWriter)context;
        writer.put(RolloutAssignmentEncoder.ROLLOUT_VARIANT_KEY, ((RolloutAssignmentImpl)assignment).rolloutVariant);
        RolloutAssignmentImpl impl = (RolloutAssignmentImpl)assignment;
        writer.put(RolloutAssignmentEncoder.PARAMETER_KEY_KEY, impl.parameterKey);
        writer.put(RolloutAssignmentEncoder.PARAMETER_VALUE_KEY, impl.parameterValue);
        writer.putLong(RolloutAssignmentEncoder.TEMPLATE_VERSION_KEY, impl.templateVersion);
    }
}
