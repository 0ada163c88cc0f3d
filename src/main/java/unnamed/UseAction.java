/*
 * Action node whose node name is always use, holding a name and four public item slots.
 */
package unnamed;

public final class UseAction extends AbstractAction {
    public ActionItem startItem;
    public String name;
    public ActionItem endItem;
    public ActionItem leftItem;
    public ActionItem rightItem;

    @Override
    public final String getNodeName() {
        return "use";
    }

}
