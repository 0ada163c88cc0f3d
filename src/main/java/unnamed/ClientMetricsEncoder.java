/*
 * Singleton Encoder2 that never writes anything: every encode call throws the error
 * ConcatHelper.errorFor builds from the value.
 */
package unnamed;

public final class ClientMetricsEncoder implements Encoder2 {

    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    static {
        // Runs once when the class is loaded, before any encode call.
        FieldName.of("clientMetrics");
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw ConcatHelper.errorFor(value);
    }
}
