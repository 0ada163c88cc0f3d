/*
 * Builds DEFAULT_STYLE at class load and also runs StyleBuilder.build for ALTERNATE.
 */
package unnamed;

public abstract class DefaultStyles {
    public static final StyleSpec DEFAULT_STYLE = StyleDefaults.builder.build(Severity.DEFAULT);
    static {
        StyleBuilder.build(Severity.ALTERNATE);
    }
}
