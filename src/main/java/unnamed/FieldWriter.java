/*
 * Fluent writer of typed values keyed by FieldDescriptor. Each put method returns a FieldWriter,
 * so calls can be chained.
 */
package unnamed;

public interface FieldWriter {
    FieldWriter put(FieldDescriptor field, Object value);
    FieldWriter putBoolean(FieldDescriptor field, boolean value);
    FieldWriter putDouble(FieldDescriptor field, double value);
    FieldWriter putInt(FieldDescriptor field, int value);
    FieldWriter putLong(FieldDescriptor field, long value);
}
