/*
 * Read-only access to a value, its tag and its source spec.
 */
package unnamed;

public interface ValueSource {

    Object getValue();

    String getTag();

    SourceSpec getSpec();
}
