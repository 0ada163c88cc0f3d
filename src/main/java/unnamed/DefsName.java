/*
 * Supplies the fixed node name "defs" for this action.
 */
package unnamed;

public final class DefsName extends AbstractAction implements Named {
    @Override
    public final String getNodeName() {
        return "defs";
    }
}
