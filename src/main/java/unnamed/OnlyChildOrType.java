/*
 * Accepts an item that is alone among its layers, either alone overall or alone with one title. It
 * counts the entries of the item's layers, filtered by title when a type applies, and matches on
 * exactly one.
 */
package unnamed;

import java.util.List;

// "only-child" or "only-of-type"
public final class OnlyChildOrType implements NodeMatcher {
    public final boolean ofType;
    public final String typeName;

    public OnlyChildOrType(boolean z, String str) {
        this.ofType = z;
        this.typeName = str;
    }

    @Override // unnamed.NodeMatcher
    public boolean matches(ToolItem h) {
        // With ofType and no typeName, the item's own title is the type to count.
        String tagNameAsType = this.ofType && this.typeName == null ? h.getTitle() : this.typeName;
        BaseTool siblings = h.layers;
        // An item with no layers counts as one, so it always matches.
        int count = siblings != null ? 0 : 1;

        if (siblings != null) {
            List list = siblings.getLayers();
            for (Object obj : list) {
                ToolItem h2 = (ToolItem) obj;
                // With no type name, every entry counts.
                if (tagNameAsType == null || h2.getTitle().equals(tagNameAsType)) {
                    count++;
                }
            }
        }
        return count == 1;
    }

    @Override
    public String toString() {
        String str;
        if (this.ofType) {
            str = Strings.wrap("only-of-type <", this.typeName, ">");
        } else {
            str = "only-child";
        }
        return str;
    }
}
