/*
 * Tests an SVG element against an nth-child rule, counted from the start or from the end and
 * optionally limited to siblings of one node name. It finds the element's 1-based index among the
 * counted siblings and accepts it when the index equals step times n plus offset for some n of
 * zero or more. toString renders the rule in selector syntax.
 */
package unnamed;

import java.util.List;

public final class NthChildSelector implements ElementCondition {

    public final int step;

    public final int offset;

    public final boolean fromStart;

    public final boolean ofType;

    public final String typeName;

    public NthChildSelector(int step, int offset, boolean fromStart, boolean ofType, String typeName) {
        this.step = step;
        this.offset = offset;
        this.fromStart = fromStart;
        this.ofType = ofType;
        this.typeName = typeName;
    }

    @Override
    public final boolean matches(SvgElementNode element) {
        String typeName = this.typeName;
        // An of-type rule with no explicit name counts siblings sharing the element's own node
        // name.
        if (this.ofType && typeName == null) {
            typeName = element.getNodeName();
        }
        SvgParentNode parent = element.parent;
        int position;
        int count;
        if (parent != null) {
            position = 0;
            count = 0;
            for (SvgChildNode child : (List<SvgChildNode>) parent.getChildren()) {
                SvgElementNode sibling = (SvgElementNode) child;
                if (sibling == element) {
                    // The position is the number of counted siblings before this element; it is
                    // recorded before the element itself is counted.
                    position = count;
                }
                if (typeName != null && !sibling.getNodeName().equals(typeName)) {
                    continue;
                }
                count++;
            }
        } else {
            // An element with no parent is treated as the only child, so its index is 1 from
            // either end.
            position = 0;
            count = 1;
        }
        int index;
        if (this.fromStart) {
            index = position + 1;
        } else {
            // Example: among 5 counted siblings an element at position 2 has index 3 from the
            // start and 5 - 2 = 3 from the end.
            index = count - position;
        }
        int offset = this.offset;
        int step = this.step;
        // A step of 0 matches only the one index equal to offset.
        if (step == 0) {
            if (index != offset) {
                return false;
            }
        } else {
            // index must equal step * n + offset for some n >= 0
            int diff = index - offset;
            // Examples: step 2, offset 1 accepts index 3 (diff 2) but rejects 2 (diff 1); step -1,
            // offset 3 accepts index 1 (diff -2, same sign as step) but rejects 4 (diff 1,
            // opposite sign).
            if (diff % step != 0 || Integer.signum(diff) != 0 && Integer.signum(diff) != Integer.signum(step)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        String prefix = this.fromStart ? "" : "last-";
        if (this.ofType) {
            // %+d always prints the offset's sign, so step 2 and offset 1 render as 2n+1.
            return String.format("nth-%schild(%dn%+d of type <%s>)", prefix, Integer.valueOf(this.step), Integer.valueOf(this.offset), this.typeName);
        }
        return String.format("nth-%schild(%dn%+d)", prefix, Integer.valueOf(this.step), Integer.valueOf(this.offset));
    }
}
