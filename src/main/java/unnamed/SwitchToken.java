/*
 * An AbstractAction whose type name is always the string "switch".
 */
package unnamed;

public final class SwitchToken extends AbstractAction {
    @Override
    public final String typeName() {
        return "switch";
    }
}
