/*
 * Gives ModeHolder implementers a default mode of ProtoEnumB.DEFAULT, which they may override.
 */
package unnamed;

public interface ToolProvider extends ModeHolder {
    default public ProtoEnumB getDefaultMode() {
        return ProtoEnumB.DEFAULT;
    }
}
