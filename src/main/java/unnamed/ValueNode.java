/*
 * Entry with a required name, a numeric value and a child list that starts empty and can be added
 * to; it reports no resource id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ValueNode extends PositionedEntry implements IdProvider {

    public final double value;
    public final List children;

    public ValueNode(String name, double value, String title, AdBreakSource source) {
        // requireNonNull makes a null name throw before the parent constructor runs; the parent
        // gets null as its second argument and an empty source array.
        super(source, null, Objects.requireNonNull(name), title, new AdBreakSource[0]);
        List childList = new ArrayList();
        this.value = value;
        this.children = childList;
    }

    @Override
    public final Integer getResourceId() {
        // Always null, so this node never supplies a resource id.
        return (Integer)null;
    }

    @Override
    public final double getValue() {
        return this.value;
    }

    @Override
    public final List getChildren() {
        return this.children;
    }
}
